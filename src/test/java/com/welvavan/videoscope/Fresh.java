/*
 * Resets, by reflection, the static state the app keeps for a process: the shared database
 * instance, FileListActivity.isFirstTime and VideoPlayer.SEEK_TO. Tests call process() after each
 * test; FileScreenTest also calls it between saving and restoring state to act as a restart.
 */
package com.welvavan.videoscope;

import com.welvavan.videoscope.Files.FileListActivity;
import com.welvavan.videoscope.Files.VideoPlayer;
import com.welvavan.videoscope.LocalDatabase.AppDatabase;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next; this clears the ones the app keeps
 * for a process, as a new process would have them.
 */
public final class Fresh {

    public static void process() throws Exception {
        // The field is cleared before the old database is closed, so the next getInstance builds a
        // new one.
        AppDatabase database = (AppDatabase) set(AppDatabase.class, "instance", null);
        if (database != null) {
            database.close();
        }
        set(FileListActivity.class, "isFirstTime", true);
        set(VideoPlayer.class, "SEEK_TO", 0);
    }

    private static Object set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Returns the previous value so the caller can dispose of it; null is the receiver because
        // the fields are static.
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}
