/*
 * Robolectric tests of the files page inside HomeScreen. The page lists the cameras stored in the
 * database each time it becomes the shown page, and tapping a camera starts the file grid for it.
 * The second test covers a page marked visible before it has a view, and a page restored from
 * saved state after static state is cleared as a restart would clear it.
 */
package com.welvavan.videoscope.Files;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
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
        // Moving away first makes the return to the files page a new showing after the camera is
        // added.
        bar.findViewById(R.id.navigation_more).performClick();
        CameraEntity camera = new CameraEntity();
        camera.setCameraName("Pipe Cam");
        // Added straight through the DAO while the files page is off screen, so it appears only if
        // the page reloads when shown again.
        AppDatabase.getInstance(home).cameraDao().insertCamera(camera);

        bar.findViewById(R.id.navigation_file).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.camera_list);
        // Two rows in this order: the camera HomeScreen seeds on start, then the one just added.
        assertEquals(2, list.getChildCount());
        assertEquals("Example Inspection Camera",
                ((TextView) list.getChildAt(0).findViewById(R.id.camera_name)).getText().toString());
        assertEquals("Pipe Cam", ((TextView) list.getChildAt(1).findViewById(R.id.camera_name)).getText().toString());

        list.getChildAt(1).performClick();
        // The intent must carry the camera, since the grid built from it titles its toolbar with
        // that camera's name.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), opened.getComponent().getClassName());
        FileListActivity grid = Robolectric.buildActivity(FileListActivity.class, opened).setup().get();
        assertEquals("Pipe Cam", ((Toolbar) grid.findViewById(R.id.file_list_toolbar)).getTitle().toString());
    }

    private static int cameras(View page) {
        // Idles first so that any list loading posted to the main thread has run before the rows
        // are counted.
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) page.findViewById(R.id.camera_list)).getChildCount();
    }

    @Test
    public void filesPageMarkedVisibleBeforeItsViewOrRestoredInANewProcessListsTheCameras() throws Exception {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        FileScreen screen = new FileScreen();
        // The visibility hint is set before the fragment is added, so the list must still load
        // once the view exists; the one row is the seeded camera.
        screen.setUserVisibleHint(true);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        assertEquals(1, cameras(screen.getView()));

        Bundle saved = new Bundle();
        controller.get().findViewById(R.id.navigation_file).performClick();
        controller.saveInstanceState(saved);
        // Clearing statics between saving and restoring acts like a killed process. The restored
        // home, whose pager was on the files page, still lists only the seeded camera.
        Fresh.process();
        assertEquals(1, cameras(Robolectric.buildActivity(HomeScreen.class).setup(saved).get().findViewById(R.id.fragment_container)));
    }
}
