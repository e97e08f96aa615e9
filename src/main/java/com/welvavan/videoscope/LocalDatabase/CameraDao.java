/*
 * Declares the camera table's operations: read all rows, insert one, update by id and delete by
 * id.
 */
package com.welvavan.videoscope.LocalDatabase;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CameraDao {

    @Query("SELECT * FROM CameraEntity")
    List<CameraEntity> getAll();

    @Insert
    void insertCamera(CameraEntity cameraEntity);

    /**
     * Parameters bind by name, so the argument order (name, URL, WiFi, password, id) differs from
     * the column order in the SQL.
     */
    @Query("UPDATE cameraentity SET cameraName= :camName, cameraSSID= :camWiFi, cameraPassword= :camPassword, cameraUrl= :camUrl WHERE cameraId = :cameraID")
    void updateCameraDetails(String camName, String camUrl, String camWiFi, String camPassword, int cameraID);

    @Query("DELETE FROM cameraentity WHERE cameraId= :cameraId")
    void deleteCamera(int cameraId);
}
