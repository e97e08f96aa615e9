/*
 * Plays one local video file, named by the "VideoPath" intent extra, in a VideoView with a toolbar
 * and a MediaController that appear and disappear together. onCreate builds the toolbar, views,
 * player and listeners in that order, since each listener uses views and the controller set up
 * before it. Taps toggle both bars through animations whose end listeners set their visibility,
 * and horizontal swipes seek by five seconds. The playback position is kept in static fields on
 * pause and reapplied when the same file is prepared again.
 */
package com.welvavan.videoscope.Files;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welvavan.videoscope.R;

import java.io.File;

public class VideoPlayer extends AppCompatActivity {

    /**
     * Static, so the saved position outlives this instance and is applied by the next onPrepared
     * of the same file; another file starts at 0.
     */
    public static int SEEK_TO = 0;
    /**
     * The file whose position SEEK_TO holds.
     */
    private static String seekPath;
    private VideoView videoView;
    private MediaController mediaController;
    private Toolbar toolbar;
    private Animation showTopAnim, dismissTopAnim;
    /**
     * True while the bars show: onPrepared shows both and sets it; toggleMenu flips it on
     * every tap.
     */
    private boolean isMenuShowing = true;
    /**
     * One-shot pass for the controller's overridden hide(): while true, a hide goes through and
     * clears it. finish() and onCompletion set it just before hiding.
     */
    boolean forceHide = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setToolBar();
        initializeViews();
        setupVideoPlayer();
        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and its file before pausing, so onPrepared can resume there; e.g.
        // pausing file A at 42000 ms and reopening A seeks to 42000, while opening file B seeks to
        // 0.
        try {
            SEEK_TO = videoView.getCurrentPosition();
            seekPath = getIntent().getStringExtra("VideoPath");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        videoView = null;
        mediaController = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        try {
            forceHide = true;
            mediaController.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles the toolbar with the file's name only, e.g. "videos/clip.mp4" gives "clip.mp4"; the
     * "VideoPath" extra must be present, as File refuses a null path. The arrow is tinted white
     * before it becomes the up indicator.
     */
    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(new File(getIntent().getStringExtra("VideoPath")).getName());
        setSupportActionBar(toolbar);
        Drawable arrow = ContextCompat.getDrawable(this, R.drawable.arrow);
        arrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the player; the superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeViews() {
        videoView = (VideoView) findViewById(R.id.videoView);
        showTopAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_top_anim_show);
        dismissTopAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_top_anim_dismiss);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Asks for a new layout so the VideoView resizes for the new configuration; any exception
        // here is ignored.
        try {
            videoView.requestLayout();
            getWindow().getDecorView().invalidate();
        } catch (Exception e) {

        }
    }

    private void setupVideoPlayer() {
        videoView.setVideoURI(Uri.fromFile(new File(getIntent().getStringExtra("VideoPath"))));
        // The no-argument show() does nothing, so the controller is never displayed by that route;
        // this code's own calls use show(Integer.MAX_VALUE), which is not overridden. hide() acts
        // only while finishing or when forceHide is set, so otherwise the bar is hidden by the
        // dismiss animation's listener setting it GONE.
        mediaController = new MediaController(this) {

            @Override
            public boolean dispatchKeyEvent(final KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) onBackPressed();
                return super.dispatchKeyEvent(event);
            }

            @Override
            public void show() {
                return;
            }

            @Override
            public void hide() {
                if (isFinishing() || forceHide) {
                    forceHide = false;
                    super.hide();
                }
            }
        };
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
    }

    private void setListeners() {
        videoView.setOnTouchListener(new OnSwipeTouchListener(VideoPlayer.this) {
            public void onSwipeRight() {
                super.onSwipeRight();
                // Seeks 5000 ms ahead when allowed, e.g. from 12000 ms to 17000 ms.
                if (videoView.canSeekForward())
                    videoView.seekTo(videoView.getCurrentPosition() + 5000);
            }

            public void onSwipeLeft() {
                super.onSwipeLeft();
                // Seeks 5000 ms back when allowed, e.g. from 12000 ms to 7000 ms.
                if (videoView.canSeekBackward())
                    videoView.seekTo(videoView.getCurrentPosition() - 5000);
            }

            @Override
            public void up() {
                super.up();
                if (!isMenuShowing) mediaController.hide();
                toggleMenu();
            }
        });

        // A tap on the root layout toggles the bars just as the video view's touch callback does.
        findViewById(R.id.act_video_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMenuShowing) mediaController.hide();
                toggleMenu();
            }
        });


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (isFinishing()) return;
                // Each prepare starts with both bars shown: the toolbar animates in only if a
                // dismiss left it GONE, and show(Integer.MAX_VALUE), about 24.8 days in ms, keeps
                // the controller up until it is hidden explicitly.
                if (toolbar.getVisibility() == View.GONE) toolbar.startAnimation(showTopAnim);
                if (!mediaController.isShowing()) mediaController.show(Integer.MAX_VALUE);
                isMenuShowing = true;
                // Restores the position saved in onPause for this file, which is 0 on first play.
                videoView.seekTo(getIntent().getStringExtra("VideoPath").equals(seekPath) ? SEEK_TO : 0);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isFinishing()) return;
                // On completion the player rewinds to the start; if the controller is up,
                // forceHide lets one hide through and it is shown again with no practical timeout.
                videoView.seekTo(0);
                if (mediaController.isShowing()) {
                    forceHide = true;
                    mediaController.hide();
                    mediaController.show(Integer.MAX_VALUE);
                }
            }
        });

        // Bar visibility changes only when an animation ends: GONE after the dismiss animation and
        // VISIBLE after the show animation, for both the toolbar and the controller.
        dismissTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                toolbar.setVisibility(View.GONE);
                mediaController.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        showTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbar.setVisibility(View.VISIBLE);
                mediaController.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, which ends further dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts the animation opposite to the current state and then inverts isMenuShowing, so
     * consecutive taps alternate between hide and show; onPrepared resets the flag to true.
     */
    private void toggleMenu() {
        if (isMenuShowing) {
            toolbar.startAnimation(dismissTopAnim);
            mediaController.hide();
        } else {
            toolbar.startAnimation(showTopAnim);
            mediaController.show(Integer.MAX_VALUE);
        }
        isMenuShowing = !isMenuShowing;
    }
}
