/*
 * Lists the files in the AppData.folderName folder of external storage, sorted, and shows each one
 * decoded as a thumbnail in a grid. The file array is read once in onCreate and the inner adapter
 * indexes it by position, so images saved later appear only when the screen is created again.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import unnamed.AppData;

/**
 * The album: a grid of the images saved in the app's folder.
 */
public class MyCreationActivity extends AppCompatActivity {

    private File[] savedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        File folder = new File(Environment.getExternalStorageDirectory(), AppData.folderName);
        // listFiles gives null when the folder is missing or can't be read; the empty array then
        // makes an empty grid.
        savedFiles = folder.listFiles();
        if (savedFiles == null) {
            savedFiles = new File[0];
        }
        // Files compare by path name, so the grid follows file-name order.
        Arrays.sort(savedFiles);

        GridView creationGrid = (GridView) findViewById(R.id.gvCreations);
        creationGrid.setAdapter(new CreationAdapter());
    }

    class CreationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return savedFiles.length;
        }

        @Override
        public Object getItem(int position) {
            return savedFiles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MyCreationActivity.this).inflate(R.layout.frame_image, parent, false);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side: a 2000 by 1600 image becomes 500 by 400, a
            // sixteenth of the pixels.
            options.inSampleSize = 4;
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            image.setImageBitmap(BitmapFactory.decodeFile(savedFiles[position].getAbsolutePath(), options));
            return convertView;
        }
    }
}
