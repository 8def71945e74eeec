/*
 * A FrameLayout sticker that follows the finger. On each press it calls the listener and records
 * the raw pointer and its own position; moves past the touch slop offset that start position by
 * the raw distance, and a release with no drag is reported as a click.
 */
package com.torvedex.photopeshayari.shayarionphoto.textStickerDemo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.torvedex.photopeshayari.shayarionphoto.R;

/**
 * A sticker that the finger drags around its parent. Its border is the control item that shows
 * it is chosen; a touch tells the listener, and a touch that does not move is a click.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerTouchListener {
        void onStickerTouched();
    }

    private OnStickerTouchListener listener;
    private View border;
    /**
     * Raw screen coordinates are used because the view itself moves during a drag, which would
     * shift coordinates taken relative to it.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    /**
     * Once set, stays true until the next press, so small moves after the slop is crossed still
     * drag.
     */
    private boolean dragging;

    public StickerView(Context context, OnStickerTouchListener listener) {
        super(context);
        this.listener = listener;
        border = new View(context);
        border.setBackgroundResource(R.drawable.sticker_border);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setControlItemsHidden(true);
    }

    public void setControlItemsHidden(boolean hidden) {
        border.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Called on every press, including ones that end as a click.
                listener.onStickerTouched();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 8: pressed at raw (300, 400) with X 50, a move to (305,
                // 403) does nothing, then a move to (320, 400) sets X to 70.
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag gives no click.
                if (!dragging) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
