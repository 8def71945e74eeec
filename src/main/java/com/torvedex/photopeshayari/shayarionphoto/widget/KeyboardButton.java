package com.torvedex.photopeshayari.shayarionphoto.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A key of the in-app key panel; each key sits in a horizontal row.
 */
public class KeyboardButton extends AppCompatButton {

    public KeyboardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutParams(int width, int height) {
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
