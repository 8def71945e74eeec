/*
 * Crops the shared ImageHolder.bitmap to a rectangle dragged over it. The touch listener keeps the
 * drag in corners, in view coordinates, and redraws the overlay on each event. The crop click maps
 * those corners back into bitmap pixels, clamps them and replaces the bitmap. Only corners is
 * shared between the two listeners, and it stays null until the first touch.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.ImageHolder;

/**
 * Shows ImageHolder.bitmap; a drag over it chooses a rectangle, and Crop puts that part of the
 * picture back in ImageHolder.bitmap. With no rectangle chosen the whole picture is kept.
 */
public class Crope extends AppCompatActivity {

    private ImageView cropImage;
    private View cropRect;
    /**
     * Start point in slots 0 and 1, latest point in slots 2 and 3, so one drag gives one
     * rectangle.
     */
    private float[] corners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crope);

        cropImage = (ImageView) findViewById(R.id.ivCropImage);
        cropRect = findViewById(R.id.vCropRect);
        ImageView cropButton = (ImageView) findViewById(R.id.ivCrop);

        cropImage.setImageBitmap(ImageHolder.bitmap);
        cropImage.setOnTouchListener(new ChooseRectTouchListener());
        cropButton.setOnClickListener(new CropClickListener());
    }

    class ChooseRectTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                corners = new float[]{event.getX(), event.getY(), event.getX(), event.getY()};
            } else {
                corners[2] = event.getX();
                corners[3] = event.getY();
            }
            // Taking the minimum lets the drag go in any direction: pressed at (200, 150) and
            // moved to (80, 300) gives left 80, top 150 and a size of 120 by 150.
            float left = Math.min(corners[0], corners[2]);
            float top = Math.min(corners[1], corners[3]);
            cropRect.setLayoutParams(new FrameLayout.LayoutParams(
                    (int) Math.abs(corners[2] - corners[0]), (int) Math.abs(corners[3] - corners[1])));
            cropRect.setX(left);
            cropRect.setY(top);
            cropRect.setVisibility(View.VISIBLE);
            // Consuming the press keeps the moves and the release of the same gesture coming to
            // this listener.
            return true;
        }
    }

    class CropClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Bitmap source = ImageHolder.bitmap;
            if (corners != null) {
                // The view's corners are taken back through the image matrix into bitmap pixels.
                float[] points = corners.clone();
                Matrix inverse = new Matrix();
                // If the image matrix scales by 0.5 and shifts down by 100, the inverse maps the
                // view point (100, 150) back to the bitmap pixel (200, 100).
                cropImage.getImageMatrix().invert(inverse);
                inverse.mapPoints(points);
                int left = clamp(Math.min(points[0], points[2]), source.getWidth());
                int top = clamp(Math.min(points[1], points[3]), source.getHeight());
                int right = clamp(Math.max(points[0], points[2]), source.getWidth());
                int bottom = clamp(Math.max(points[1], points[3]), source.getHeight());
                // A tap without a drag, or a rectangle wholly off the picture, clamps to zero
                // width or height; createBitmap rejects that, so the picture is kept.
                if (right > left && bottom > top) {
                    ImageHolder.bitmap = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
                }
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Cuts the value into 0..size and truncates toward zero: -3.2 gives 0, 12.7 gives 12, and size
     * + 5 gives size.
     */
    private static int clamp(float value, int size) {
        return (int) Math.max(0, Math.min(size, value));
    }
}
