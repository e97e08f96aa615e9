/*
 * A fragment page that lists every camera stored in the app database, where tapping a camera opens
 * its files through GalleryAdapter. cameraList is created once and given to the adapter.
 * getCameraList clears and refills that same list before notifying, so the adapter always draws
 * the current rows. Loading happens in onCreateView if the page is already visible, and otherwise
 * in setUserVisibleHint once the view exists.
 */
package com.welvavan.videoscope.Files;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvavan.videoscope.LocalDatabase.AppDatabase;
import com.welvavan.videoscope.LocalDatabase.CameraEntity;
import com.welvavan.videoscope.R;

import java.util.ArrayList;

public class FileScreen extends Fragment {

    private RecyclerView fileListView;
    private ArrayList<CameraEntity> cameraList = new ArrayList<>();
    private AppDatabase appDatabase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_file_screen, container, false);
        appDatabase = AppDatabase.getInstance(getActivity());

        initView(view);
        setupFileListView();
        // A page built while off-screen skips the load here. setUserVisibleHint does it when the
        // page is shown.
        if (getUserVisibleHint())
            getCameraList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The list is refreshed whenever this page becomes visible to the user, instead of in
     * onResume. A pager can mark the page visible before its view exists; onCreateView then loads
     * it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && fileListView != null)
            getCameraList();
    }

    private void initView(View view) {
        fileListView = (RecyclerView) view.findViewById(R.id.camera_list);
    }

    private void setupFileListView() {
        fileListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fileListView.setAdapter(new GalleryAdapter(getActivity(), cameraList));
    }

    /**
     * Refills the list in place instead of replacing it, because the adapter keeps the original
     * reference.
     */
    private void getCameraList() {
        cameraList.clear();

        cameraList.addAll(appDatabase.cameraDao().getAll());

        fileListView.getAdapter().notifyDataSetChanged();
    }
}
