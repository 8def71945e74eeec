/*
 * Gives the tab pager a new category fragment for each position, with the page count fixed by the
 * caller.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab1;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab2;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab3;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab4;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab5;

/**
 * One category page for each tab, in the tabs' order.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;

    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 give Tab1 to Tab4; any other position gives Tab5, so a count above five
        // repeats Tab5.
        switch (position) {
            case 0:
                // A fresh fragment on each call; the parent class saves and restores the state of
                // the pages it drops.
                return new Tab1();
            case 1:
                return new Tab2();
            case 2:
                return new Tab3();
            case 3:
                return new Tab4();
            default:
                return new Tab5();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
