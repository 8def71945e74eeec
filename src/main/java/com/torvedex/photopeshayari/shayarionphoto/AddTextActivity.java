/*
 * Lets the user type a line of text, style it, and turn it into a bitmap that is cropped to the
 * visible text and stored in the static resultBitmap before the activity finishes with RESULT_OK.
 * Text comes either from an in-app panel of 32 Devanagari/symbol keys or from the system keyboard,
 * as chosen in a dialog and saved in default shared preferences. initViews wires the font, colour,
 * texture, size and shadow controls. Each control writes style fields (currentTypeface,
 * pickedTextColor, textShader, textSize, shadow values and mode flags) and also applies the style
 * to the edit text live. The Done handler later copies those fields onto a TextView and captures
 * it. bindKeyButtons must run before any key layout or label method, and initViews must run before
 * the static hideKeyboardPanel, because both dereference fields that are assigned there.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvedex.photopeshayari.shayarionphoto.widget.KeyboardButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.FontListAdapter;
import com.squareup.picasso.Callback;

public class AddTextActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemClickListener
{

    /**
     * Leaves without calling setResult, so the caller gets the default cancelled result rather
     * than the RESULT_OK that the Done button sets.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * Default shared preferences, kept so the dictionary dialog can write the chosen input mode
     * back under the same key that initViews reads.
     */
    private SharedPreferences preferences;
    /**
     * True means the in-app key panel supplies input and the edit text refuses the system
     * keyboard; false means the system keyboard is used. applyInputMode acts on this value.
     */
    boolean useKeyPanel = true;
    private EditText inputEditText;
    private RelativeLayout tabPanelOne;
    private RelativeLayout tabPanelTwo;
    private RelativeLayout tabPanelThree;
    private LinearLayout shadowPanel;
    private LinearLayout colorPanel;
    private LinearLayout stylePanel;
    private LinearLayout formatPanel;
    private LinearLayout fontPanel;
    /**
     * These two keyboard views are static so that the static hideKeyboardPanel can reach them;
     * they stay null until initViews assigns them.
     */
    private static RelativeLayout keyboardLayout;
    private static RelativeLayout keyboardOverlay;

    public static RelativeLayout overlayLayout;
    private TextView tabLabelOne;
    private TextView tabLabelTwo;
    private TextView tabLabelThree;
    InputMethodManager inputMethodManager;
    /**
     * Edge length of each colour swatch, written directly into the grid cell's layout params in
     * pixels.
     */
    private static int colorCellSize = 80;
    /**
     * Blur and offsets for the custom shadow, driven by the three shadow seek bars and applied at
     * Done only while customShadowActive is set.
     */
    public int blurRadius;
    public int shadowOffsetX;
    public int shadowOffsetY;
    /**
     * Radius and offsets of the last tapped preset shadow. They stay 0 until a preset is tapped,
     * and the shadow colour grid always applies these values rather than the custom ones.
     */
    int presetShadowRadius;

    int presetShadowDx;
    int presetShadowDy;
    /**
     * Text size taken straight from the size seek bar's progress and passed to setTextSize, which
     * reads it in scaled pixels.
     */
    public int textSize;
    /**
     * Tiling shader from the last texture tapped; it is painted at Done only when solidColorMode
     * is false.
     */
    Shader textShader;
    /**
     * Typeface from the last font tapped; Done passes it to the result text even if no font was
     * ever picked.
     */
    private Typeface currentTypeface;
    /**
     * Cropped output of the Done button, held statically so it is still available after this
     * activity finishes; it is null when the rendered text had no visible pixel.
     */
    public static Bitmap resultBitmap;
    /**
     * Bitmap and canvas created by the most recent captureView call; each call replaces both.
     */
    public static Bitmap drawnBitmap;
    public static Canvas drawCanvas;

    // UI
    ImageView styleButton;
    ImageView doneButton;
    ImageView shadowButton;
    ImageView colorButton;
    ImageView fontButton;
    ImageView formatButton;
    GridView fontGrid;
    GridView colorGrid;
    GridView shadowColorGrid;
    private GridView textureGridOne;
    private GridView textureGridTwo;
    private GridView textureGridThree;
    public SeekBar blurSeekBar;
    public SeekBar offsetXSeekBar;
    public SeekBar offsetYSeekBar;
    public SeekBar sizeSeekBar;
    ImageView shadowImageOne;
    ImageView shadowImageTwo;
    ImageView shadowImageThree;
    ImageView shadowImageFour;
    ImageView shadowImageFive;

    /**
     * Colour actually passed to every setShadowLayer call; it starts as red and is replaced by
     * each tap in the shadow colour grid.
     */
    private int shadowColor = Color.RED;

    /**
     * Labels and tags for the second letter layout. Its 32 entries line up one to one with
     * keyButtons, so the array must not grow past keyButtons.length or the label loops would index
     * beyond the key array.
     */
    private String[] devanagariLabels = new String[]{"प", "फ", "ब", "भ", "म", "य", "र", "ल", "व", "श",
            "ष", "स", "ह", "व", "ह", "ब", "भ", "य", "फ", "इ", "आ", "ई", "उ", "ऋ", "ए", "ऐ",
            "ओ", "औ", "श्र", "क्ष", "ऊ", "ऋ"};
    /**
     * Drawable ids for the three texture tabs; each array backs both the grid adapter's thumbnails
     * and the matching item click handler, so position n in a grid is element n here.
     */
    int[] firstTextureIds = new int[]{
            R.drawable.sy1, R.drawable.sy2, R.drawable.sy3, R.drawable.sy4, R.drawable.sy5,
            R.drawable.sy6, R.drawable.sy7, R.drawable.sy8, R.drawable.sy9, R.drawable.sy10};
    int[] secondTextureIds = new int[]{R.drawable.candy2, R.drawable.sy11, R.drawable.sy12,
            R.drawable.sy13, R.drawable.sy14, R.drawable.sy15, R.drawable.sy16, R.drawable.sy17,
            R.drawable.sy18, R.drawable.sy19, R.drawable.sy20};
    int[] thirdTextureIds = new int[]{R.drawable.sy21, R.drawable.sy22, R.drawable.sy23, R.drawable.sy24,
            R.drawable.sy25, R.drawable.sy26, R.drawable.sy27, R.drawable.sy28, R.drawable.sy29, R.drawable.sy30};


    /**
     * Asset file names for the font grid, looked up by grid position. Asset lookups match case, so
     * the mixed .ttf/.TTF/.otf extensions must match the asset files exactly.
     */
    String[] fontFileNames = {"font21.ttf", "font22.ttf", "font23.ttf", "font24.ttf", "font25.ttf", "font26.ttf", "font27.ttf",
            "font28.TTF", "font29.ttf", "font30.ttf", "font31.otf", "font32.ttf", "font33.ttf", "font34.ttf", "font35.TTF",
            "font36.TTF", "font37.OTF", "font38.ttf", "font39.otf", "f1.ttf", "f2.ttf", "f3.ttf", "f4.TTF", "f5.ttf",
            "f6.TTF", "f7.ttf", "f8.ttf", "f9.ttf", "f10.TTF", "f11.ttf", "f12.ttf", "f13.TTF", "f14.TTF", "f15.ttf",
            "f16.ttf", "f17.ttf", "f18.ttf"};

    /**
     * The 32 character keys. Index n shows element n of whichever label array is active; the row
     * layout methods place them by index.
     */
    private KeyboardButton[] keyButtons = new KeyboardButton[32];

    private KeyboardButton spaceButton;
    private KeyboardButton doneKeyButton;
    private KeyboardButton backspaceButton;
    private KeyboardButton changeButton;
    private KeyboardButton numberToggleButton;
    /**
     * Tag values on changeButton. "lower" means the consonant layout is showing, so the next press
     * switches to devanagariLabels; "upper" means the reverse.
     */
    private String lowerTag = "lower";
    private String upperTag = "upper";
    /**
     * Display width in pixels, read in bindKeyButtons and divided by ten to get each key's width.
     */
    private int screenWidth;
    /**
     * Gate for deleteLastCharacter and appendKeyText. It is set by focus on the edit text or by
     * any click that reaches the character-key branch of onClick.
     */
    private boolean keyInputActive = false;
    private boolean modified = false;
    /**
     * Last computed key width, recomputed as screenWidth / 10 by each row layout method; for
     * example 1080 px gives 108.
     */
    private int keyWidth = 0;

    /**
     * Labels and tags for the default consonant layout. There are 20 consonants, 8 vowel signs,
     * two nasal marks given as escapes and two vowels, 32 in all, one per key.
     */
    private String[] consonantLabels = new String[]{"क", "ख", "ग", "घ", "ङ", "च", "छ", "ज", "झ", "ञ", "ट", "ठ", "ड",
            "ढ", "ण", "त", "थ", "द", "ध", "न", "ा", "ि", "ी", "ु", "ू", "े", "ै", "ो", "\u0901", "\u0902", "अ", "इ"};
    /**
     * Symbol layout for the number toggle: ten Devanagari digits followed by 22 punctuation marks,
     * again exactly 32 entries.
     */
    private String[] symbolKeys = {"१", "२", "३", "४", "५", "६", "७", "८", "९", "०", "!", ")", "'", "#", "$", "%", "&", "*",
            "?", "/", "+", "-", "@", "(", "\"", "_", "=", "]", "[", "<", ">", "|"};
    /**
     * Solid colour from the colour grid; Done applies it only while solidColorMode is true.
     */
    private int pickedTextColor = Color.WHITE;
    /**
     * Last colour tapped in the shadow grid; it is copied straight into shadowColor, which is the
     * value that is actually drawn.
     */
    private int pickedShadowColor = Color.WHITE;
    /**
     * Chooses between pickedTextColor (true) and textShader (false) at Done. Tapping a colour sets
     * it and tapping a texture clears it.
     */
    boolean solidColorMode = true;

    /**
     * Which shadow Done applies. A preset tap sets presetShadowActive and clears the other; any
     * shadow slider change does the reverse. While both are false, Done adds no shadow layer.
     */
    boolean presetShadowActive = false;
    boolean customShadowActive = false;

    /**
     * Converts HSV to a fully opaque colour: alpha is fixed at 255, hue is in degrees and
     * saturation and value run from 0 to 1.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap, which is also kept in drawnBitmap, with
     * drawCanvas as its canvas.
     */
    public static Bitmap captureView(View view) {
        // A view that has never been measured, such as the detached ImageView built at Done,
        // reports a height of 0. It is measured and laid out at the origin here so that it has a
        // size to draw into; an already measured view keeps its current bounds.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            drawnBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawnBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            drawnBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawnBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        // Drawing happens only after layout, because draw uses the bounds set just above.
        view.draw(drawCanvas);
        return drawnBitmap;
    }

    /**
     * Builds the 125-colour swatch list shared by the text and shadow colour grids: each hue loop
     * visits 19 hues (0, 20, ... 360 degrees).
     */
    public static ArrayList buildColorPalette() {
        ArrayList list = new ArrayList();
        int hue;
        // 19 fully saturated, full-brightness colours.
        for (hue = 0; hue <= 360; hue += 20) {
            list.add(hsvToColor(hue, 1.0f, 1.0f));
        }
        // 57 pastel tints, three saturation steps (0.25, 0.5, 0.75) per hue.
        for (hue = 0; hue <= 360; hue += 20) {
            list.add(hsvToColor(hue, 0.25f, 1.0f));
            list.add(hsvToColor(hue, 0.5f, 1.0f));
            list.add(hsvToColor(hue, 0.75f, 1.0f));
        }
        // 38 darker shades at value 0.5 and 0.75 per hue.
        for (hue = 0; hue <= 360; hue += 20) {
            list.add(hsvToColor(hue, 1.0f, 0.5f));
            list.add(hsvToColor(hue, 1.0f, 0.75f));
        }
        // 11 greys from black to white; for example x = 5 gives saturation 0 and value 0.5, a mid
        // grey.
        for (int x = 0; x <= 10; x++) {
            list.add(hsvToColor(0.0f, 0.0f, x / 10.0f));
        }
        return list;
    }


    /**
     * Drops the final char of the edit text by clearing it and appending everything but the last
     * char; for example "abc" becomes "ab". Empty or null text is left alone. It removes one
     * UTF-16 char per press, so a conjunct such as "क्ष", stored as three chars, needs three
     * presses.
     */
    private void deleteLastCharacter(View view) {
        if (keyInputActive) {
            CharSequence text = inputEditText.getText();
            if (text != null && text.length() > 0) {
                //delete last character from string
                inputEditText.setText("");
                inputEditText.append(text.subSequence(0, text.length() - 1));
            }
        }
    }


    /**
     * Appends the clicked key's String tag to the edit text. Because tags rather than labels are
     * used, the set*Tags methods decide what is typed; a null tag adds nothing. Nothing happens
     * until keyInputActive is set.
     */
    private void appendKeyText(View view) {
        if (keyInputActive) {
            String keyTag = (String) view.getTag();
            if (keyTag != null) {
                //add character to string
                inputEditText.append(keyTag);
            }
        }
    }

    /**
     * Static so that other code can close the key panel without an instance. It relies on
     * initViews having assigned both static layouts.
     */
    public static void hideKeyboardPanel() {
        keyboardOverlay.setVisibility(View.INVISIBLE);
        keyboardLayout.setVisibility(View.INVISIBLE);
    }

    private void showKeyboardPanel() {
        keyboardOverlay.setVisibility(View.VISIBLE);
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the input method to close any soft keyboard attached to the edit text's window.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(),0);
    }

    /**
     * Sizes the first row of keys, each one screenWidth / 10 wide. The index order is how keys are
     * placed on screen, not their order in keyButtons.
     */
    private void layoutRowOneKeys() {
        keyWidth = screenWidth / 10;
        keyButtons[16].setLayoutParams(keyWidth, 50);
        keyButtons[22].setLayoutParams(keyWidth, 50);
        keyButtons[4].setLayoutParams(keyWidth, 50);
        keyButtons[17].setLayoutParams(keyWidth, 50);
        keyButtons[19].setLayoutParams(keyWidth, 50);
        keyButtons[24].setLayoutParams(keyWidth, 50);
        keyButtons[20].setLayoutParams(keyWidth, 50);
        keyButtons[8].setLayoutParams(keyWidth, 50);
        keyButtons[14].setLayoutParams(keyWidth, 50);
        keyButtons[15].setLayoutParams(keyWidth, 50);
    }

    private void layoutRowTwoKeys() {
        keyWidth = screenWidth / 10;
        keyButtons[0].setLayoutParams(keyWidth, 50);
        keyButtons[18].setLayoutParams(keyWidth, 50);
        keyButtons[3].setLayoutParams(keyWidth, 50);
        keyButtons[5].setLayoutParams(keyWidth, 50);
        keyButtons[6].setLayoutParams(keyWidth, 50);
        keyButtons[7].setLayoutParams(keyWidth, 50);
        keyButtons[26].setLayoutParams(keyWidth, 50);
        keyButtons[9].setLayoutParams(keyWidth, 50);
        keyButtons[10].setLayoutParams(keyWidth, 50);
        keyButtons[11].setLayoutParams(keyWidth, 50);
        keyButtons[26].setLayoutParams(keyWidth, 50);
    }

    private void layoutRowThreeKeys() {
        keyWidth = screenWidth / 10;
        keyButtons[25].setLayoutParams(keyWidth, 50);
        keyButtons[23].setLayoutParams(keyWidth, 50);
        keyButtons[2].setLayoutParams(keyWidth, 50);
        keyButtons[21].setLayoutParams(keyWidth, 50);
        keyButtons[1].setLayoutParams(keyWidth, 50);
        keyButtons[13].setLayoutParams(keyWidth, 50);
        keyButtons[12].setLayoutParams(keyWidth, 50);
        keyButtons[27].setLayoutParams(keyWidth, 50);
        keyButtons[28].setLayoutParams(keyWidth, 50);
        // The backspace key takes a fixed 50 rather than a tenth of the screen and gets its own
        // background.
        backspaceButton.setLayoutParams(50, 50);
        backspaceButton.setBackgroundResource(R.drawable.back_top_layout_hover);
    }

    /**
     * Bottom row: the space key is four key widths, for example 432 on a 1080 px screen. The hide
     * and change keys use a fixed 60.
     */
    private void layoutBottomRowKeys() {
        keyWidth = screenWidth / 10;
        spaceButton.setLayoutParams(keyWidth * 4, 50);
        keyButtons[29].setLayoutParams(keyWidth, 50);
        keyButtons[30].setLayoutParams(keyWidth, 50);
        keyButtons[31].setLayoutParams(keyWidth, 50);
        numberToggleButton.setLayoutParams(keyWidth, 50);
        doneKeyButton.setLayoutParams(60, 50);
        changeButton.setLayoutParams(60, 50);
        changeButton.setBackgroundResource(R.drawable.change);
        doneKeyButton.setBackgroundResource(R.drawable.hide_high);
    }

    /**
     * Changes only the visible text of the keys. It sets numberToggleButton's tag to "12#", and
     * setConsonantTags must run afterwards to put "num" back, since onClick only acts on "num" or
     * "ABC".
     */
    private void showConsonantLabels() {
        changeButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < consonantLabels.length; i++) {
            keyButtons[i].setText(consonantLabels[i]);
        }
        numberToggleButton.setTag("12#");

    }

    /**
     * Sets what each key types in the consonant layout and marks changeButton "lower", so the next
     * change press moves to the second letter layout.
     */
    private void setConsonantTags() {
        for (int i = 0; i < consonantLabels.length; i++) {
            keyButtons[i].setTag(consonantLabels[i]);

        }
        changeButton.setTag(lowerTag);
        numberToggleButton.setTag("num");

    }

    /**
     * Shows the second letter layout and marks changeButton "upper" so the next press returns to
     * consonants. It also makes the change key visible again after the symbol layout hid it.
     */
    private void showDevanagariLabels() {
        changeButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < devanagariLabels.length; i++) {
            keyButtons[i].setText(devanagariLabels[i]);
        }
        changeButton.setTag(upperTag);
        numberToggleButton.setText("12#");


    }

    /**
     * Pairs with showDevanagariLabels. Setting the toggle tag to "num" makes the next toggle press
     * open the symbols.
     */
    private void setDevanagariTags() {
        for (int i = 0; i < devanagariLabels.length; i++) {
            keyButtons[i].setTag(devanagariLabels[i]);
        }
        numberToggleButton.setTag("num");
    }

    /**
     * Finds every key view and registers the activity as their click handler. This must run before
     * the layout and label methods, which dereference keyButtons, and it also records screenWidth
     * for them.
     */
    private void bindKeyButtons() {
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        keyButtons[0] = (KeyboardButton) findViewById(R.id.xQ);
        keyButtons[1] = (KeyboardButton) findViewById(R.id.xW);
        keyButtons[2] = (KeyboardButton) findViewById(R.id.xE);
        keyButtons[3] = (KeyboardButton) findViewById(R.id.xR);
        keyButtons[4] = (KeyboardButton) findViewById(R.id.xT);
        keyButtons[5] = (KeyboardButton) findViewById(R.id.xY);
        keyButtons[6] = (KeyboardButton) findViewById(R.id.xU);
        keyButtons[7] = (KeyboardButton) findViewById(R.id.xI);
        keyButtons[8] = (KeyboardButton) findViewById(R.id.xO);
        keyButtons[9] = (KeyboardButton) findViewById(R.id.xP);
        keyButtons[10] = (KeyboardButton) findViewById(R.id.xL);
        keyButtons[11] = (KeyboardButton) findViewById(R.id.xA);
        keyButtons[12] = (KeyboardButton) findViewById(R.id.xS);
        keyButtons[13] = (KeyboardButton) findViewById(R.id.xD);
        keyButtons[14] = (KeyboardButton) findViewById(R.id.xF);
        keyButtons[15] = (KeyboardButton) findViewById(R.id.xG);
        keyButtons[16] = (KeyboardButton) findViewById(R.id.xH);
        keyButtons[17] = (KeyboardButton) findViewById(R.id.xJ);
        keyButtons[18] = (KeyboardButton) findViewById(R.id.xK);
        keyButtons[19] = (KeyboardButton) findViewById(R.id.xS1);
        keyButtons[20] = (KeyboardButton) findViewById(R.id.xS2);
        keyButtons[21] = (KeyboardButton) findViewById(R.id.xZ);
        keyButtons[22] = (KeyboardButton) findViewById(R.id.xX);
        keyButtons[23] = (KeyboardButton) findViewById(R.id.xC);
        keyButtons[24] = (KeyboardButton) findViewById(R.id.xV);
        keyButtons[25] = (KeyboardButton) findViewById(R.id.xB);
        keyButtons[26] = (KeyboardButton) findViewById(R.id.xN);
        keyButtons[27] = (KeyboardButton) findViewById(R.id.xM);
        keyButtons[28] = (KeyboardButton) findViewById(R.id.xS3);
        keyButtons[29] = (KeyboardButton) findViewById(R.id.xS4);
        keyButtons[30] = (KeyboardButton) findViewById(R.id.xS5);
        keyButtons[31] = (KeyboardButton) findViewById(R.id.xS6);
        spaceButton = (KeyboardButton) findViewById(R.id.xSpace);
        doneKeyButton = (KeyboardButton) findViewById(R.id.xDone);
        changeButton = (KeyboardButton) findViewById(R.id.xChange);
        backspaceButton = (KeyboardButton) findViewById(R.id.xBack);
        numberToggleButton = (KeyboardButton) findViewById(R.id.xNum);

        //set key button listeners
        for (KeyboardButton key : keyButtons) {
            // A key id missing from the layout leaves a null slot, and this loop then throws;
            // applyInputMode guards the same loop with a catch.
            key.setOnClickListener(this);
        }
        spaceButton.setOnClickListener(this);
        doneKeyButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        numberToggleButton.setOnClickListener(this);
    }

    /**
     * Puts the 32 symbols on the keys and relabels the toggle "ABC" so the user can get back to
     * letters.
     */
    private void showSymbolLabels() {
        for (int i = 0; i < symbolKeys.length; i++) {
            keyButtons[i].setText(symbolKeys[i]);
        }
        numberToggleButton.setText("ABC");
    }

    /**
     * Sets the symbol tags and the toggle tag "ABC", which onClick reads to return to the letter
     * layout.
     */
    private void setSymbolTags() {
        for (int i = 0; i < symbolKeys.length; i++) {
            keyButtons[i].setTag(symbolKeys[i]);

        }
        numberToggleButton.setTag("ABC");

    }

    /**
     * Crops the bitmap to the smallest rectangle holding every pixel with alpha above zero, or
     * returns null if there is none.
     */
    Bitmap trimTransparentBorders(Bitmap srcBitmap) {
        // The bounds start inverted (min at the full size, max at -1), so any visible pixel pulls
        // them inward, while a fully transparent bitmap leaves max below min.
        int minX, minY, maxX, maxY;
        minX = srcBitmap.getWidth();
        minY = srcBitmap.getHeight();
        maxX = -1;
        maxY = -1;

        for (int y = 0; y < srcBitmap.getHeight(); y++) {
            for (int x = 0; x < srcBitmap.getWidth(); x++) {

                int pixelColor = srcBitmap.getPixel(x, y);
                // Shifting right by 24 and masking with 255 isolates the alpha byte and drops the
                // sign extension; for example 0x80FF0000 gives 128.
                int alpha = (pixelColor >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }

            }
        }

        // Check for empty image
        if (maxX < minX || maxY < minY)
            return null;

        // Width and height are inclusive spans. With visible pixels only at (2,3) and (5,7), the
        // crop starts at (2,3) and is 5 - 2 + 1 = 4 wide and 7 - 3 + 1 = 5 tall.
        return Bitmap.createBitmap(srcBitmap,minX,minY
                ,maxX - minX + 1, maxY - minY + 1);
    }

    /**
     * The layout must be set before initViews, because every findViewById there looks inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        initViews();
        Toast.makeText(this, "Please Enter Text...!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the saved input mode, finds and wires every control, and sets the initial key layout,
     * seek bar values and window size. All listeners below share the style fields that Done later
     * reads.
     */
    protected void initViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing preference defaults to true, so a first launch uses the in-app key panel.
        useKeyPanel = preferences.getBoolean("eng_filipino_flag", true);
        // Assigns the static keyboard layouts that hideKeyboardPanel and showKeyboardPanel toggle;
        // these must be set before applyInputMode is called below.
        keyboardOverlay = (RelativeLayout) findViewById(R.id.xK1);

        keyboardLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Local TextView that receives every style change alongside the edit text. Only the
        // listeners created in this method can reach it.
        final TextView previewText = new TextView(this);

        inputEditText = (EditText) findViewById(R.id.edittext);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is requested here, and later hideSoftKeyboard and applyInputMode
        // decide its final state according to the chosen mode.
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);

        fontPanel = (LinearLayout) findViewById(R.id.lyfontlist);
        fontPanel.setVisibility(View.GONE);
        fontGrid = (GridView) findViewById(R.id.gvfontlist);

        //handle Search click
        ImageView searchImg = (ImageView) findViewById(R.id.imgSearch);
        // The search icon opens the dictionary dialog, where the user switches between the key
        // panel and the system keyboard.
        searchImg.setOnClickListener(new DictionaryClickListener());

        // initialize keyboard view
        bindKeyButtons();

        // The four row layout calls only size keys, so their order does not matter, but all of
        // them need bindKeyButtons to have run first.
        layoutRowOneKeys();

        layoutRowTwoKeys();

        layoutRowThreeKeys();

        layoutBottomRowKeys();

        //set consonant keys and update letter tags
        showConsonantLabels();

        // Labels and then tags: the tag call must come second so that the toggle ends up tagged
        // "num" rather than "12#".
        setConsonantTags();

        // Applies the saved mode, which sets the edit text's input type, the key panel's
        // visibility and the listeners.
        applyInputMode();

        hideSoftKeyboard();
        // The adapter receives the same name array that the click handler indexes, so grid
        // positions and file names stay aligned.
        fontGrid.setAdapter(new FontListAdapter(AddTextActivity.this,fontFileNames));

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // A new Typeface is loaded from assets on every tap; it is stored so that Done can
                // give the result text the same font.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFileNames[position]);
                inputEditText.setTypeface(currentTypeface);
                previewText.setTypeface(currentTypeface);
            }
        });

        colorPanel = (LinearLayout) findViewById(R.id.lycolorlist);
        colorPanel.setVisibility(View.GONE);

        colorGrid = (GridView) findViewById(R.id.gvcolorlist);

        shadowColorGrid = (GridView) findViewById(R.id.gvcolorshadow);

        // One palette instance backs both colour grids, so the same position gives the same colour
        // in each.
        final ArrayList list = buildColorPalette();

        // Each swatch reuses the stock one-line list item: its text is blanked and the item is
        // painted in the palette colour.
        final ArrayAdapter colorAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_1, list) {
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(((Integer) list.get(position)).intValue());
                view.setText("");
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                // The cell is forced to a colorCellSize square, replacing the match-parent params
                // set just before.
                params.width = colorCellSize;
                params.height = colorCellSize;
                view.setLayoutParams(params);
                view.requestLayout();
                return view;
            }
        };

        colorGrid.setAdapter(colorAdapter);

        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid returns the boxed Integer from the palette list for this position.
                pickedTextColor = ((Integer) parent.getItemAtPosition(position)).intValue();
                solidColorMode = true;
                // The texture shader is cleared first because, while a shader is set on the paint,
                // it takes precedence over the text colour; without this a previously chosen
                // texture would keep showing.
                inputEditText.getPaint().setShader(null);
                previewText.getPaint().setShader(null);
                inputEditText.setTextColor(pickedTextColor);
                previewText.setTextColor(pickedTextColor);
            }
        });

        // Shares the text colour adapter, so the shadow grid offers the same 125 colours.
        shadowColorGrid.setAdapter(colorAdapter);

        shadowColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pickedShadowColor = ((Integer) parent.getItemAtPosition(position)).intValue();
                // Only shadowColor feeds setShadowLayer; pickedShadowColor just records the tap.
                shadowColor = pickedShadowColor;
                inputEditText.getPaint().setShader(null);
                previewText.getPaint().setShader(null);
                // Uses the preset radius and offsets even while the custom sliders are active.
                // Before any preset is tapped they are all 0, and a radius of 0 removes the shadow
                // layer. This handler also clears the shader but leaves solidColorMode unchanged.
                inputEditText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
                previewText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
            }
        });

        tabLabelOne = (TextView) findViewById(R.id.fr4);
        tabLabelTwo = (TextView) findViewById(R.id.fr5);
        tabLabelThree = (TextView) findViewById(R.id.fr6);
        tabPanelOne = (RelativeLayout) findViewById(R.id.rl4);
        tabPanelTwo = (RelativeLayout) findViewById(R.id.rl5);
        tabPanelThree = (RelativeLayout) findViewById(R.id.rl6);
        textureGridOne = (GridView) findViewById(R.id.rv4);
        textureGridTwo = (GridView) findViewById(R.id.rv5);
        textureGridThree = (GridView) findViewById(R.id.rv6);
        // Each tab label shows its own texture panel and hides the other two.
        tabLabelOne.setOnClickListener(new TabOneToggleListener());
        tabLabelTwo.setOnClickListener(new TabTwoToggleListener());
        tabLabelThree.setOnClickListener(new TabThreeToggleListener());
        textureGridOne.setAdapter(new FirstTextureAdapter(this));


        textureGridOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                solidColorMode = false;
                // The resource id at this position is decoded again on every tap, so each
                // selection builds a new bitmap and shader.
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), firstTextureIds[position]);
                // REPEAT on both axes tiles the texture across text that is larger than the image.
                textShader = new BitmapShader(imageBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                inputEditText.getPaint().setShader(textShader);
                previewText.getPaint().setShader(textShader);
                // Setting the text to its current value makes the views lay out and draw again
                // with the new shader; previewText also takes the edit text's content here.
                inputEditText.setText(inputEditText.getText());
                previewText.setText(inputEditText.getText());
            }
        });

        textureGridTwo.setAdapter(new SecondTextureAdapter(this));

        textureGridTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                solidColorMode = false;
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), secondTextureIds[position]);
                textShader = new BitmapShader(imageBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                inputEditText.getPaint().setShader(textShader);
                previewText.getPaint().setShader(textShader);
                inputEditText.setText(inputEditText.getText());
                previewText.setText(inputEditText.getText());
            }
        });

        textureGridThree.setAdapter(new ThirdTextureAdapter(this));

        textureGridThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                solidColorMode = false;
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), thirdTextureIds[position]);
                textShader = new BitmapShader(imageBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                inputEditText.getPaint().setShader(textShader);
                previewText.getPaint().setShader(textShader);
                inputEditText.setText(inputEditText.getText());
                previewText.setText(inputEditText.getText());
            }
        });


        // All five tool panels start hidden; each toolbar icon below shows exactly one of them.
        formatPanel = (LinearLayout) findViewById(R.id.lyFormat);
        formatPanel.setVisibility(View.GONE);
        shadowPanel = (LinearLayout) findViewById(R.id.lyshadow);
        shadowPanel.setVisibility(View.GONE);
        stylePanel = (LinearLayout) findViewById(R.id.lyStyle);
        stylePanel.setVisibility(View.GONE);
        fontButton = (ImageView) findViewById(R.id.iv_fontstyle);
        // The panel buttons call hideAllPanels and then hideKeyboardPanel so that only the chosen
        // panel stays on screen. The font, colour and shadow buttons also close the soft keyboard;
        // the style and format buttons do not.
        fontButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAllPanels();
                hideKeyboardPanel();
                fontPanel.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
        });
        colorButton = (ImageView) findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                hideAllPanels();
                hideKeyboardPanel();
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        styleButton = (ImageView) findViewById(R.id.iv_Style);
        styleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAllPanels();
                hideKeyboardPanel();
                stylePanel.setVisibility(View.VISIBLE);
            }
        });
        formatButton = (ImageView) findViewById(R.id.iv_format);
        formatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideAllPanels();
                hideKeyboardPanel();
                formatPanel.setVisibility(View.VISIBLE);
            }
        });
        sizeSeekBar = (SeekBar) findViewById(R.id.Seeksize);
        // Progress maps one to one to text size, for example 20 becomes setTextSize(20).
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                inputEditText.setTextSize(textSize);
                previewText.setTextSize(textSize);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener is attached before this call, so when this changes the progress it also
        // fills textSize and sizes both views.
        sizeSeekBar.setProgress(20);

        blurSeekBar = (SeekBar) findViewById(R.id.SeekBlur);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any move of a shadow slider switches to the custom shadow and redraws with all
                // three current slider values.
                presetShadowActive = false;
                customShadowActive = true;
                blurRadius = progress;
                inputEditText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
                previewText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The maximum is set after the listener is attached, so blur ranges from 0 to 15.
        blurSeekBar.setMax(15);
        blurSeekBar.setProgress(0);

        offsetXSeekBar = (SeekBar) findViewById(R.id.SeekX);
        offsetXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                presetShadowActive = false;
                customShadowActive = true;
                // A blur of 0 would remove the shadow, so moving an offset first raises the blur
                // to 3. That call runs the blur listener, which sets blurRadius to 3. For example,
                // dragging X to 4 from a blur of 0 draws the shadow with radius 3 and dx 4.
                if (blurSeekBar.getProgress() == 0) {
                    blurSeekBar.setProgress(3);
                }
                shadowOffsetX = progress;
                inputEditText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
                previewText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Offsets start at 0. Because seek bar progress does not go below 0, the slider shadows
        // only fall right and down.
        offsetXSeekBar.setProgress(0);

        offsetYSeekBar = (SeekBar) findViewById(R.id.SeekY);
        offsetYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                presetShadowActive = false;
                customShadowActive = true;

                if (blurSeekBar.getProgress() == 0) {
                    blurSeekBar.setProgress(3);
                }
                shadowOffsetY = progress;
                inputEditText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
                previewText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        offsetYSeekBar.setProgress(0);
        shadowButton = (ImageView) findViewById(R.id.iv_shadow);
        shadowImageOne = (ImageView) findViewById(R.id.Shadowone);
        shadowImageTwo = (ImageView) findViewById(R.id.Shadowtwo);
        shadowImageThree = (ImageView) findViewById(R.id.Shadowthree);
        shadowImageFour = (ImageView) findViewById(R.id.Shadowfour);
        shadowImageFive = (ImageView) findViewById(R.id.Shadowfive);

        shadowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                hideAllPanels();
                hideKeyboardPanel();
                shadowPanel.setVisibility(View.VISIBLE);
            }
        });

        // Each preset uses radius 5 and fixed offsets, here 1 right and 5 up. It replaces the
        // custom shadow on the edit text but does not touch previewText.
        shadowImageOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customShadowActive = false;
                presetShadowActive = true;
                presetShadowRadius = 5;
                presetShadowDx = 1;
                presetShadowDy = -5;
                inputEditText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
            }
        });
        shadowImageTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customShadowActive = false;
                presetShadowActive = true;
                presetShadowRadius = 5;
                presetShadowDx = 1;
                presetShadowDy = 5;
                inputEditText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
            }
        });
        shadowImageThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customShadowActive = false;
                presetShadowActive = true;
                presetShadowRadius = 5;
                presetShadowDx = 5;
                presetShadowDy = 1;
                inputEditText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
            }
        });
        shadowImageFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customShadowActive = false;
                presetShadowActive = true;
                presetShadowRadius = 5;
                presetShadowDx = -5;
                presetShadowDy = 1;
                inputEditText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
            }
        });
        shadowImageFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customShadowActive = false;
                presetShadowActive = true;
                presetShadowRadius = 5;
                presetShadowDx = 5;
                presetShadowDy = 5;
                inputEditText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
            }
        });



        doneButton = (ImageView) findViewById(R.id.iv_done);
        final TextView resultText = (TextView) findViewById(R.id.txtEnteredText);
        // The drawing cache is enabled up front so that buildDrawingCache at Done yields a bitmap
        // of the styled text.
        resultText.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String textString = inputEditText.getText().toString();
                // Empty text stops here with a toast; the activity stays open and resultBitmap is
                // not changed.
                if (textString.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                resultText.setText(textString);
                resultText.setTypeface(currentTypeface);
                resultText.setGravity(Gravity.CENTER);
                resultText.setTextSize(textSize);
                // At most one of these flags is set, because each shadow control clears the other.
                // With neither set, the result text gets no shadow layer.
                if (customShadowActive) {
                    resultText.setShadowLayer(blurRadius, shadowOffsetX, shadowOffsetY, shadowColor);
                }
                if (presetShadowActive) {
                    resultText.setShadowLayer(presetShadowRadius, presetShadowDx, presetShadowDy, shadowColor);
                }
                // solidColorMode selects either the flat colour or the tiled texture; only one of
                // them is applied.
                if (solidColorMode) {
                    resultText.setTextColor(pickedTextColor);
                } else {
                    resultText.getPaint().setShader(textShader);
                }
                // The cached bitmap is wrapped in a new, detached ImageView, so captureView takes
                // its measuring branch and renders the view at its measured size.
                ImageView imageView = new ImageView(AddTextActivity.this);
                resultText.buildDrawingCache();
                Bitmap bitmap = resultText.getDrawingCache();
                imageView.setImageBitmap(bitmap);
                resultBitmap = captureView(imageView);
                // Transparent margins around the text are cut away. If nothing was visible, the
                // crop returns null and resultBitmap becomes null.
                resultBitmap = trimTransparentBorders(resultBitmap);
                // The cache is released only after captureView has drawn its bitmap into the new
                // one.
                resultText.setDrawingCacheEnabled(false);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                // RESULT_OK tells the caller that resultBitmap holds a new capture.
                setResult(RESULT_OK);
                finish();
            }
        });


        // The window attributes are copied, changed and set back, because setAttributes applies
        // the object that is passed in.
        Window theWindow = getWindow();
        WindowManager.LayoutParams theAttributes = new WindowManager.LayoutParams();
        theAttributes.copyFrom(theWindow.getAttributes());
        // The window fills the screen in both directions.
        theAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        theAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        theWindow.setAttributes(theAttributes);

    }

    /**
     * Uses GONE so that hidden tool panels take no space; the panel buttons call this before
     * showing their own panel.
     */
    public void hideAllPanels() {
        shadowPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        stylePanel.setVisibility(View.GONE);
        formatPanel.setVisibility(View.GONE);
    }

    /**
     * Uses INVISIBLE rather than GONE because each tab listener checks for INVISIBLE to decide
     * whether to show its panel.
     */
    public void hideTabPanels() {
        tabPanelOne.setVisibility(View.INVISIBLE);
        tabPanelTwo.setVisibility(View.INVISIBLE);
        tabPanelThree.setVisibility(View.INVISIBLE);
    }


    /**
     * Caches the thumbnail ImageView on a recycled grid cell so the three texture adapters skip
     * findViewById on reuse.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Shows the first texture set as grid thumbnails. getItem returns null, so the click handlers
     * map positions to firstTextureIds instead of reading items.
     */
    class FirstTextureAdapter extends BaseAdapter {
        Context context;

        /**
         * The same array instance as firstTextureIds, so the thumbnails and the click handler
         * agree on every position.
         */
        private final int[] textureIds;
        private LayoutInflater inflater;
        final boolean assertionsDisabled = true;

        FirstTextureAdapter(Context context) {
            this.textureIds = firstTextureIds;
            this.inflater = LayoutInflater.from(context);
            this.context = context;

        }

        public int getCount() {
            return this.textureIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // A new cell is inflated and tagged with its holder; a recycled cell returns its
            // holder from the tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.frame_image, parent, false);
                holder = new ViewHolder();
                // assertionsDisabled is always true, so this branch always runs and the
                // AssertionError is never thrown.
                if (this.assertionsDisabled || convertView != null) {
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(holder);
                } else {
                    throw new AssertionError();
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Picasso loads the drawable resized to fit the ImageView and shows the launcher icon
            // while it loads. The callback sets the visibility both ways, because a recycled cell
            // may have been hidden by an earlier failed load.
            Picasso.with(context).load(textureIds[position]).placeholder(R.mipmap.ic_launcher).fit().into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            });
            return convertView;
        }
    }

    /**
     * Same as FirstTextureAdapter but backed by secondTextureIds, so its positions match the
     * second texture grid's click handler.
     */
    class SecondTextureAdapter extends BaseAdapter {
        Context context;

        private final int[] textureIds;
        private LayoutInflater inflater;
        final boolean assertionsDisabled = true;

        SecondTextureAdapter(Context context) {
            this.textureIds = secondTextureIds;
            this.inflater = LayoutInflater.from(context);
            this.context = context;

        }

        public int getCount() {
            return this.textureIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.frame_image, parent, false);
                holder = new ViewHolder();
                if (this.assertionsDisabled || convertView != null) {
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(holder);
                } else {
                    throw new AssertionError();
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(context).load(textureIds[position]).placeholder(R.mipmap.ic_launcher).fit().into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            });
            return convertView;
        }
    }

    /**
     * Same as FirstTextureAdapter but backed by thirdTextureIds, for the third texture grid.
     */
    class ThirdTextureAdapter extends BaseAdapter {
        Context context;

        private final int[] textureIds;
        private LayoutInflater inflater;
        final boolean assertionsDisabled = true;

        ThirdTextureAdapter(Context context) {
            this.textureIds = thirdTextureIds;
            this.inflater = LayoutInflater.from(context);
            this.context = context;

        }

        public int getCount() {
            return this.textureIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.frame_image, parent, false);
                holder = new ViewHolder();
                if (this.assertionsDisabled || convertView != null) {
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(holder);
                } else {
                    throw new AssertionError();
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Picasso.with(context).load(textureIds[position]).placeholder(R.mipmap.ic_launcher).fit().into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    holder.imageView.setVisibility(View.INVISIBLE);
                }
            });
            return convertView;
        }
    }

    /**
     * Every tab panel is hidden before the check, so the check always finds this panel INVISIBLE.
     * Each click therefore leaves exactly this panel visible.
     */
    class TabOneToggleListener implements View.OnClickListener {
        public void onClick(View v) {
            hideTabPanels();
            if (tabPanelOne.getVisibility() == View.INVISIBLE) {
                tabPanelOne.setVisibility(View.VISIBLE);
            } else {
                tabPanelOne.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same flow as TabOneToggleListener for the second panel: all three are hidden and then this
     * one is shown.
     */
    class TabTwoToggleListener implements View.OnClickListener {
        public void onClick(View v) {
            hideTabPanels();
            if (tabPanelTwo.getVisibility() == View.INVISIBLE) {
                tabPanelTwo.setVisibility(View.VISIBLE);
            } else {
                tabPanelTwo.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same flow for the third panel; after a click only tabPanelThree is visible.
     */
    class TabThreeToggleListener implements View.OnClickListener {
        public void onClick(View v) {
            hideTabPanels();
            if (tabPanelThree.getVisibility() == View.INVISIBLE) {
                tabPanelThree.setVisibility(View.VISIBLE);
            } else {
                tabPanelThree.setVisibility(View.INVISIBLE);
            }
        }
    }

    class DictionaryClickListener implements View.OnClickListener {

        /**
         * Listens for click on dictionary option
         */
        @Override
        public void onClick(View v) {
            // The dialog is shown first and the tool panels are then hidden behind it.
            showDictionaryDialog();
            hideAllPanels();
        }
    }

    /**
     * Show a dialog to choose which dictionary to use
     */
    public void showDictionaryDialog() {

        //set options
        CharSequence[] optionStrings = {"English-Hindi", "Hindi-English"};

        //dialog
        AlertDialog.Builder dictionaryDialog = new AlertDialog.Builder(this);
        dictionaryDialog.setTitle("Select Dictionary");
        // The preselected row mirrors the saved mode: 1 ("Hindi-English") when the key panel is in
        // use, otherwise 0.
        dictionaryDialog.setSingleChoiceItems(optionStrings,
                (useKeyPanel ? 1:0),
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int optionIndex) {
                        // Row 0 chooses the system keyboard and row 1 chooses the in-app key
                        // panel; the mode is applied at once.
                        useKeyPanel = optionIndex == 0 ? false : true;
                        applyInputMode();
                        // commit writes the preference synchronously, so initViews reads the same
                        // mode on the next launch.
                        preferences.edit().putBoolean("eng_filipino_flag",
                                useKeyPanel).commit();
                        // The text is cleared whenever a mode is chosen, so text typed under the
                        // previous mode is not kept.
                        inputEditText.setText("");
                        dialog.dismiss();
                    }
                });
        dictionaryDialog.show();
    }

    /**
     * When useKeyPanel is true, TYPE_NULL stops the system keyboard from opening for the
     * edit text, and the in-app key panel takes its input. When it is false, the listeners are
     * removed and the system keyboard is used.
     */
    public void applyInputMode() {
        if (useKeyPanel) {
            inputEditText.setInputType(InputType.TYPE_NULL);
            showKeyboardPanel();
            // If any key is null, the loop throws. The warning is logged and the method returns,
            // so the special keys and the edit text listeners below are not wired.
            try {
                for (KeyboardButton key : keyButtons) {
                    key.setOnClickListener(this);
                }
            } catch (Exception ex) {
                Log.w(this.getClass().getName(), ex.toString());
                return;
            }
            spaceButton.setOnClickListener(this);
            doneKeyButton.setOnClickListener(this);
            backspaceButton.setOnClickListener(this);
            changeButton.setOnClickListener(this);
            numberToggleButton.setOnClickListener(this);

            //respond to focus to keyboard input
            inputEditText.setOnTouchListener(this);
            // Routing the edit text's focus, touch and click to this activity lets onTouch keep
            // the system keyboard closed and show the key panel instead.
            inputEditText.setOnFocusChangeListener(this);
            inputEditText.setOnClickListener(this);
        } else {
            // Restores ordinary text input and detaches the panel listeners, so touches reach the
            // edit text normally again.
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEditText.setOnTouchListener(null);
            inputEditText.setOnFocusChangeListener(null);
            inputEditText.setOnClickListener(null);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to open the system keyboard right away for text
            // mode.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            hideKeyboardPanel();
        }
    }

    /**
     * Handles clicks on the key panel and on the edit text. The change key switches letter
     * layouts; the hide, backspace and number keys take the middle branch; every other view types
     * its tag.
     */
    public void onClick(View view) {
        // The tag records which letter layout is showing, so each press flips to the other layout
        // and then updates the tag.
        if (view == changeButton) {
            if (changeButton.getTag().equals(upperTag)) {
                showConsonantLabels();
                setConsonantTags();
            } else if (changeButton.getTag().equals(lowerTag)) {
                showDevanagariLabels();
                setDevanagariTags();
            }
        } else if (view == doneKeyButton || view == backspaceButton ||
                view == changeButton || view == numberToggleButton) {
            if (view == doneKeyButton) {
                hideKeyboardPanel();
            } else if (view == backspaceButton) {
                deleteLastCharacter(view);
            } else if (view == numberToggleButton) {
                // The tag is read once into a local, so the second check still sees the value from
                // before the swap. On "num", setSymbolTags changes the toggle tag to "ABC", but
                // the local is still "num", so the letter branch does not run in the same press.
                String tag = (String) numberToggleButton.getTag();
                // The symbol layout has no second page, so the change key is hidden while it
                // shows.
                if (tag.equals("num")) {
                    showSymbolLabels();
                    setSymbolTags();
                    changeButton.setVisibility(View.INVISIBLE);
                }
                // Leaving the symbols always goes to the second letter layout, which also brings
                // the change key back.
                if (tag.equals("ABC")) {
                    showDevanagariLabels();
                    setDevanagariTags();
                }
            }
        } else {
            // Any click that is not a special key, including the space key and the edit text
            // itself, enables input and appends the view's tag; a view with a null tag appends
            // nothing.
            keyInputActive = true;
            appendKeyText(view);
        }
    }

    /**
     * Focus can only turn typing on; losing focus leaves keyInputActive unchanged.
     */
    public void onFocusChange(View view, boolean gainFocus) {
        if (view == inputEditText && gainFocus) {
            keyInputActive = true;
        }
    }

    /**
     * Registered only in key panel mode. Each touch on the edit text closes the system keyboard
     * and shows the in-app panel.
     */
    public boolean onTouch(View view, MotionEvent e) {
        if (view == inputEditText) {
            hideSoftKeyboard();
            showKeyboardPanel();
        }
        // Returning true consumes every touch, so the edit text never processes the touch itself
        // and cannot bring up the system keyboard.
        return true;
    }

    /**
     * Hides overlayLayout. The field is public and static, and this class never assigns it, so it
     * must already be set when this runs.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        overlayLayout.setVisibility(View.GONE);
    }
}
