package com.welvavan.videoscope.Files;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.welvavan.videoscope.Fresh;
import com.welvavan.videoscope.HomeScreen.HomeScreen;
import com.welvavan.videoscope.LocalDatabase.AppDatabase;
import com.welvavan.videoscope.LocalDatabase.CameraEntity;
import com.welvavan.videoscope.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileScreenTest {

    @After
    public void tearDown() throws Exception {
        Fresh.process();
    }

    @Test
    public void filesPageListsTheCamerasEachTimeItShowsAndOpensTheirGrid() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        BottomNavigationView bar = home.findViewById(R.id.nav_view);
        bar.findViewById(R.id.navigation_more).performClick();
        CameraEntity camera = new CameraEntity();
        camera.setCameraName("Pipe Cam");
        AppDatabase.getInstance(home).cameraDao().insertCamera(camera);

        bar.findViewById(R.id.navigation_file).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.camera_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Example Inspection Camera",
                ((TextView) list.getChildAt(0).findViewById(R.id.camera_name)).getText().toString());
        assertEquals("Pipe Cam", ((TextView) list.getChildAt(1).findViewById(R.id.camera_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), opened.getComponent().getClassName());
        FileListActivity grid = Robolectric.buildActivity(FileListActivity.class, opened).setup().get();
        assertEquals("Pipe Cam", ((Toolbar) grid.findViewById(R.id.file_list_toolbar)).getTitle().toString());
    }
}
