/*
 * Adapter over asset font paths whose cells are TextViews reading Abc, each in the font of its
 * position. New cells are set up once; recycled cells only get their typeface changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid cells that each show a sample in one of the asset fonts.
 */
public class FontListAdapter extends BaseAdapter {

    private Context context;
    private String[] fontFiles;

    public FontListAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the asset path itself.
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = (TextView) convertView;
        if (sample == null) {
            sample = new TextView(context);
            sample.setGravity(Gravity.CENTER);
            // setTextSize with one argument takes scaled pixels.
            sample.setTextSize(20);
            sample.setText("Abc");
        }
        // Loaded from the asset path on every bind, recycled cells included.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return sample;
    }
}
