/*
 * Holds one camera row: an id, a display name, a WiFi SSID and password, and a stream URL, each
 * field mapping to the CameraEntity table column of the same name. Implementing Serializable lets
 * an instance be put into an Intent or Bundle.
 */
package com.welvavan.videoscope.LocalDatabase;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class CameraEntity implements Serializable {

    /**
     * Left at 0 for new rows; the insert turns 0 into NULL so SQLite assigns the key, which getAll
     * then reads back.
     */
    @PrimaryKey(autoGenerate = true)
    private int cameraId;

    @ColumnInfo(name = "cameraName")
    private String cameraName;

    @ColumnInfo(name = "cameraSSID")
    private String cameraSSID;

    @ColumnInfo(name = "cameraPassword")
    private String cameraPassword;

    @ColumnInfo(name = "cameraUrl")
    private String cameraUrl;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraSSID() {
        return cameraSSID;
    }

    public void setCameraSSID(String cameraSSID) {
        this.cameraSSID = cameraSSID;
    }

    public String getCameraPassword() {
        return cameraPassword;
    }

    public void setCameraPassword(String cameraPassword) {
        this.cameraPassword = cameraPassword;
    }

    public String getCameraUrl() {
        return cameraUrl;
    }

    public void setCameraUrl(String cameraUrl) {
        this.cameraUrl = cameraUrl;
    }
}
