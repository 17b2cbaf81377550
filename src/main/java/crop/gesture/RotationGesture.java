/*
 * Measures a two-finger rotation. handleTouch must see every event of the gesture: ACTION_DOWN
 * records the first pointer id, ACTION_POINTER_DOWN records the second and takes a snapshot of
 * both positions, and each ACTION_MOVE computes the angle from that snapshot to the current
 * positions and calls the listener.
 */
package crop.gesture;

import android.view.MotionEvent;

public class RotationGesture {

    /**
     * -1 means no pointer is being tracked.
     */
    public int firstPointerId = -1;

    public int secondPointerId = -1;

    public float angle;

    /**
     * Positions captured at ACTION_POINTER_DOWN; ACTION_MOVE never updates them, so the angle is
     * measured from the start of the gesture.
     */
    public float firstX, firstY, secondX, secondY;

    public RotationListener listener;

    public RotationGesture(RotationListener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Angle of vector (x0-x1, y0-y1) minus angle of vector (x2-x3, y2-y3), in degrees, brought
     * into [-180, 180]. E.g. (1,0) against (0,1) gives 0-90 = -90, and 170-(-170) = 340 becomes
     * -20.
     */
    public final float computeAngle(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        float a1 = x0 - x1;
        float a2 = y0 - y1;
        float b1 = x2 - x3;
        float b2 = y2 - y3;

        float angle = (float) Math.toDegrees((float) Math.atan2(a2, a1) - (float) Math.atan2(b2, b1));

        //force value between -180° and 180°
        angle %= 360f;
        if(angle < -180f)
            angle += 360f;
        if(angle > 180f)
            angle -= 360f;

        return angle;
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_UP:
                firstPointerId = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL falls through, so it also clears the second pointer.
                firstPointerId = -1;
            case MotionEvent.ACTION_POINTER_UP:
                secondPointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                secondPointerId = event.getPointerId(event.getActionIndex());
                int first = event.findPointerIndex(firstPointerId);
                int second = event.findPointerIndex(secondPointerId);
                int pointerCoount = event.getPointerCount();

                // If either id cannot be found, the second pointer is dropped and no snapshot is
                // taken.
                if (first < 0 || first >= pointerCoount || second < 0 || second >= pointerCoount) {
                    secondPointerId = -1;
                    break;
                }

                firstX = event.getX(first);
                firstY = event.getY(first);
                secondX = event.getX(second);
                secondY = event.getY(second);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // if they aren't assigned, it`s not two finger gesture
                if (firstPointerId == -1 || secondPointerId == -1) {
                    break;
                }
                int first = event.findPointerIndex(firstPointerId);
                int second = event.findPointerIndex(secondPointerId);
                int pointerCoount = event.getPointerCount();

                if (first < 0 || first >= pointerCoount || second < 0 || second >= pointerCoount) {
                    break;
                }

                float fX = event.getX(event.findPointerIndex(firstPointerId));
                float fY = event.getY(event.findPointerIndex(firstPointerId));

                // Compares the start vector from the first finger to the second with the current
                // vector between them, giving the start angle minus the current angle.
                angle = computeAngle(secondX, secondY, firstX, firstY,
                        event.getX(event.findPointerIndex(secondPointerId)),
                        event.getY(event.findPointerIndex(secondPointerId)), fX, fY);

                if (listener != null) {
                    listener.onRotate(this);
                }
                break;
            }
        }
        // Always returns true, so the caller treats every event as consumed.
        return true;
    }

    public interface RotationListener {

        /**
         * Called after each angle update on ACTION_MOVE.
         */
        void onRotate(RotationGesture gesture);

    }

}
