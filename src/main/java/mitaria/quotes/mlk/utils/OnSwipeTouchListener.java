/*
 * Turns horizontal flings on a view into calls to onSwipeLeft() or onSwipeRight(), which are empty
 * here so that subclasses override them. The GestureDetector is created on the first touch from
 * that view's context and then reused for every later event.
 */
package mitaria.quotes.mlk.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a horizontal fling into onSwipeLeft() or onSwipeRight(). It answers
 * the down event, so it sees the whole gesture on any view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(v.getContext(), new GestureListener());
        }
        return mGestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            // A fling counts only if it is more horizontal than vertical and both its distance and
            // its X speed exceed 100. For example, a fast 200-pixel drag to the left gives dx =
            // -200 and calls onSwipeLeft(), while a 20-pixel drag returns false and changes
            // nothing.
            if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) <= SWIPE_DISTANCE_THRESHOLD
                    || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) {
                return false;
            }
            if (dx > 0) {
                onSwipeRight();
            }
            else {
                onSwipeLeft();
            }
            return true;
        }
    }
}
