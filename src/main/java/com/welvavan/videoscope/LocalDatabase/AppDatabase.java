/*
 * Room database for the CameraEntity table, reached through CameraDao and built lazily as one
 * process-wide instance in a file named camera_database.
 */
package com.welvavan.videoscope.LocalDatabase;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's Room database. One instance serves the whole process; the screens query it on the
 * main thread.
 */
@Database(entities = {CameraEntity.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract CameraDao cameraDao();

    /**
     * The first call builds the database and must pass a context; later calls return the same
     * instance, whatever context they pass.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // synchronized keeps two threads from building two instances. The application context
            // is stored, not the caller's, so the instance never holds an activity.
            // allowMainThreadQueries lets DAO calls run on the UI thread, where Room otherwise
            // throws.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "camera_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
