/*
 * Robolectric tests of the per-camera file grid. Helpers make files of a chosen size in the
 * camera's folder, start the activity for a camera name and read the laid-out cells by file name.
 * The tests cover which files show, how a size or duration reads, the column count per
 * orientation, a folder that can't be made, the storage permission flow, and edit mode with
 * selection and delete. ViewerTest reuses the static helpers, and every test ends with
 * Fresh.process() so that static state and the database don't carry over.
 */
package com.welvavan.videoscope.Files;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.welvavan.videoscope.Fresh;
import com.welvavan.videoscope.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        Fresh.process();
    }

    /**
     * One subfolder per camera name, in the inspection directory beside the public Downloads
     * directory; the grid tests pass only if the activity reads the same place.
     */
    static File folder(String cameraName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile(),
                "WelvaVan_WiFi_Inspection/" + cameraName);
    }

    /**
     * setLength gives the file exactly the requested size without writing any content, which is
     * all the size checks need. The parent folders are made first because nothing else creates
     * them.
     */
    static File file(String cameraName, String name, int bytes) throws Exception {
        File file = new File(folder(cameraName), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    static ActivityController<FileListActivity> open(String cameraName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra("cameraName", cameraName);
        // setup() runs create, start, resume and a first layout; idling the main looper then runs
        // any work posted to the main thread, so the grid is filled before cells are read.
        ActivityController<FileListActivity> controller = Robolectric.buildActivity(FileListActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Only children the RecyclerView has laid out are included, keyed by the shown name; if two
     * cells had the same name, the later one would win.
     */
    static Map<String, View> cells(FileListActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.file_list);
        Map<String, View> cells = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            cells.put(((TextView) cell.findViewById(R.id.file_name)).getText().toString(), cell);
        }
        return cells;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * The activity asks for both storage permissions, so both must be granted before it loads any
     * files.
     */
    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void gridShowsThePhotosAndVideosOfTheCamera() throws Exception {
        grant();
        file("Cam", "photo.jpg", 2560);
        File video = file("Cam", "clip.mp4", 1500);
        file("Cam", "edge.jpg", 1024);
        // At 1023 bytes this file is one under the 1024 of edge.jpg. It and notes.txt are left out
        // of the grid, so three cells remain.
        file("Cam", "small.jpg", 1023);
        file("Cam", "notes.txt", 4096);
        // The shadow retriever reports a duration only for sources registered like this; 125000 ms
        // is 125 s, which the cell shows as 02:05 in place of a size.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");

        Map<String, View> cells = cells(open("Cam").get());

        assertEquals(3, cells.size());
        // Photo sizes show in whole kilobytes: 2560 bytes is 2.5 KB and reads 2KB, while 1024
        // bytes reads 1KB.
        assertEquals("2KB", text(cells.get("photo.jpg"), R.id.file_size));
        assertEquals("1KB", text(cells.get("edge.jpg"), R.id.file_size));
        assertEquals(View.GONE, cells.get("photo.jpg").findViewById(R.id.file_play_button).getVisibility());
        assertEquals("02:05", text(cells.get("clip.mp4"), R.id.file_size));
        assertEquals(View.VISIBLE, cells.get("clip.mp4").findViewById(R.id.file_play_button).getVisibility());
        // The selection overlay stays hidden until edit mode is chosen; only the video shows a
        // play button.
        assertEquals(View.GONE, cells.get("clip.mp4").findViewById(R.id.file_selection).getVisibility());
    }

    @Test
    public void gridTellsTheDurationOfEachVideoAndItsColumnsFollowTheOrientation() throws Exception {
        grant();
        File video = file("Cam", "long.mp4", 2048);
        // broken.mp4 gets no metadata, so its duration reads 00:00 instead of failing the grid.
        file("Cam", "broken.mp4", 2048);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");

        FileListActivity portrait = open("Cam").get();
        Map<String, View> cells = cells(portrait);
        // 3725000 ms is 3725 s, or 62 minutes and 5 seconds; the minutes are not folded into
        // hours.
        assertEquals("62:05", text(cells.get("long.mp4"), R.id.file_size));
        assertEquals("00:00", text(cells.get("broken.mp4"), R.id.file_size));
        assertEquals(2, spans(portrait));

        // The qualifier applies only to activities started after it, so a new grid is opened to
        // see 4 columns against 2 in portrait.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(4, spans(open("Cam").get()));
    }

    private static int spans(FileListActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.file_list);
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    public void missingFolderIsMadeAndGivesAnEmptyGrid() throws Exception {
        grant();
        // A file in the way of the folders: they can't be made, and the grid stays empty.
        File root = folder("New Cam").getParentFile();
        // createNewFile fails if the path already exists, so the assert also guards against
        // leftovers from an earlier test.
        assertTrue(root.createNewFile());
        // The activity still opens and just shows no cells when the folder can't be made.
        assertEquals(0, cells(open("New Cam").get()).size());
        assertTrue(root.delete());

        // With the blocking file gone, opening makes the camera folder and shows an empty grid for
        // it.
        assertEquals(0, cells(open("New Cam").get()).size());
        assertTrue(folder("New Cam").isDirectory());
    }

    @Test
    public void withoutPermissionItAsksThenLeadsToTheSettingsAndLoadsOnceGranted() throws Exception {
        // No grant() here, so the activity starts without storage permissions.
        file("Cam", "photo.jpg", 2048);
        ActivityController<FileListActivity> controller = open("Cam");
        FileListActivity activity = controller.get();
        // The first resume asks for both permissions in one request, shows no dialog and loads
        // nothing.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, first.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, cells(activity).size());

        // Denied for good: the next resume shows the dialog that leads to the app's settings.
        controller.pause().resume();
        // The same request object means this resume asked the system for nothing new.
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cleared so that the next started activity, read below, is the one the dialog's button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names the app's own package, so the system opens this app's details page.
        assertEquals("package:com.welvavan.videoscope", settings.getDataString());

        // While the system would still ask for both, it asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // A new request object shows that this resume asked for the permissions again.
        controller.pause().resume();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        grant();
        // After grant() the next resume loads the folder; idling lets posted loading finish before
        // the single cell is counted.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, cells(activity).size());
    }

    private static Menu menu(FileListActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.file_list_toolbar)).getMenu();
    }

    private static void choose(FileListActivity activity, int menuItem) {
        // performIdentifierAction runs the item's handler as a tap on the toolbar menu would.
        menu(activity).performIdentifierAction(menuItem, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void tap(FileListActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.file_list)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean deleteEnabled(FileListActivity activity) {
        // The delete item stays visible throughout edit mode, so "enabled" is judged by its icon.
        // The icons are compared through their constant state because every load makes a new
        // Drawable object.
        return menu(activity).findItem(R.id.file_delete).getIcon().getConstantState()
                .equals(ContextCompat.getDrawable(activity, R.drawable.delete_enable_icon).getConstantState());
    }

    /**
     * Clicks a button of the most recent dialog; a dialog must already be showing.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editSelectsAndDeletesTheChosenFiles() throws Exception {
        grant();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            file("Cam", name, 2048);
        }
        FileListActivity activity = open("Cam").get();

        // Edit mode shows the selection overlay on the cells and swaps the edit item for delete.
        choose(activity, R.id.file_edit);
        assertEquals(View.VISIBLE, cells(activity).get("a.jpg").findViewById(R.id.file_selection).getVisibility());
        assertTrue(menu(activity).findItem(R.id.file_delete).isVisible());
        assertFalse(menu(activity).findItem(R.id.file_edit).isVisible());

        RecyclerView grid = activity.findViewById(R.id.file_list);
        // Names are read by position because the test doesn't fix the order in which the folder
        // lists its files.
        String first = text(grid.getChildAt(0), R.id.file_name);
        String second = text(grid.getChildAt(1), R.id.file_name);
        tap(activity, 0);
        tap(activity, 1);
        // A tap in edit mode selects its cell and shows the tick.
        assertEquals(View.VISIBLE, cells(activity).get(first).findViewById(R.id.file_tick).getVisibility());
        choose(activity, R.id.file_delete);
        answer(DialogInterface.BUTTON_POSITIVE);

        // Confirming removes exactly the two selected files from disk, and the grid drops to the
        // one file left.
        assertFalse(new File(folder("Cam"), first).exists());
        assertFalse(new File(folder("Cam"), second).exists());
        assertEquals(1, cells(activity).size());

        // Done leaves edit mode: the menu items swap back and the overlay hides on the remaining
        // cell.
        choose(activity, R.id.file_done);
        assertTrue(menu(activity).findItem(R.id.file_edit).isVisible());
        assertFalse(menu(activity).findItem(R.id.file_delete).isVisible());
        View left = cells(activity).values().iterator().next();
        assertEquals(View.GONE, left.findViewById(R.id.file_selection).getVisibility());
    }

    @Test
    public void deleteFollowsTheSelectionAndAsksFirst() throws Exception {
        grant();
        file("Cam", "a.jpg", 2048);
        file("Cam", "b.jpg", 2048);
        FileListActivity activity = open("Cam").get();
        choose(activity, R.id.file_edit);

        choose(activity, R.id.file_delete);
        // With nothing selected, delete asks nothing and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        tap(activity, 0);
        tap(activity, 1);
        // Taps toggle selection: 0 on, 1 on, 0 off leaves one file chosen, which enables delete.
        // Unticking 1 then leaves none, and the icon switches back.
        tap(activity, 0);
        assertTrue(deleteEnabled(activity));
        tap(activity, 1);
        assertFalse(deleteEnabled(activity));

        tap(activity, 0);
        choose(activity, R.id.file_delete);
        // Cancel keeps both files on disk.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, folder("Cam").list().length);

        // Cell 0 is still selected from before the cancel, so adding cell 1 chooses both.
        tap(activity, 1);
        choose(activity, R.id.file_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, folder("Cam").list().length);
        // Once the last file is gone, the activity leaves edit mode on its own and clears
        // isEditEnabled.
        assertTrue(menu(activity).findItem(R.id.file_edit).isVisible());
        assertFalse(activity.isEditEnabled);
    }
}
