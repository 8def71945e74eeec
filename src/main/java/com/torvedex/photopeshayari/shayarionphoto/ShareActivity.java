/*
 * Shows the image at MainActivity.file and, on the share button, sends that same file through an
 * ACTION_SEND chooser. Both steps read the static file, so it has to be set before this screen
 * opens.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image MainActivity just saved and shares it.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ImageView savedImage = (ImageView) findViewById(R.id.ivSavedImage);
        // Decoded at full size each time the screen is created.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(MainActivity.file.getAbsolutePath()));
        findViewById(R.id.ivShareImage).setOnClickListener(new ShareClickListener());
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // The stream is a file URI built from the same path that is shown.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(MainActivity.file));
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
        }
    }
}
