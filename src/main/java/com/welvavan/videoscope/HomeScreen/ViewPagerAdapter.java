/*
 * Pager adapter that maps a page index to a new screen fragment and reports the page count its
 * creator passed in.
 */
package com.welvavan.videoscope.HomeScreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvavan.videoscope.Camera.CameraScreen;
import com.welvavan.videoscope.Files.FileScreen;
import com.welvavan.videoscope.More.MoreScreen;

/**
 * The home pages: 0 camera, 1 files, 2 more.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;

    public ViewPagerAdapter(FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any index other than 1 or 2 gives a camera page, so a pageCount above 3 adds more camera
        // pages. FragmentPagerAdapter calls getItem only when it holds no fragment for that index
        // yet.
        switch (position) {
            case 1:
                return new FileScreen();
            case 2:
                return new MoreScreen();
            default:
                return new CameraScreen();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
