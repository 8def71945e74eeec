/*
 * A StickerView whose picture sits in an ImageView below the border.
 */
package com.torvedex.photopeshayari.shayarionphoto.textStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker that shows a picture under its border.
 */
public class StickerImageView extends StickerView {

    private ImageView imageView;

    public StickerImageView(Context context, OnStickerTouchListener listener) {
        super(context, listener);
        imageView = new ImageView(context);
        // Index 0 puts it before the border, and FrameLayout draws later children on top, so the
        // border stays visible over the picture.
        addView(imageView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
