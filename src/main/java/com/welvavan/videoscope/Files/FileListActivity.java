/*
 * Shows one camera's saved photos and videos as a grid and lets the user open them or delete a
 * selection. onCreate reads the camera name from the intent and builds the grid and toolbar.
 * onResume checks storage permission on Android M and later, then scans the camera's folder into
 * fileList. fileList is the same list object FileListAdapter draws, so each scan clears and
 * refills it in place and then notifies the adapter. isEditEnabled and the adapter's
 * selectedItemCount are state shared with the adapter: they decide which marks cells show, which
 * icon the delete item has and whether deletion runs.
 */
package com.welvavan.videoscope.Files;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.welvavan.videoscope.R;

import java.io.File;
import java.util.ArrayList;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class FileListActivity extends AppCompatActivity {

    /**
     * Comes from the "cameraName" extra and serves as both the screen title and the folder name
     * scanned by getFileList.
     */
    private String cameraName = "";
    /**
     * Handed to the adapter by reference and never reassigned, so every change must be made in
     * place and followed by a notify call.
     */
    private ArrayList<GalleryModel> fileList = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView fileListView;
    private FileListAdapter fileListAdapter;
    /**
     * Public so FileListAdapter can read it when it binds a cell and when a cell is tapped.
     */
    public boolean isEditEnabled = false;
    /**
     * Saved in onCreateOptionsMenu. The edit-mode methods and toggleDeleteButton look items up in
     * it, so they need that call to have happened first.
     */
    private Menu menu;
    /**
     * Static, so it is shared by every instance of this activity in the process. Only the first
     * onResume that finds permission missing requests it directly.
     */
    private static boolean isFirstTime = true;

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult.
     */
    private  int REQUEST_CODE = 435;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_list);

        cameraName = getIntent().getStringExtra("cameraName");

        initView();
        setToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runtime permissions exist only from Android M. Older versions grant them at install, so
        // the list loads straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isPermissionGranted()) {
                // The system permission dialog pauses this activity. When the dialog closes,
                // onResume runs again and, if access was granted, loads the list.
                permissionCheck(isFirstTime);
                isFirstTime = false;
            } else {
                getFileList();
            }
        } else {
            getFileList();
        }
    }

    /**
     * Tints the arrow drawable white with SRC_ATOP before using it as the up indicator. The
     * toolbar from initView has to be found before this runs.
     */
    private void setToolBar() {
        setTitle(cameraName);
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.arrow);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.file_edit_menu, menu);

        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four ids map to enter edit mode, leave edit mode, delete the selection, and close
        // the screen through the home arrow.
        switch (item.getItemId()) {
            case R.id.file_edit:
                enableEditMode();
                break;

            case R.id.file_done:
                disableEditMode();
                break;

            case R.id.file_delete:
                deleteFiles();
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.file_list_toolbar);
        fileListView = (RecyclerView) findViewById(R.id.file_list);

        // The orientation is read once, at creation, to choose two columns in portrait or four in
        // landscape. The same dimension is passed to GridSpacingItemDecoration as the item size,
        // so it can share the leftover width out as gaps.
        if(getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fileListView.setLayoutManager(new GridLayoutManager(this, 2));

            int spanCount = 2;
            int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_view_item_width);
            fileListView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing));
        } else {
            fileListView.setLayoutManager(new GridLayoutManager(this, 4));

            int spanCount = 4;
            int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_view_item_width);
            fileListView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing));
        }

        // The adapter receives this activity so it can read isEditEnabled and call
        // toggleDeleteButton.
        fileListAdapter = new FileListAdapter(FileListActivity.this,fileList);
        fileListView.setAdapter(fileListAdapter);
    }

    /**
     * Swaps Edit for Delete and Done, then rebinds every cell so each one shows its empty or
     * ticked selection mark.
     */
    private void enableEditMode() {
        isEditEnabled = true;

        menu.findItem(R.id.file_edit).setVisible(false);
        menu.findItem(R.id.file_delete).setVisible(true);
        menu.findItem(R.id.file_done).setVisible(true);

        fileListView.getAdapter().notifyDataSetChanged();
    }

    private void disableEditMode() {
        isEditEnabled = false;

        menu.findItem(R.id.file_edit).setVisible(true);
        menu.findItem(R.id.file_delete).setVisible(false);
        menu.findItem(R.id.file_done).setVisible(false);

        // getFileList builds fresh GalleryModel objects from disk, so every selection flag is
        // dropped.
        getFileList();
        // the reloaded list has no selection
        fileListAdapter.selectedItemCount = 0;

        toggleDeleteButton(false);
    }

    private void deleteFiles() {
        // With nothing selected, no dialog is shown and nothing happens.
        if(fileListAdapter.selectedItemCount > 0) {
            new AlertDialog.Builder(FileListActivity.this)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).isSelected()) {
                                    // Removes the file from disk and then drops it from the list.
                                    fileList.get(i).getFile().delete();
                                    fileList.remove(i);
                                    // Stepping back revisits the same index, which now holds the
                                    // next item. Example: with A and B both selected, A is removed
                                    // at i=0, i becomes -1 then 0, and B is checked at index 0.
                                    i--;

                                    fileListView.getAdapter().notifyDataSetChanged();
                                }
                            }

                            fileListAdapter.selectedItemCount = 0;
                            toggleDeleteButton(false);

                            // Deleting the last file leaves edit mode, which rescans the folder.
                            if (fileList.size() <= 0) {
                                disableEditMode();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setMessage(getString(R.string.delete_confirmation))
                    .setTitle(getString(R.string.delete_confirmation_title)).show();
        }
    }

    private void getFileList() {
        // The path is <external storage root>/WelvaVan_WiFi_Inspection/<cameraName>, a sibling of
        // Downloads. The folder is created when missing, so a camera with no saved files shows an
        // empty grid.
        File filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile(), "WelvaVan_WiFi_Inspection"+"/"+ cameraName);

        if(!filePath.exists()) {
            filePath.mkdirs();
        }

        fileList.clear();

        // listFiles gives null when the folder could not be made, which leaves the grid empty.
        File[] files = filePath.listFiles();
        for(File file: files == null ? new File[0] : files) {
            // The check is a substring match, not a suffix match, so a name such as clip.mp4.tmp
            // is also listed.
            if(file.getName().contains(".jpg") || file.getName().contains(".mp4")) {
                // Integer division drops files under 1024 bytes. For example, 1023 bytes gives 0
                // and is skipped, while 1024 gives 1 and is kept.
                if((file.length() / 1024) != 0) {
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.setFile(file);

                    fileList.add(galleryModel);
                }
            }
        }

        fileListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only the icon changes. deleteFiles checks selectedItemCount itself before acting.
     */
    public void toggleDeleteButton(boolean isEnabled) {
        if(isEnabled) {
            menu.findItem(R.id.file_delete).setIcon(R.drawable.delete_enable_icon);
        } else {
            menu.findItem(R.id.file_delete).setIcon(R.drawable.delete_disable_icon);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isPermissionGranted() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void permissionCheck(boolean isNow) {
        // && binds tighter than ||, so this requests again when isNow is true or when both
        // rationale checks are true. Rationale is true after an earlier plain denial. Otherwise a
        // dialog is shown that points to the app's settings page.
        if(isNow || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
        } else {
            new AlertDialog.Builder(FileListActivity.this)
                    .setMessage(this.getString(R.string.storage_permission_canceled))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package URI with this app's name opens its details page in system
                            // settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            isPermissionGranted();
        }
    }
}
