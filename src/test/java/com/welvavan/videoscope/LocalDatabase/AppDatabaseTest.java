/*
 * Robolectric tests of the camera table through CameraDao: insert, read, update by id and delete
 * by id, plus what a taken id and an id matching no row do. Each test gets the shared instance
 * built from the application context, and Fresh.process() closes it afterwards so the next test
 * builds a new one.
 */
package com.welvavan.videoscope.LocalDatabase;

import android.database.sqlite.SQLiteConstraintException;

import com.welvavan.videoscope.Fresh;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * JUnit makes a new test object for each test, so this runs after the previous tearDown and
     * builds a new instance.
     */
    private final AppDatabase database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    private final CameraDao dao = database.cameraDao();

    @After
    public void tearDown() throws Exception {
        Fresh.process();
    }

    /**
     * Each column is derived from the name, so assertCamera can check every column separately.
     */
    private static CameraEntity camera(int id, String name) {
        CameraEntity camera = new CameraEntity();
        camera.setCameraId(id);
        camera.setCameraName(name);
        camera.setCameraSSID(name + " wifi");
        camera.setCameraPassword(name + " password");
        camera.setCameraUrl("http://localhost/" + name);
        return camera;
    }

    private static void assertCamera(CameraEntity camera, int id, String name, String url, String wifi, String password) {
        assertEquals(id, camera.getCameraId());
        assertEquals(name, camera.getCameraName());
        assertEquals(url, camera.getCameraUrl());
        assertEquals(wifi, camera.getCameraSSID());
        assertEquals(password, camera.getCameraPassword());
    }

    @Test
    public void camerasAreStoredReadUpdatedAndDeleted() {
        // Once the instance is built, it comes back even for a null context.
        assertSame(database, AppDatabase.getInstance(null));
        assertTrue(dao.getAll().isEmpty());

        // An id of 0 lets the table assign ids, 1 and 2 here in insert order, and getAll returns
        // the rows in that order.
        dao.insertCamera(camera(0, "front"));
        dao.insertCamera(camera(0, "back"));
        List<CameraEntity> cameras = dao.getAll();
        assertEquals(2, cameras.size());
        assertCamera(cameras.get(0), 1, "front", "http://localhost/front", "front wifi", "front password");
        assertCamera(cameras.get(1), 2, "back", "http://localhost/back", "back wifi", "back password");

        // The arguments are name, URL, SSID and password, then the id of the row to change.
        dao.updateCameraDetails("side", "http://localhost/side", "side wifi", "side password", 1);
        dao.deleteCamera(2);
        cameras = dao.getAll();
        assertEquals(1, cameras.size());
        assertCamera(cameras.get(0), 1, "side", "http://localhost/side", "side wifi", "side password");
    }

    @Test
    public void takenIdAbortsAndUnknownIdsChangeNothing() {
        dao.insertCamera(camera(0, "front"));
        try {
            // Inserting an id that already exists aborts with a constraint error and doesn't
            // replace the row.
            dao.insertCamera(camera(1, "copy"));
            fail("a taken id was inserted");
        } catch (SQLiteConstraintException expected) {
            // the table stays as it was
        }
        // Update and delete for an id that no row has change nothing and throw nothing.
        dao.updateCameraDetails("other", "http://localhost/other", "other wifi", "other password", 9);
        dao.deleteCamera(9);

        List<CameraEntity> cameras = dao.getAll();
        assertEquals(1, cameras.size());
        assertCamera(cameras.get(0), 1, "front", "http://localhost/front", "front wifi", "front password");
    }
}
