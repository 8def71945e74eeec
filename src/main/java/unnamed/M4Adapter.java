/*
 * Reuses FrameAdapter's cell creation and binding over DataList4 items, with its own tap listener.
 */
package unnamed;

import android.content.Context;

import com.torvedex.photopeshayari.shayarionphoto.gettersetter.DataList4;

import java.util.ArrayList;

/**
 * The overlay row of pictures over DataList4 items; a tap answers onM4ItemClick.
 */
public class M4Adapter extends FrameAdapter {

    private ArrayList<DataList4> items;
    private OnM4ItemClickListener listener;

    public M4Adapter(Context context, ArrayList<DataList4> items, OnM4ItemClickListener listener) {
        // The parent gets nulls because every parent method that reads its list or listener is
        // overridden here.
        super(context, null, null);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected int imageAt(int position) {
        // Reads getEye_id4 in place of DataList's getImg_id.
        return items.get(position).getEye_id4();
    }

    @Override
    protected void onTap(int resId) {
        listener.onM4ItemClick(resId);
    }
}
