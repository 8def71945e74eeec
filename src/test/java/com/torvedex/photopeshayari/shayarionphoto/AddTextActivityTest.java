/*
 * Robolectric tests for AddTextActivity: its in-app key panel, the dictionary choice and its saved
 * preference, the font, colour and texture grids, the size and shadow controls, and the bitmap
 * returned by done. start builds a fresh activity, and every click or tap is followed by draining
 * the main looper so posted work has run before the asserts. The tests reach package-level members
 * of the activity such as fontFileNames, the texture id arrays, textShader and the static
 * resultBitmap.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.FontListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode draws real pixels, so the result bitmap can be checked for ink at its
 * edges.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextActivityTest {

    private AddTextActivity activity;
    private EditText text;

    @Before
    public void setUp() {
        // resultBitmap is static and outlives each activity, so it is cleared before each test.
        AddTextActivity.resultBitmap = null;
        start();
    }

    private void start() {
        activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        text = activity.findViewById(R.id.edittext);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including ones posted by click handlers and
        // by layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String typed() {
        return text.getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps the cell at the given position of a laid-out grid. */
    private static View tap(AdapterView<?> grid, int position) {
        // Idling first lets pending layout finish so the cells exist.
        idle();
        // Children exist only for visible rows, so the position is offset by the first visible
        // one.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        idle();
        return cell;
    }

    @Test
    public void keyPanelTypesSwitchesSetsAndHides() {
        // Change switches the key panel to another letter set, and a second Change switches back,
        // as the Q and W keys show.
        click(R.id.xQ);
        assertEquals("क", typed());
        click(R.id.xChange);
        click(R.id.xQ);
        assertEquals("कप", typed());
        click(R.id.xChange);
        click(R.id.xW);
        assertEquals("कपख", typed());

        // Num switches to digits and hides Change while on; a second Num restores the letters and
        // the Change key.
        click(R.id.xNum);
        assertEquals(View.INVISIBLE, visibility(R.id.xChange));
        click(R.id.xQ);
        assertEquals("कपख१", typed());
        click(R.id.xNum);
        assertEquals(View.VISIBLE, visibility(R.id.xChange));
        click(R.id.xQ);
        click(R.id.xSpace);
        assertEquals("कपख१प ", typed());

        // Each Back removes one character: first the space, then the letter before it.
        click(R.id.xBack);
        click(R.id.xBack);
        assertEquals("कपख१", typed());

        click(R.id.xDone);
        assertEquals(View.INVISIBLE, visibility(R.id.xKeyBoard));
        assertEquals(View.INVISIBLE, visibility(R.id.xK1));
    }

    private void chooseDictionary(int option) {
        click(R.id.imgSearch);
        // The search icon opens a list dialog; the test takes the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        tap(list, option);
        // Picking an option has to dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dictionaryChoiceSwitchesKeyboardAndIsKeptForNextStart() {
        // Option 0 turns on the system keyboard with the text input type, hides the key panel and
        // stores false under eng_filipino_flag.
        chooseDictionary(0);
        assertEquals(InputType.TYPE_CLASS_TEXT, text.getInputType());
        assertEquals(View.INVISIBLE, visibility(R.id.xKeyBoard));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eng_filipino_flag", true));

        // A new activity reads the stored flag, so the choice holds after a restart.
        start();
        assertEquals(InputType.TYPE_CLASS_TEXT, text.getInputType());
        assertEquals(View.INVISIBLE, visibility(R.id.xKeyBoard));
        // Option 1 sets TYPE_NULL so no system keyboard appears, shows the key panel and stores
        // true.
        chooseDictionary(1);
        assertEquals(InputType.TYPE_NULL, text.getInputType());
        assertEquals(View.VISIBLE, visibility(R.id.xKeyBoard));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eng_filipino_flag", false));

        start();
        assertEquals(InputType.TYPE_NULL, text.getInputType());
        assertEquals(View.VISIBLE, visibility(R.id.xKeyBoard));
    }

    @Test
    public void fontGridSetsTheTappedAssetFont() {
        click(R.id.iv_fontstyle);
        assertEquals(View.VISIBLE, visibility(R.id.lyfontlist));
        GridView grid = activity.findViewById(R.id.gvfontlist);
        assertTrue(grid.getAdapter() instanceof FontListAdapter);
        assertEquals(activity.fontFileNames.length, grid.getCount());
        tap(grid, 2);
        // assertSame needs createFromAsset to return the same Typeface object for the same path as
        // the activity's own call.
        assertSame(Typeface.createFromAsset(activity.getAssets(), activity.fontFileNames[2]), text.getTypeface());
    }

    @Test
    public void colourCellsSetTextAndShadowColours() {
        click(R.id.iv_color);
        assertEquals(View.VISIBLE, visibility(R.id.lycolorlist));
        GridView colours = activity.findViewById(R.id.gvcolorlist);
        tap(colours, 6);
        // Colour grid items are Integer colour values, and tapping one makes it the text colour.
        assertEquals(((Integer) colours.getItemAtPosition(6)).intValue(), text.getCurrentTextColor());
        GridView shadows = activity.findViewById(R.id.gvcolorshadow);
        tap(shadows, 3);
        assertEquals(((Integer) shadows.getItemAtPosition(3)).intValue(), text.getShadowColor());
        // Checks that the shadow pick did not also become the text colour.
        assertTrue(text.getCurrentTextColor() != text.getShadowColor());
    }

    @Test
    public void textureTabsShowGridsAndATapPaintsTheText() throws InterruptedException {
        click(R.id.iv_Style);
        int[] tabs = {R.id.fr4, R.id.fr5, R.id.fr6};
        int[] panels = {R.id.rl4, R.id.rl5, R.id.rl6};
        GridView[] grids = {activity.findViewById(R.id.rv4), activity.findViewById(R.id.rv5), activity.findViewById(R.id.rv6)};
        int[][] ids = {activity.firstTextureIds, activity.secondTextureIds, activity.thirdTextureIds};
        // Waits at most 100 rounds for the image loads: each round advances looper time by 50 ms
        // and sleeps 20 ms so background decoding can finish.
        for (int i = 0; i < 100 && !allLoaded(grids); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Each cell shows its thumbnail fitted to it by Picasso, and no error callback hid it.
        assertTrue(allLoaded(grids));
        for (GridView grid : grids) {
            assertTrue(grid.getChildCount() > 0);
            for (int c = 0; c < grid.getChildCount(); c++) {
                assertEquals(View.VISIBLE, grid.getChildAt(c).getVisibility());
            }
        }

        // Each tab shows only its own panel, and tapping the second cell of its grid puts a bitmap
        // shader on the text paint.
        for (int t = 0; t < 3; t++) {
            click(tabs[t]);
            for (int p = 0; p < 3; p++) {
                assertEquals(p == t ? View.VISIBLE : View.INVISIBLE, visibility(panels[p]));
            }
            assertEquals(ids[t].length, grids[t].getCount());
            // Clearing the shader first means the assert below can only pass if this tap set it.
            text.getPaint().setShader(null);
            tap(grids[t], 1);
            assertTrue(text.getPaint().getShader() instanceof BitmapShader);
            assertSame(activity.textShader, text.getPaint().getShader());
        }
    }

    private static boolean allLoaded(GridView[] grids) {
        for (GridView grid : grids) {
            for (int c = 0; c < grid.getChildCount(); c++) {
                ImageView cell = (ImageView) grid.getChildAt(c);
                // A cell counts as loaded once its drawable's width equals the cell's width, which
                // the fitted thumbnail gives.
                if (cell.getDrawable().getIntrinsicWidth() != cell.getWidth()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void sizeBarSetsTextSizeAndShadowBarsAndPresetsSetTheShadow() {
        click(R.id.iv_format);
        ((SeekBar) activity.findViewById(R.id.Seeksize)).setProgress(33);
        // The size bar's progress is taken as sp: progress 33 should give 33 sp in pixels for this
        // display.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 33, activity.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01f);

        click(R.id.iv_shadow);
        assertEquals(View.VISIBLE, visibility(R.id.lyshadow));
        ((SeekBar) activity.findViewById(R.id.SeekBlur)).setProgress(7);
        ((SeekBar) activity.findViewById(R.id.SeekX)).setProgress(4);
        ((SeekBar) activity.findViewById(R.id.SeekY)).setProgress(9);
        // The blur, X and Y bars set the shadow radius, dx and dy directly from their progress.
        assertShadow(7, 4, 9);
        // With no shadow colour picked from the grid, the shadow is red.
        assertEquals(Color.RED, text.getShadowColor());

        int[] presets = {R.id.Shadowone, R.id.Shadowtwo, R.id.Shadowthree, R.id.Shadowfour, R.id.Shadowfive};
        // Each preset sets radius 5 and a fixed offset pair, in the order of the preset ids.
        float[][] offsets = {{1, -5}, {1, 5}, {5, 1}, {-5, 1}, {5, 5}};
        for (int i = 0; i < presets.length; i++) {
            click(presets[i]);
            assertShadow(5, offsets[i][0], offsets[i][1]);
        }
    }

    @Test
    public void doneDrawsTheBlurSetAfterAPreset() {
        click(R.id.xQ);
        click(R.id.iv_shadow);
        // The preset first sets radius 5; the blur bar then raises it to 9, and done must keep 9
        // on the drawn text rather than the preset's value.
        click(R.id.Shadowtwo);
        ((SeekBar) activity.findViewById(R.id.SeekBlur)).setProgress(9);
        click(R.id.iv_done);
        assertEquals(9, ((TextView) activity.findViewById(R.id.txtEnteredText)).getShadowRadius(), 0f);
    }

    private void assertShadow(float radius, float dx, float dy) {
        assertEquals(radius, text.getShadowRadius(), 0f);
        assertEquals(dx, text.getShadowDx(), 0f);
        assertEquals(dy, text.getShadowDy(), 0f);
    }

    @Test
    public void doneReturnsTrimmedBitmapOrToastsWhenEmpty() {
        // With nothing typed, done only shows a toast: the activity stays open and no bitmap is
        // produced.
        click(R.id.iv_done);
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AddTextActivity.resultBitmap);

        // Two key taps give two letters, which done renders before returning RESULT_OK and
        // finishing.
        click(R.id.xQ);
        click(R.id.xW);
        click(R.id.iv_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = AddTextActivity.resultBitmap;
        View view = activity.findViewById(R.id.txtEnteredText);
        // The result is smaller than the text view in both directions, so it was cut down.
        assertTrue(result.getWidth() < view.getWidth() && result.getHeight() < view.getHeight());
        int w = result.getWidth(), h = result.getHeight();
        // Each of the four one-pixel edges holds at least one pixel with alpha above zero, so the
        // crop is tight to the drawn text.
        assertTrue(inked(result, 0, 0, 1, h) && inked(result, w - 1, 0, 1, h));
        assertTrue(inked(result, 0, 0, w, 1) && inked(result, 0, h - 1, w, 1));
    }

    /**
     * True when any pixel in the w by h rectangle at (x0, y0) is not fully transparent.
     */
    private static boolean inked(Bitmap b, int x0, int y0, int w, int h) {
        for (int x = x0; x < x0 + w; x++) {
            for (int y = y0; y < y0 + h; y++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
