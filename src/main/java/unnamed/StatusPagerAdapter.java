/*
 * Builds a centred TextView for each string when the pager asks for that page, and removes it when
 * the page is dropped. The TextView is both the page view and the key object, so isViewFromObject
 * compares them by identity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One page for each text, showing it centred.
 */
public class StatusPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> statuses;

    public StatusPagerAdapter(Context context, ArrayList<String> statuses) {
        this.context = context;
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(22);
        // Padding is in raw pixels, while the 22 above is in scaled pixels.
        statusText.setPadding(24, 24, 24, 24);
        statusText.setText(statuses.get(position));
        // The page has to be added to the container here; destroyItem removes the same view.
        container.addView(statusText);
        return statusText;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
