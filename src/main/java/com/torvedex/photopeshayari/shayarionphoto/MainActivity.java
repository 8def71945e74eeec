/*
 * Builds a picture inside frameContainer and saves it as a JPEG. The layers are a colour-filled or
 * drawable background, a cropped gallery photo, a text view, and stickers made from the text
 * editor or frame picker. Other screens hand data back through static fields rather than Intent
 * extras: ImageHolder.bitmap, AddTextActivity.resultBitmap, FrameActivity.selectedFrameId, and
 * this class's uri and file. Most toolbar actions check a full-screen ad first. If that ad is
 * loaded it is shown and the action runs from onAdClosed; otherwise the action runs at once.
 * Several click listeners then build and load a new ad for the next click.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvedex.photopeshayari.shayarionphoto.gettersetter.CrownDataList;
import com.torvedex.photopeshayari.shayarionphoto.gettersetter.DataList;
import com.torvedex.photopeshayari.shayarionphoto.gettersetter.DataList4;
import com.torvedex.photopeshayari.shayarionphoto.textStickerDemo.StickerImageView;
import com.torvedex.photopeshayari.shayarionphoto.textStickerDemo.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.FullScreenAd;
import unnamed.AppData;
import unnamed.ImageHolder;
import unnamed.M4Adapter;
import unnamed.FrameAdapter;
import unnamed.OnM4ItemClickListener;
import unnamed.OnFrameClickListener;
import unnamed.TextTouchListener;
import unnamed.TouchCallback;
import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity implements OnM4ItemClickListener,OnFrameClickListener {
    private ArrayList<View> views;
    private ImageView gradientIcon;
    private ImageView textColorIcon;
    private ImageView crownIcon;
    private ImageView backgroundIcon;
    private ImageView backButton;
    private ImageView galleryButton;
    private ImageView saveButton;
    private ImageView borderIcon;
    private ImageView fontIcon;
    private TextView sayriText;
    private RecyclerView frameList;
    private RecyclerView m4List;
    private RecyclerView crownList;
    private FrameAdapter frameAdapter;
    private LinearLayoutManager frameLayoutManager;
    private DataList frameData;
    private CrownDataList crownData;
    private DataList4 m4Data;
    private LinearLayoutManager crownLayoutManager;
    private M4Adapter m4Adapter;
    private LinearLayoutManager m4LayoutManager;
    /**
     * Filled in onCreate with one DataList per entry of frameIds, in array order, and handed to
     * FrameAdapter.
     */
    private ArrayList<DataList> frameItems = new ArrayList<>();
    private ArrayList<DataList4> eyeItems = new ArrayList<>();

    private RelativeLayout rootLayout;
    private RelativeLayout m4Panel;
    private RelativeLayout crownPanel;
    private RelativeLayout stickerPanel;

    /**
     * Starting colour offered by the background picker; it is replaced only when the picker
     * returns OK.
     */
    int backgroundColor = Color.YELLOW;
    int textColor = Color.YELLOW;

    /**
     * Nineteen drawable ids, each wrapped in a CrownDataList in onCreate.
     */
    int[] crownIds = new int[]{R.drawable.f1, R.drawable.f2,
            R.drawable.f3, R.drawable.f4,
            R.drawable.f5, R.drawable.f6,
            R.drawable.f7, R.drawable.f8,
            R.drawable.f9, R.drawable.f10,
            R.drawable.f11, R.drawable.f12,
            R.drawable.f13, R.drawable.f14,
            R.drawable.f15, R.drawable.f16,
            R.drawable.f17, R.drawable.f18,
            R.drawable.f19};
    private ArrayList<CrownDataList> crownItems = new ArrayList<>();
    /**
     * Twenty-six drawable ids for the M4 list; each becomes one DataList4 item in the same order.
     */
    int[] eyeIds = new int[]{R.drawable.d1,R.drawable.d2,
            R.drawable.d3,R.drawable.d4,
            R.drawable.d5,R.drawable.d6,
            R.drawable.d7,R.drawable.d8,
            R.drawable.d9,R.drawable.d10,
            R.drawable.d11,R.drawable.d12,
            R.drawable.d13,R.drawable.d14,
            R.drawable.d15,R.drawable.d16,
            R.drawable.d17,R.drawable.d18,
            R.drawable.d19,R.drawable.d20,
            R.drawable.d21,R.drawable.d22,
            R.drawable.d23,R.drawable.d24,
            R.drawable.d25,R.drawable.d26};
    /**
     * Each entry becomes one frame-list item in array order, so an id listed twice shows up as two
     * items.
     */
    int[] frameIds = new int[]{R.drawable.p2,R.drawable.p5,R.drawable.p6,R.drawable.p8,R.drawable.p10,R.drawable.p12,R.drawable.p13,R.drawable.p14,
                                R.drawable.p18,R.drawable.p22,R.drawable.p23,R.drawable.p24,R.drawable.p25,
                                R.drawable.p26,R.drawable.p27,R.drawable.p29,R.drawable.p42,R.drawable.p43,
                                R.drawable.p44,R.drawable.p42,R.drawable.p43,R.drawable.p44,R.drawable.p52,R.drawable.p54};

                        /**
                         * Callback with an empty onTouched, passed to the TextTouchListener
                         * attached to sayriText.
                         */
                        TouchCallback noOpListener = new TouchCallback() {
        @Override
        public void onTouched()
        {
        }
    };
    private FrameLayout frameContainer;
    private RelativeLayout framePanel;

    private ImageView previewImage;
    private ImageView overlayImage;

    private ImageView resultImage;
    /**
     * Set to the gallery Uri on each request-9 result that carries data.
     */
    public static Uri uri;
    /**
     * Set by saveImage to the JPEG path it chose, before the write is attempted.
     */
    public static File file;

    /**
     * Ids of every sticker added to frameContainer, used to find them again when hiding their
     * controls; entries are only ever added.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();
    private StickerImageView stickerView;
    private int stickerId;

    private ProgressDialog pdialog;
    /**
     * Touching any sticker hides the control items on every sticker, the touched one included.
     */
    private StickerView.OnStickerTouchListener stickerCallback = new StickerView.OnStickerTouchListener()
    {
        @Override
        public void onStickerTouched()
        {
            hideStickerControls();
        }
    };
    private FullScreenAd textAd;
    private FullScreenAd m4PanelAd;
    private FullScreenAd backgroundColorAd;

    /**
     * Result code 9 leads onActivityResult to decode the chosen image and pass it on to Crope.
     */
    private void pickImage()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9);
    }
    /**
     * Shows a progress dialog and hides sticker controls. It then renders frameContainer into a
     * bitmap the size of the container and writes it as quality-95 JPEG into AppData.folderName
     * under external storage. On success it triggers a media scan and opens ShareActivity. Every
     * path out dismisses the dialog.
     */
    private void saveImage() {
        pdialog = new ProgressDialog(MainActivity.this);
        pdialog.setTitle("Saveing...");
        pdialog.setMessage("Please Wait!!!");
        pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdialog.setIndeterminate(false);
        pdialog.setMax(100);
        pdialog.show();
        // Runs before the container is drawn, so sticker control items are hidden while the bitmap
        // is rendered.
        hideStickerControls();
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            File folder = new File(Environment.getExternalStorageDirectory().toString(), "/"+ AppData.folderName);
            if(!folder.exists()){
                // A failed mkdirs only shows a toast and the method goes on. Opening the stream
                // into the missing folder then throws, and the catch branch reports the failure.
                if(!folder.mkdirs())
                {
                    Toast.makeText(MainActivity.this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
                }
            }
            // The name starts from a random Image-0 to Image-999. While a file with that number
            // exists, the number goes up, so an earlier save is never replaced.
            Random random = new Random();
            // For example, if the draw gives 417 and Image-417.jpg and Image-418.jpg exist, the
            // loop stops at Image-419.jpg.
            int i=random.nextInt(1000);
            file = new File(folder,"Image-"+i+".jpg");
            while(file.exists()){
                file = new File(folder,"Image-"+(++i)+".jpg");
            }
            // For a 1080 by 1350 container this gives a 1080 by 1350 ARGB_8888 bitmap, so the
            // output matches the on-screen size of frameContainer.
            Bitmap viewBitmap = Bitmap.createBitmap(
                    frameContainer.getWidth(),
                    frameContainer.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            // Drawing the FrameLayout draws its children too, so the images, text and stickers
            // inside it all land in the bitmap.
            frameContainer.draw(canvas);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                viewBitmap.compress(Bitmap.CompressFormat.JPEG, 95,outputStream);
                outputStream.flush();
                outputStream.close();
                pdialog.dismiss();
                // The scan broadcast lets the device's media index pick up the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast toast = Toast.makeText(MainActivity.this, "Successfully Saved!!!.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // ShareActivity is started only after a successful save. The static file field
                // holds the path just written.
                startActivity(new Intent(MainActivity.this,ShareActivity.class));
            } catch (Exception e) {
                pdialog.dismiss();
                e.printStackTrace();
                Toast toast = Toast.makeText(MainActivity.this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The close call in the try block is skipped when compress, flush or the
                // constructor throws, so the stream is closed here if it was opened.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }else {
            pdialog.dismiss();
            Toast toast = Toast.makeText(MainActivity.this, "Select Storage SDcard!!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * Called only for a request-101 RESULT_OK. It wraps the editor's bitmap in a new
     * StickerImageView and adds it to frameContainer.
     */
    private void addTextSticker()
    {
        stickerView = new StickerImageView(getApplicationContext(), stickerCallback);
        // The picture comes from the static AddTextActivity.resultBitmap, which is read right after
        // the editor returns RESULT_OK.
        stickerView.setImageBitmap(AddTextActivity.resultBitmap);
        // A negative draw becomes its absolute value: with -42, stickerId -= -84 gives 42.
        stickerId = new Random().nextInt();
        if(stickerId < 0) stickerId -= stickerId * 2;
        stickerView.setId(stickerId);
        // Keeping the id lets hideStickerControls find this sticker later by findViewById.
        stickerIds.add(stickerId);
        // Tapping a sticker shows its control items again. Touches on frameContainer or on any
        // sticker hide them.
        stickerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Added as the last child, so the FrameLayout draws it above the earlier stickers and
        // images.
        frameContainer.addView(stickerView);
    }
    /**
     * Same steps as addTextSticker, but the image is the drawable resource id read from
     * FrameActivity.selectedFrameId after a request-100 RESULT_OK.
     */
    private void addFrameSticker()
    {
        stickerView = new StickerImageView(MainActivity.this, stickerCallback);
        frameId= FrameActivity.selectedFrameId;
        stickerView.setImageResource(frameId);
        stickerId = new Random().nextInt();
        if(stickerId < 0) stickerId -= stickerId * 2;
        stickerView.setId(stickerId);
        stickerIds.add(stickerId);
        stickerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        frameContainer.addView(stickerView);
    }
    /**
     * Looks up each stored id inside frameContainer. An id with no matching view there returns
     * null, fails the instanceof test and is skipped.
     */
    private void hideStickerControls()
    {
        for(int i=0; i < stickerIds.size(); i++)
        {
            View currChild = frameContainer.findViewById(stickerIds.get(i));
            if(currChild instanceof StickerImageView)
            {
                ((StickerImageView) currChild).setControlItemsHidden(true);
            }
        }
    }
    /**
     * With a loaded ad, only the ad is shown here; the editor is started with code 101 from that
     * ad's onAdClosed.
     */
    private void openTextEditor()
    {
        if (textAd != null && textAd.isLoaded())
        {
            textAd.show();

        }else
        {
            Intent intent = new Intent(MainActivity.this, AddTextActivity.class);
            startActivityForResult(intent, 101);
        }
    }
    /**
     * Works on whatever instance textAd holds, so it must follow createTextAd, as both call sites
     * do.
     */
    private void loadTextAd()
    {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template").build();
        textAd.loadAd(adRequest);
    }
    /**
     * The load callbacks do nothing; whether the ad is ready is checked only through isLoaded when
     * openTextEditor runs.
     */
    private FullScreenAd createTextAd()
    {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }
            @Override
            public void onAdLoaded()
            {
            }
            @Override
            public void onAdClosed()
            {
               startActivityForResult(new Intent(MainActivity.this, AddTextActivity.class), 101);
            }
        });
        return interstitialAd;
    }
    /**
     * Hides the sticker, crown and frame panels, then flips m4Panel. VISIBLE becomes INVISIBLE,
     * INVISIBLE becomes VISIBLE, and GONE becomes INVISIBLE, since only INVISIBLE passes the test.
     */
    private void toggleM4Panel()
    {
        if (m4PanelAd != null && m4PanelAd.isLoaded())
        {
            m4PanelAd.show();

        } else
        {
            stickerPanel.setVisibility(View.INVISIBLE);
            crownPanel.setVisibility(View.INVISIBLE);
            framePanel.setVisibility(View.INVISIBLE);
            m4Panel.setVisibility(m4Panel.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }
    private void loadM4PanelAd()
    {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template").build();
        m4PanelAd.loadAd(adRequest);
    }
    /**
     * onAdClosed runs the same panel toggle as toggleM4Panel, so when an ad is shown the panel
     * changes only after the ad is dismissed.
     */
    private FullScreenAd createM4PanelAd()
    {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen2));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }
            @Override
            public void onAdLoaded()
            {
            }
            @Override
            public void onAdClosed()
            {
                stickerPanel.setVisibility(View.INVISIBLE);
                crownPanel.setVisibility(View.INVISIBLE);
                framePanel.setVisibility(View.INVISIBLE);
                m4Panel.setVisibility(m4Panel.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
            }
        });
        return interstitialAd;
    }
    /**
     * All four panels are hidden before the picker opens. The argument false is passed as the
     * picker's alpha flag.
     */
    private void pickBackgroundColor()
    {
        if (backgroundColorAd != null && backgroundColorAd.isLoaded())
        {
            backgroundColorAd.show();

        } else
        {
            m4Panel.setVisibility(View.INVISIBLE);
            stickerPanel.setVisibility(View.INVISIBLE);
            crownPanel.setVisibility(View.INVISIBLE);
            framePanel.setVisibility(View.INVISIBLE);
            openBackgroundColorPicker(false);
        }
    }
    private void loadBackgroundColorAd()
    {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template").build();
        backgroundColorAd.loadAd(adRequest);
    }
    /**
     * Closing this ad runs the same panel hiding and picker opening as the no-ad branch of
     * pickBackgroundColor.
     */
    private FullScreenAd createBackgroundColorAd()
    {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen2));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }
            @Override
            public void onAdLoaded()
            {
            }
            @Override
            public void onAdClosed()
            {
                m4Panel.setVisibility(View.INVISIBLE);
                stickerPanel.setVisibility(View.INVISIBLE);
                crownPanel.setVisibility(View.INVISIBLE);
                framePanel.setVisibility(View.INVISIBLE);
                openBackgroundColorPicker(false);
            }
        });
        return interstitialAd;
    }
    /**
     * Mirrors pickBackgroundColor but opens the text-colour picker; the ad is textColorAd.
     */
    private void pickTextColor()
    {
        if (textColorAd != null && textColorAd.isLoaded())
        {
            textColorAd.show();
        } else
        {
            m4Panel.setVisibility(View.INVISIBLE);
            stickerPanel.setVisibility(View.INVISIBLE);
            crownPanel.setVisibility(View.INVISIBLE);
            framePanel.setVisibility(View.INVISIBLE);

            openTextColorPicker(false);
        }
    }
    private void loadTextColorAd()
    {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template").build();
        textColorAd.loadAd(adRequest);
    }
    /**
     * onAdClosed repeats the no-ad branch of pickTextColor.
     */
    private FullScreenAd createTextColorAd()
    {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen2));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }
            @Override
            public void onAdLoaded()
            {
            }
            @Override
            public void onAdClosed()
            {
                m4Panel.setVisibility(View.INVISIBLE);
                stickerPanel.setVisibility(View.INVISIBLE);
                crownPanel.setVisibility(View.INVISIBLE);
                framePanel.setVisibility(View.INVISIBLE);
                openTextColorPicker(false);
            }
        });
        return interstitialAd;
    }
    /**
     * Assigned only in onCreate; TextColorClickListener does not replace it after a click.
     */
    private FullScreenAd textColorAd;
    /**
     * With a loaded ad, saveImage runs from the ad's onAdClosed instead of straight away.
     */
    private void saveWithAd() {
        if (saveAd != null && saveAd.isLoaded()) {
            saveAd.show();
        } else {
            saveImage();
        }
    }
    private FullScreenAd saveAd;

    private void loadSaveAd() {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template").build();
        saveAd.loadAd(adRequest);
    }

    /**
     * Uses the same ad-unit string resource as the other ads, apart from the text-editor ad.
     */
    private FullScreenAd createSaveAd() {
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen2));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                saveImage();
            }
        });
        return interstitialAd;
    }
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
    /**
     * Acts first, then replaces the ad. The ad being shown keeps its own listener, which still
     * runs on close. The new instance starts loading for the next click, and a click before it
     * loads takes the direct path.
     */
    class BackgroundColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pickBackgroundColor();
            backgroundColorAd = createBackgroundColorAd();
            loadBackgroundColorAd();
        }
    }
    /**
     * Same act-then-replace order as the background-colour listener, using the M4 panel ad.
     */
    class M4PanelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toggleM4Panel();
            m4PanelAd = createM4PanelAd();
            loadM4PanelAd();
        }
    }
    /**
     * Only acts; it creates and loads no new ad.
     */
    class TextColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pickTextColor();
        }
    }
    /**
     * Called by FrameAdapter with the tapped item's drawable id. Preview and result images are
     * hidden so only overlayImage shows that drawable, and framePanel is left visible.
     */
    @Override
    public void onFrameClick(int resId)
    {
        previewImage.setVisibility(View.INVISIBLE);
        resultImage.setVisibility(View.INVISIBLE);
        overlayImage.setVisibility(View.VISIBLE);
        overlayImage.setImageResource(resId);
        framePanel.setVisibility(View.VISIBLE);
    }
    /**
     * M4Adapter's counterpart of onFrameClick; it keeps m4Panel visible instead.
     */
    @Override
    public void onM4ItemClick(int resId)
    {
        previewImage.setVisibility(View.INVISIBLE);
        resultImage.setVisibility(View.INVISIBLE);
        overlayImage.setVisibility(View.VISIBLE);
        overlayImage.setImageResource(resId);
        m4Panel.setVisibility(View.VISIBLE);
    }
    /**
     * The dialog opens on the current textColor. OK stores the picked colour and applies it;
     * cancel leaves textColor unchanged and shows a toast.
     */
    void openTextColorPicker(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, textColor,supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(getApplicationContext(),"cancel",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                textColor = color;
                applyTextColor();
            }
        });
        dialog.show();
    }
    /**
     * Only sayriText is recoloured; text inside stickers is not touched.
     */
    void applyTextColor() {
        sayriText.setTextColor(textColor);
    }

    /**
     * Opens the editor or its ad, then replaces textAd and starts loading it, like the other
     * act-then-replace listeners.
     */
    class TextEditorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v)
        {
            openTextEditor();
            textAd = createTextAd();
            loadTextAd();
        }
    }

    /**
     * Same flow as openTextColorPicker, but it stores to backgroundColor and calls
     * applyBackgroundColor.
     */
    void openBackgroundColorPicker(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, backgroundColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(getApplicationContext(),"cancel",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                backgroundColor = color;
                applyBackgroundColor();
            }
        });
        dialog.show();
    }

    /**
     * Swaps to previewImage as the visible background filled with the colour and hides
     * overlayImage. resultImage keeps its visibility.
     */
    void applyBackgroundColor() {
        previewImage.setVisibility(View.VISIBLE);
        overlayImage.setVisibility(View.INVISIBLE);
        previewImage.setBackgroundColor(backgroundColor);
    }
    /**
     * Holds the last resource id given to addFrameSticker.
     */
    private Integer frameId;

    /**
     * Saves or shows the save ad, then replaces saveAd and loads it for the next save.
     */
    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            saveWithAd();
            saveAd = createSaveAd();
            loadSaveAd();
        }
    }
    /**
     * Request code 100 makes onActivityResult call addFrameSticker when the result is RESULT_OK.
     */
    class FrameActivityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(getApplicationContext(), FrameActivity.class), 100);
        }
    }
    /**
     * Shows stickerPanel and hides the m4 and crown panels. framePanel is flipped: INVISIBLE
     * becomes VISIBLE, and any other state becomes INVISIBLE.
     */
    class StickerTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            m4Panel.setVisibility(View.INVISIBLE);
            stickerPanel.setVisibility(View.VISIBLE);
            crownPanel.setVisibility(View.INVISIBLE);
            if (framePanel.getVisibility() == View.INVISIBLE) {
                framePanel.setVisibility(View.VISIBLE);
            } else {
                framePanel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Routes each result by request code: 101 adds a text sticker, 9 decodes and crops, 28 shows
     * the crop, 100 adds a frame sticker. Any non-OK result shows the same toast whatever the
     * code. An OK result with another code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK)
        {
            if(requestCode==101)
            {
                addTextSticker();
                return;
            }else if(requestCode==9)
            {
                // A RESULT_OK with no Intent ends here silently, leaving uri unchanged.
                if (data==null)
                {
                    return;
                }
                uri = data.getData();
                try {
                    // The decoded image goes into the shared ImageHolder.bitmap and is not passed
                    // in the Intent. Crope reads it from there. If decoding throws IOException,
                    // the stack trace is printed and a toast tells the user.
                    ImageHolder.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    startActivityForResult(new Intent(MainActivity.this, Crope.class), 28);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Image not loaded!!!", Toast.LENGTH_SHORT).show();
                }
            }else if(requestCode==28)
            {
                // Code 28 comes back from Crope. The bitmap shown is whatever ImageHolder.bitmap
                // holds then, and previewImage is hidden so resultImage is seen.
                previewImage.setVisibility(View.INVISIBLE);
                resultImage.setVisibility(View.VISIBLE);
                resultImage.setImageBitmap(ImageHolder.bitmap);
                return;
            }else if(requestCode==100)
            {
                addFrameSticker();
                return;
            }
        }else {
            Toast.makeText(MainActivity.this, "Not Selected!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the views, fills the three lists, wires every listener, and creates and loads all five
     * ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        previewImage = (ImageView) findViewById(R.id.ivImage);
        overlayImage = (ImageView) findViewById(R.id.ivImage1);
        resultImage = (ImageView) findViewById(R.id.ivImage2);
        framePanel = (RelativeLayout) findViewById(R.id.rlFrame);

        // overlayImage starts with the d4 drawable before the user picks anything.
        overlayImage.setImageResource(R.drawable.d4);

        backgroundIcon = (ImageView) findViewById(R.id.ivbackgrngicon);

        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);
        textColorIcon = (ImageView) findViewById(R.id.ivtcolor);

        sayriText = (TextView) findViewById(R.id.etsayri);

        frameList = (RecyclerView) findViewById(R.id.rvFrameList);
        m4Panel = (RelativeLayout) findViewById(R.id.rlm4);
        m4List = (RecyclerView) findViewById(R.id.rvm4);
        gradientIcon = (ImageView) findViewById(R.id.ivgradint);

        crownPanel = (RelativeLayout) findViewById(R.id.rlCrown);
        crownIcon = (ImageView) findViewById(R.id.ivCrown);
        crownList = (RecyclerView) findViewById(R.id.rvCrown);

        // When AppData.textCopied is false, GONE removes sayriText from layout, not just from
        // view.
        if(AppData.textCopied)
        {
            sayriText.setVisibility(View.VISIBLE);
            sayriText.setText(AppData.copiedText);
        }else
        {
            sayriText.setVisibility(View.GONE);
        }

        //RecyclerView Frame List-- Start
        frameLayoutManager = new LinearLayoutManager(this);
        frameLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameLayoutManager.scrollToPosition(0);
        frameList.setLayoutManager(frameLayoutManager);
        frameList.setHasFixedSize(true);
        // The adapter is built with frameItems before the loop below fills it; setAdapter is
        // called only after the loop.
        frameAdapter = new FrameAdapter(getApplicationContext(), frameItems, MainActivity.this);

        for (int i = 0; i < frameIds.length; i++)
        {
            frameData = new DataList();
            frameData.setImg_id(frameIds[i]);
            frameItems.add(frameData);
        }
        frameList.setAdapter(frameAdapter);
        //RecyclerView Frame List-- End

        //RecyclerView Crown List-- Start
        crownLayoutManager = new LinearLayoutManager(this);
        crownList.setLayoutManager(crownLayoutManager);
        crownLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        crownLayoutManager.scrollToPosition(0);
        crownList.setHasFixedSize(true);
        // One CrownDataList per crownIds entry, 19 in all, collected in crownItems.
        for (int i = 0; i < crownIds.length; i++) {
            crownData = new CrownDataList();
            crownData.setCrown_id(crownIds[i]);
            crownItems.add(crownData);
        }
        //RecyclerView Crown List-- End

        //RecyclerView M4 List-- Start
        m4LayoutManager = new LinearLayoutManager(this);
        m4LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        m4LayoutManager.scrollToPosition(0);
        m4List.setLayoutManager(m4LayoutManager);
        m4List.setHasFixedSize(true);
        for (int i = 0; i < eyeIds.length; i++) {
            m4Data = new DataList4();
            m4Data.setEye_id4(eyeIds[i]);
            eyeItems.add(m4Data);
        }
        // MainActivity is passed as the listener, so taps in this list arrive at onM4ItemClick.
        m4Adapter = new M4Adapter(getApplicationContext(), eyeItems, MainActivity.this);
        m4List.setAdapter(m4Adapter);
        //RecyclerView  M4 List-- End

        sayriText.setOnTouchListener(new TextTouchListener(noOpListener));
        frameContainer = (FrameLayout) findViewById(R.id.frm);

        // Any touch on the container hides sticker controls. Returning true claims the touch, so
        // the container also gets the rest of that gesture.
        frameContainer.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideStickerControls();
                return true;
            }
        });
        galleryButton = (ImageView) findViewById(R.id.ivSelectGallery);
        saveButton = (ImageView) findViewById(R.id.ivSave);
        borderIcon = (ImageView) findViewById(R.id.ivBorder);
        fontIcon = (ImageView) findViewById(R.id.ivfont);
        backButton = (ImageView) findViewById(R.id.ivBack);
        stickerPanel = (RelativeLayout) findViewById(R.id.rlStricker);

        views = new ArrayList<>();
        // The panel-hiding listener returns false, so it never consumes the touch.
        rootLayout.setOnTouchListener(new HidePanelsTouchListener());

        // Listeners follow the code, not the view names. backgroundIcon opens the sticker tab,
        // galleryButton opens the background colour, gradientIcon opens the M4 panel, crownIcon
        // starts FrameActivity, and fontIcon opens the text editor.
        backgroundIcon.setOnClickListener(new StickerTabClickListener());
        textColorIcon.setOnClickListener(new TextColorClickListener());
        backButton.setOnClickListener(new BackClickListener());
        galleryButton.setOnClickListener(new BackgroundColorClickListener());
        gradientIcon.setOnClickListener(new M4PanelClickListener());
        crownIcon.setOnClickListener(new FrameActivityClickListener());
        fontIcon.setOnClickListener(new TextEditorClickListener());
        saveButton.setOnClickListener(new SaveClickListener());

        // borderIcon starts the gallery pick with request code 9.
        borderIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // Every ad is created and loaded once here so the first click on any action can already
        // show one.
        textAd = createTextAd();
        loadTextAd();

        m4PanelAd = createM4PanelAd();
        loadM4PanelAd();

        backgroundColorAd = createBackgroundColorAd();
        loadBackgroundColorAd();

        textColorAd = createTextColorAd();
        loadTextColorAd();

        saveAd = createSaveAd();
        loadSaveAd();
    }
    /**
     * Hides all four panels on any touch of rootLayout. Returning false leaves the event
     * unconsumed.
     */
    class HidePanelsTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            crownPanel.setVisibility(View.INVISIBLE);
            stickerPanel.setVisibility(View.INVISIBLE);
            framePanel.setVisibility(View.INVISIBLE);
            m4Panel.setVisibility(View.INVISIBLE);
            return false;
        }
    }
}
