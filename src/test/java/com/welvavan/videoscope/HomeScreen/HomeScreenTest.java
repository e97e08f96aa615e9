/*
 * Robolectric test of the home activity. Its ViewPager has three pages and starts on the camera
 * page, the bottom bar and the pager keep each other in step both ways, and starting seeds the
 * database with one example camera.
 */
package com.welvavan.videoscope.HomeScreen;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.welvavan.videoscope.Fresh;
import com.welvavan.videoscope.LocalDatabase.AppDatabase;
import com.welvavan.videoscope.LocalDatabase.CameraEntity;
import com.welvavan.videoscope.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void tearDown() throws Exception {
        Fresh.process();
    }

    @Test
    public void startShowsThreePagesInStepWithTheBarAndSeedsOneCamera() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        ViewPager pager = home.findViewById(R.id.fragment_container);
        BottomNavigationView bar = home.findViewById(R.id.nav_view);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Bar taps move the pager: more is page 2 and files is page 1.
        bar.findViewById(R.id.navigation_more).performClick();
        assertEquals(2, pager.getCurrentItem());
        bar.findViewById(R.id.navigation_file).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Setting the pager's page directly updates the bar's selected item.
        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_camera, bar.getSelectedItemId());
        pager.setCurrentItem(2);
        assertEquals(R.id.navigation_more, bar.getSelectedItemId());

        // A second start must not seed again, so the shared database still holds exactly one
        // camera.
        Robolectric.buildActivity(HomeScreen.class).setup();
        List<CameraEntity> cameras = AppDatabase.getInstance(home).cameraDao().getAll();
        assertEquals(1, cameras.size());
        assertEquals("Example Inspection Camera", cameras.get(0).getCameraName());
    }
}
