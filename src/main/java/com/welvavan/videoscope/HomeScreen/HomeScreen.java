/*
 * Hosts a three-page ViewPager and a bottom navigation bar and keeps them in step both ways: a
 * tapped item selects page 0, 1 or 2, and a swiped page selects the matching item. On creation it
 * also opens the shared database and, when the camera table is empty, inserts one example camera
 * row.
 */
package com.welvavan.videoscope.HomeScreen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.welvavan.videoscope.LocalDatabase.AppDatabase;
import com.welvavan.videoscope.LocalDatabase.CameraEntity;
import com.welvavan.videoscope.R;

import java.util.List;

public class HomeScreen extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private BottomNavigationView navView;

    private AppDatabase appDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters here: addDefaultData reads appDatabase, which initDatabase assigns just
        // before it.
        setUpView();
        initDatabase();
        addDefaultData();
    }

    private void addDefaultData(){
        List<CameraEntity> cameraEntityList = appDatabase.cameraDao().getAll();
        // An empty list means no row exists yet; cameraId 0 becomes NULL through the insert
        // statement's nullif(?, 0), so SQLite assigns the actual id.
        if(cameraEntityList.size() <= 0){
            CameraEntity cameraEntity = new CameraEntity();
            cameraEntity.setCameraId(0);
            cameraEntity.setCameraName("Example Inspection Camera");
            cameraEntity.setCameraSSID("Example_Cam_Network");
            cameraEntity.setCameraPassword("CAMERA_PASSWORD_PLACEHOLDER");
            cameraEntity.setCameraUrl("http://192.168.1.1:8080/?action=stream");
            appDatabase.cameraDao().insertCamera(cameraEntity);
        }
    }

    private void initDatabase() {
        appDatabase = AppDatabase.getInstance(this);
    }

    private void setUpView() {
        navView = (BottomNavigationView) findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(this);

        viewPager = (ViewPager) findViewById(R.id.fragment_container);
        // The page count of 3 must match the three navigation items and the indexes 0 to 2 used in
        // both switches below.
        viewPager.setAdapter(
                new ViewPagerAdapter(getSupportFragmentManager(), 3));

        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Unknown item ids return false, which leaves the bottom bar's selection unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_camera:
                viewPager.setCurrentItem(0);
                return true;
            case R.id.navigation_file:
                viewPager.setCurrentItem(1);
                return true;
            case R.id.navigation_more:
                viewPager.setCurrentItem(2);
                return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Selecting the item calls onNavigationItemSelected, which then asks the pager for the
        // page it already shows.
        switch (i){
            case 0:
                navView.setSelectedItemId(R.id.navigation_camera);
                break;
            case 1:
                navView.setSelectedItemId(R.id.navigation_file);
                break;
            case 2:
                navView.setSelectedItemId(R.id.navigation_more);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
