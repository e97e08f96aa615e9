/*
 * Fragment for the camera page of the home pager; it only inflates its layout, keeps no state and
 * starts nothing.
 */
package com.welvavan.videoscope.Camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvavan.videoscope.R;

/**
 * Placeholder for the camera page: the live view is not part of this build, so it shows only a
 * label.
 */
public class CameraScreen extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_camera_screen, container, false);
    }
}
