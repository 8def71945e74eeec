/*
 * RecyclerView adapter that inflates one picture cell per DataList item and reports taps with the
 * drawable id. Count, image lookup and tap delivery go through getItemCount, imageAt and onTap,
 * which M4Adapter overrides to use its own list and listener with the same cell code.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvedex.photopeshayari.shayarionphoto.R;
import com.torvedex.photopeshayari.shayarionphoto.gettersetter.DataList;

import java.util.ArrayList;

/**
 * A row of pictures; a tap hands the tapped drawable to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ImageHolder> {

    private Context context;
    private ArrayList<DataList> items;
    private OnFrameClickListener listener;

    public FrameAdapter(Context context, ArrayList<DataList> items, OnFrameClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.frame_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Read at bind time, so after a cell is recycled its tap reports the picture it now shows.
        final int resId = imageAt(position);
        holder.imageView.setImageResource(resId);
        // Each bind sets a new listener, replacing the one from the cell's previous position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(resId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected int imageAt(int position) {
        return items.get(position).getImg_id();
    }

    protected void onTap(int resId) {
        listener.onFrameClick(resId);
    }

    /**
     * Inside this class the name means this holder, not unnamed.ImageHolder.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
