/*
 * Shows one row per camera with its name. Tapping a row opens FileListActivity for that camera.
 * The list is owned by FileScreen, which clears and refills it and then notifies this adapter.
 */
package com.welvavan.videoscope.Files;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvavan.videoscope.LocalDatabase.CameraEntity;
import com.welvavan.videoscope.R;

import java.util.ArrayList;

class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    private Context context;
    private ArrayList<CameraEntity> cameraList;

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cameraFile;
        public TextView cameraName;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);

            cameraName = (TextView) itemView.findViewById(R.id.camera_name);
            cameraFile = (LinearLayout) itemView.findViewById(R.id.parent_layout);
        }
    }

    /**
     * The context is used to start FileListActivity, and the list reference is kept so
     * FileScreen's refills appear after notifyDataSetChanged.
     */
    public GalleryAdapter(Context context, ArrayList<CameraEntity> cameraList) {
        this.context = context;
        this.cameraList = cameraList;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder galleryViewHolder, final int position) {
        // Each row shows the camera name from its CameraEntity.
        galleryViewHolder.cameraName.setText(cameraList.get(position).getCameraName());

        // The listener is set on the whole row layout, so a tap anywhere on the row opens that
        // camera's files.
        galleryViewHolder.cameraFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the camera whose name is sent.
                Intent fileList = new Intent(context, FileListActivity.class);
                // FileListActivity reads the "cameraName" key. The value is used as both the
                // screen title and the folder name under WelvaVan_WiFi_Inspection, so it must
                // match the folder the files were saved in.
                fileList.putExtra("cameraName", cameraList.get(position).getCameraName());
                context.startActivity(fileList);
            }
        });
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_item, parent, false);

        return new GalleryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cameraList.size();
    }
}
