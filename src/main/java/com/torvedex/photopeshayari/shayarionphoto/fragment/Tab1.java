/*
 * Base page for the five category tabs: a ListView of lines() where a tap stores category() and
 * the tapped position in AppData and opens Statusview. Tab2 to Tab5 override only those two
 * methods and inherit the view and the click handling.
 */
package com.torvedex.photopeshayari.shayarionphoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvedex.photopeshayari.shayarionphoto.R;
import com.torvedex.photopeshayari.shayarionphoto.Statusview;

import unnamed.AppData;

/**
 * Love category page. Each category page lists its own lines; a tap opens Statusview on the
 * tapped line.
 */
public class Tab1 extends Fragment {

    public static String[] shayariLines = {
            "Teri muskaan mein meri subah basti hai.",
            "Dil ne kaha tu hai, to har raah roshan hai.",
            "Chand bhi sharmaye jab tu chhat par aaye.",
            "Tere naam se shuru, tere naam par khatam."};

    /**
     * Hook for subclasses; the array order gives the position that a tap stores.
     */
    protected String[] lines() {
        return shayariLines;
    }

    protected int category() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so it is returned directly.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_tab, container, false);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines()));
        listView.setOnItemClickListener(new LineClickListener());
        return listView;
    }

    class LineClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both values are written before Statusview starts so it can read them; tapping the
            // third line of Tab3 stores category 3 and position 2.
            AppData.selectedCategory = category();
            AppData.selectedPosition = position;
            startActivity(new Intent(getActivity(), Statusview.class));
        }
    }
}
