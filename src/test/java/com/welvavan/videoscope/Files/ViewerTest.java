/*
 * Robolectric tests of what a tap in the file grid opens: photos go to ImageViewerActivity and
 * videos to VideoPlayer, each titled with the file name. The player is driven with synthetic down
 * and up events to check three things: taps toggle the toolbar and MediaController together,
 * sideways swipes seek only where the video allows it, and the play position carries over to a new
 * player and resets at completion. Grid helpers come from FileListActivityTest, and
 * Fresh.process() clears the kept position after each test.
 */
package com.welvavan.videoscope.Files;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welvavan.videoscope.Fresh;
import com.welvavan.videoscope.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.welvavan.videoscope.Files.FileListActivityTest.cells;
import static com.welvavan.videoscope.Files.FileListActivityTest.file;
import static com.welvavan.videoscope.Files.FileListActivityTest.grant;
import static com.welvavan.videoscope.Files.FileListActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    @After
    public void tearDown() throws Exception {
        Fresh.process();
    }

    /** Taps the named cell of the camera's grid and returns the intent that the tap starts. */
    private static Intent tapInGrid(String name) {
        // Each call starts a new grid activity, so a file made after an earlier call still shows.
        FileListActivity grid = open("Cam").get();
        cells(grid).get(name).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void tapOnPhotoShowsItInTheViewerAndUpClosesIt() throws Exception {
        grant();
        // Created empty so the real JPEG data can be written into it.
        File photo = file("Cam", "photo.jpg", 0);
        Bitmap image = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The encoded 120x80 image may be under 1024 bytes, which the grid leaves out; the
            // padding keeps the file listed.
            out.write(new byte[1024]);
        }

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, tapInGrid("photo.jpg")).setup().get();

        assertEquals("photo.jpg", ((Toolbar) viewer.findViewById(R.id.image_viewer_toolbar)).getTitle().toString());
        // An intrinsic width of 120 shows the viewer decoded the saved image.
        assertEquals(120, ((ImageView) viewer.findViewById(R.id.file_image)).getDrawable().getIntrinsicWidth());
        // android.R.id.home is the toolbar's up button, and it finishes the viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // The player's listener compares only the down and up positions; the up comes 100 ms after
        // the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        // Advancing the clock one second runs any delayed work the touch scheduled before the
        // caller checks the bars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Does what VideoView does on a device once its player is prepared; its shadow does not. */
    private static VideoView prepare(VideoPlayer player, boolean canSeek) {
        VideoView video = player.findViewById(R.id.videoView);
        ((MediaController) ReflectionHelpers.getField(player, "mediaController")).setMediaPlayer(video);
        ReflectionHelpers.setField(video, "mCanSeekForward", canSeek);
        ReflectionHelpers.setField(video, "mCanSeekBack", canSeek);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return video;
    }

    private static boolean barsShow(VideoPlayer player) {
        MediaController controller = ReflectionHelpers.getField(player, "mediaController");
        int toolbar = player.findViewById(R.id.toolbar).getVisibility();
        // The toolbar and controller must show or hide together; a mismatch fails the test here
        // instead of returning false.
        assertEquals(toolbar, controller.getVisibility());
        return controller.isShowing() && toolbar == View.VISIBLE;
    }

    @Test
    public void tapOnVideoPlaysItWithBarsThatTapsToggleSwipesThatSeekAndAKeptPlace() throws Exception {
        grant();
        File clip = file("Cam", "clip.mp4", 2048);
        Intent intent = tapInGrid("clip.mp4");
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
        VideoPlayer player = controller.get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(Uri.fromFile(clip).toString(), shadowOf(video).getVideoURIString());
        assertEquals("clip.mp4", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle().toString());

        prepare(player, true);
        assertTrue(barsShow(player));
        // A 2 by 1 pixel move stays within the touch slop, so it counts as a tap and hides the
        // bars; the next tap shows them again.
        touch(video, 100, 100, 102, 101);
        assertFalse(barsShow(player));
        touch(video, 100, 100, 100, 100);
        assertTrue(barsShow(player));

        // Two right swipes and one left end one step ahead of 0, so each swipe moves 5000 ms here;
        // swipes leave the bars as they were.
        touch(video, 50, 100, 250, 110);
        touch(video, 50, 100, 250, 110);
        touch(video, 250, 100, 50, 90);
        assertEquals(5000, video.getCurrentPosition());
        assertTrue(barsShow(player));

        // Pausing stores the place in the static SEEK_TO, so a new player for the same intent
        // starts at 5000 once prepared.
        controller.pause();
        VideoPlayer again = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        VideoView videoAgain = prepare(again, true);
        assertEquals(5000, videoAgain.getCurrentPosition());

        // Completion puts the place back to 0 and shows the bars.
        shadowOf(videoAgain).getOnCompletionListener().onCompletion(null);
        assertEquals(0, videoAgain.getCurrentPosition());
        assertTrue(barsShow(again));
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // A different file opened after the completion starts at 0.
        file("Cam", "other.mp4", 2048);
        VideoPlayer other = Robolectric.buildActivity(VideoPlayer.class, tapInGrid("other.mp4")).setup().get();
        assertEquals(0, prepare(other, true).getCurrentPosition());
    }

    @Test
    public void onlyAllowedSideSwipesSeek() throws Exception {
        grant();
        file("Cam", "clip.mp4", 2048);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, tapInGrid("clip.mp4")).setup().get();
        // With both seek flags false, swipes in either direction must leave the place at 10000.
        VideoView video = prepare(player, false);
        video.seekTo(10000);

        touch(video, 50, 100, 250, 110);
        touch(video, 250, 100, 50, 110);
        assertEquals(10000, video.getCurrentPosition());

        ReflectionHelpers.setField(video, "mCanSeekForward", true);
        // Forward seeking is now allowed, but a move of 10 across and 250 down is mostly vertical
        // and beyond the slop. It is neither a seek nor a tap, so the place and the bars stay as
        // they were.
        touch(video, 100, 50, 110, 300);
        assertEquals(10000, video.getCurrentPosition());
        assertTrue(barsShow(player));
    }
}
