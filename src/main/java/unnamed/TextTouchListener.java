/*
 * Moves the touched view with the finger by keeping the offset between the view's position and the
 * raw pointer, and calls the callback on each press.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with the finger and tells the callback of each touch.
 */
public class TextTouchListener implements View.OnTouchListener {

    private TouchCallback callback;
    private float dX;
    private float dY;

    public TextTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: view X 100 and finger raw X 250 give dX -150; a move to raw 300 sets X
                // to 150.
                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                callback.onTouched();
                break;
            case MotionEvent.ACTION_MOVE:
                v.setX(event.getRawX() + dX);
                v.setY(event.getRawY() + dY);
                break;
        }
        return true;
    }
}
