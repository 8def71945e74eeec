/*
 * Drives the category flow in Robolectric. The home screen's Start opens the tab screen, a tab's
 * list is tapped, and the Statusview that the tap started is opened with that same intent. Helpers
 * find what is on screen by geometry: they take the pager child whose left edge equals the pager's
 * scroll offset, so assertions check the page actually shown rather than the adapter's current
 * item. Scrolls are settled by drawing frames, and swipes are fake drags. The chosen category and
 * position, and any copied text, pass between screens through static AppData fields, which each
 * test resets first.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab1;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab2;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab3;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab4;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start on the home screen, pick a category and a line, then read, copy, share or go on. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Indexed by tab position: entry 0 holds the first tab's lines and entry 4 the fifth's, in the
     * order the tab strip labels them.
     */
    private static final String[][] LINES = {Tab1.shayariLines, Tab2.shayaris, Tab3.shayariMessages, Tab4.shayariLines, Tab5.verses};

    @Before
    public void setUp() {
        // The AppData fields are static and outlive a test, so each test starts with no chosen
        // line and nothing copied.
        AppData.selectedCategory = 0;
        AppData.selectedPosition = 0;
        AppData.copiedText = null;
        AppData.textCopied = false;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second of screen frames pass; the pagers settle their scrolls while drawn. */
    private static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // Sixty steps of 16 ms advance the clock about 960 ms, and the whole window is drawn into
        // an off-screen bitmap after each step.
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(screen);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) {
        // Takes and removes the next intent the source activity started, so a second call sees the
        // one after it.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Built from the captured intent, so the new activity reads the same extras the app put
        // there.
        T activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    /** The home screen's Start button, as the app is entered. */
    private static TabActivity tabs() {
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        home.findViewById(R.id.ivStart).performClick();
        return open(TabActivity.class, home);
    }

    private static TabLayout tabLayout(Activity a) {
        return (TabLayout) a.findViewById(R.id.tabLayout);
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.pager);
    }

    /** The list of the category page now shown in the tab pager. */
    private static ListView shownList(TabActivity tabs) {
        ViewPager pager = pager(tabs);
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            // ViewPager lays pages side by side one width apart. With pages 480 px wide and no
            // margin, the fourth page sits at left 1440 and is the one shown when scrollX is 1440;
            // a pager stopped between pages matches no page.
            if (v != null && v.getParent() == pager && v.getLeft() == pager.getScrollX()) {
                return (ListView) v;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void select(TabActivity tabs, int tab) {
        tabLayout(tabs).getTabAt(tab).select();
        frames(tabs);
    }

    private static void tap(ListView list, int line) {
        // Goes through the list's item-click listener with the child view, position and id, as a
        // real tap would.
        list.performItemClick(list.getChildAt(line), line, list.getItemIdAtPosition(line));
        idle();
    }

    /** Taps tab {@code tab} and line {@code line} of its list, and opens the Statusview started. */
    private static Statusview status(int tab, int line) {
        TabActivity tabs = tabs();
        select(tabs, tab);
        tap(shownList(tabs), line);
        return open(Statusview.class, tabs);
    }

    /** The text on the status page that is on screen now. */
    private static String shown(Statusview s) {
        ViewPager pager = pager(s);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Uses the same geometry test as shownList; here each page is itself the TextView
            // holding one line.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page).getText().toString();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A finger swipe over the pager: one page on (-1) or back (+1). */
    private static void swipe(Activity a, int direction) {
        ViewPager pager = pager(a);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten steps of a fifteenth of the width drag two thirds of a page; at 480 px that is
            // 10 × 32 = 320 px. A direction of -1 moves the finger left, toward the next page.
            pager.fakeDragBy(direction * pager.getWidth() / 15f);
        }
        pager.endFakeDrag();
        // The pager only finishes snapping to a page as it is drawn, so frames must follow the
        // drag.
        frames(a);
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the current clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void fiveTabsAndPagerMoveTogetherAndBackLeaves() {
        TabActivity tabs = tabs();
        TabLayout layout = tabLayout(tabs);
        String[] names = {"Love", "Sad", "Friendship", "Life", "Motivation"};
        // Tab labels come from each tab's custom view, not from the tab's own text.
        assertEquals(5, layout.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) layout.getTabAt(i).getCustomView()).getText().toString());
        }
        select(tabs, 3);
        // Selecting a tab must move the pager to the same index.
        assertEquals(3, pager(tabs).getCurrentItem());
        assertEquals(Tab4.shayariLines[0], shownList(tabs).getItemAtPosition(0));
        // Swiping back from index 3 lands on 2, and the tab strip follows the pager.
        swipe(tabs, 1);
        assertEquals(2, pager(tabs).getCurrentItem());
        assertEquals(2, layout.getSelectedTabPosition());
        swipe(tabs, -1);
        // Two forward swipes from 2 reach the last tab, index 4.
        swipe(tabs, -1);
        assertEquals(4, layout.getSelectedTabPosition());
        assertEquals(Tab5.verses[0], shownList(tabs).getItemAtPosition(0));
        tabs.findViewById(R.id.ivBacktab).performClick();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void eachCategoryListsItsLinesAndOpensStatusviewOnTheTappedOne() {
        // A fresh TabActivity is built for each tab, so every tab is selected from the same
        // starting screen.
        for (int tab = 0; tab < 5; tab++) {
            TabActivity tabs = tabs();
            select(tabs, tab);
            ListView list = shownList(tabs);
            String[] lines = LINES[tab];
            assertEquals(lines.length, list.getCount());
            for (int i = 0; i < lines.length; i++) {
                assertEquals(lines[i], list.getItemAtPosition(i));
            }
            int line = lines.length - 1 - tab % 2;
            tap(list, line);
            // The stored category is one-based, so tab 0 records 1, while the position stays
            // zero-based.
            assertEquals(tab + 1, AppData.selectedCategory);
            assertEquals(line, AppData.selectedPosition);
            Statusview s = open(Statusview.class, tabs);
            assertEquals(lines[line], shown(s));
            // The status pager holds the whole category, not just the tapped line.
            assertEquals(lines.length, pager(s).getAdapter().getCount());
        }
    }

    @Test
    public void statusviewPagesThroughTheCategoryFromTheChosenLine() {
        // Third tab, second line: the status pager starts on item 1.
        Statusview s = status(2, 1);
        String[] lines = Tab3.shayariMessages;
        assertEquals(1, pager(s).getCurrentItem());
        assertEquals(lines[1], shown(s));
        swipe(s, -1);
        assertEquals(lines[2], shown(s));
        swipe(s, 1);
        swipe(s, 1);
        assertEquals(lines[0], shown(s));
        // Swiping back from the first page leaves it in place.
        swipe(s, 1);
        assertEquals(lines[0], shown(s));
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboardAndIntoMainActivity() {
        Statusview s = status(0, 0);
        swipe(s, -1);
        String text = shown(s);
        assertEquals(Tab1.shayariLines[1], text);
        s.findViewById(R.id.ivcpy).performClick();
        assertEquals(text, clip());
        assertEquals(text, AppData.copiedText);
        assertTrue(AppData.textCopied);
        // MainActivity is opened from the intent the copy started and shows the copied text in its
        // text field.
        TextView shayari = (TextView) open(MainActivity.class, s).findViewById(R.id.etsayri);
        assertEquals(View.VISIBLE, shayari.getVisibility());
        assertEquals(text, shayari.getText().toString());
    }

    @Test
    public void nextAfterSwipingBackAlsoCarriesTheShownText() {
        Statusview s = status(4, 2);
        swipe(s, 1);
        String text = shown(s);
        assertEquals(Tab5.verses[1], text);
        s.findViewById(R.id.ivnext).performClick();
        assertEquals(text, clip());
        assertEquals(text, AppData.copiedText);
        TextView shayari = (TextView) open(MainActivity.class, s).findViewById(R.id.etsayri);
        assertEquals(text, shayari.getText().toString());
    }

    @Test
    public void shareSendsTheShownText() {
        Statusview s = status(3, 0);
        swipe(s, -1);
        s.findViewById(R.id.ivshare).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Tab4.shayariLines[1], send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(shown(s), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
