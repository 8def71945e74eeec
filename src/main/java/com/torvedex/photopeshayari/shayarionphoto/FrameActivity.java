/*
 * Shows the nineteen frame drawables in a three-column grid and returns the tapped one. Each id is
 * wrapped in a DataList for FrameAdapter, which calls back onFrameClick; that stores the id in the
 * static selectedFrameId, sets RESULT_OK and finishes.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvedex.photopeshayari.shayarionphoto.gettersetter.DataList;

import java.util.ArrayList;

import unnamed.FrameAdapter;
import unnamed.OnFrameClickListener;

/**
 * Grid of the frame stickers; the tapped one is handed back in selectedFrameId.
 */
public class FrameActivity extends AppCompatActivity implements OnFrameClickListener {

    /**
     * Static, so the value outlives this activity and stays at the last pick until the next one.
     */
    public static int selectedFrameId;

    int[] frameIds = new int[]{R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,
            R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9,
            R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14,
            R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        ArrayList<DataList> frames = new ArrayList<>();
        for (int frameId : frameIds) {
            DataList frame = new DataList();
            frame.setImg_id(frameId);
            frames.add(frame);
        }
        RecyclerView frameGrid = (RecyclerView) findViewById(R.id.rvFrames);
        // With three columns, nineteen frames fill six rows and one cell of a seventh.
        frameGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // The activity serves both as the context and as the tap listener.
        frameGrid.setAdapter(new FrameAdapter(this, frames, this));
    }

    @Override
    public void onFrameClick(int resId) {
        selectedFrameId = resId;
        setResult(RESULT_OK);
        finish();
    }
}
