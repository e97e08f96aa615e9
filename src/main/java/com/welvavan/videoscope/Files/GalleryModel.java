/*
 * Plain holder pairing a grid file with its edit-mode selection flag; a new model starts
 * unselected and holds no file until setFile is called.
 */
package com.welvavan.videoscope.Files;

import java.io.File;

/**
 * One file of the grid and whether it is selected in edit mode.
 */
public class GalleryModel {

    private File file;
    private boolean isSelected = false;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
