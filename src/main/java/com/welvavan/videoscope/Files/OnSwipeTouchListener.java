/*
 * Touch listener that compares where a gesture went down with where it came up, then calls one of
 * three hooks that subclasses override; here the hooks do nothing. Moves between the down and the
 * up are ignored.
 */
package com.welvavan.videoscope.Files;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a horizontal swipe from a tap. A touch that ends further than the touch slop from where
 * it began, mostly sideways, is a swipe; one that ends within the slop is a tap and calls up().
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private final int touchSlop;
    private float downX, downY;

    public OnSwipeTouchListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // downX and downY carry state from ACTION_DOWN to the matching ACTION_UP; an up without a
        // fresh down is measured from the last down seen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float diffX = event.getX() - downX;
                float diffY = event.getY() - downY;
                // Example: down at (50,100) and up at (250,110) give diffX 200 and diffY 10, a
                // right swipe. A mostly vertical move beyond the slop, such as diffX 10 and diffY
                // 250, matches neither branch and calls nothing.
                if (Math.abs(diffX) > touchSlop && Math.abs(diffX) > Math.abs(diffY)) {
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else if (Math.abs(diffX) <= touchSlop && Math.abs(diffY) <= touchSlop) {
                    up();
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, makes the view keep sending this
        // gesture's later events, so ACTION_UP reaches this listener.
        return true;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void up() {
    }
}
