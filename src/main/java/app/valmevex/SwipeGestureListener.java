/*
 * Turns touch events into four swipe callbacks. The listener passes each event to a
 * GestureDetector, whose inner detector classifies a fling by its larger axis and calls the
 * matching onSwipe method. Subclasses override the directions they care about, and onSwipeRight
 * must be overridden.
 */
package app.valmevex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public SwipeGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeDetector());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public final class SwipeDetector extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_MIN_DISTANCE = 100;
        private static final int SWIPE_THRESHOLD_VELOCITY = 100;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (!(Math.abs(diffX) > SWIPE_MIN_DISTANCE) || !(Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                        return result;
                    }
                    if (diffX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                } else {
                    if (!(Math.abs(diffY) > SWIPE_MIN_DISTANCE) || !(Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
                        return result;
                    }
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return result;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true marks the down event as handled, so the view keeps getting the move
            // and up events a fling needs.
            return true;
        }
    }

    public void onSwipeRight() {
        // subclasses are expected to override this
        throw null;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeDown() {
    }

    public void onSwipeUp() {
    }
}
