/*
 * Drives the photo editor, MainActivity, through its tools: the copied text it opens with, the
 * overlay lists, the colour dialogs, picking and cropping a photo, text and frame stickers,
 * saving, sharing and the album. Each test builds a fresh MainActivity after setting the static
 * AppData fields it reads. Child screens are not launched by the runner. Instead, the test takes
 * the intent MainActivity started for a result, builds that activity from it when it must be
 * driven, and hands its result code and intent back through the shadow. Static fields carry
 * pictures across screens: ImageHolder.bitmap holds the photo to crop,
 * AddTextActivity.resultBitmap the text sticker picture, and MainActivity.file the last save.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvedex.photopeshayari.shayarionphoto.textStickerDemo.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import unnamed.AppData;
import unnamed.ImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {

    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // Set before the activity is built, because its setup reads them to show the copied line.
        AppData.textCopied = true;
        AppData.copiedText = "Dil se shayari";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Times and meta state are 0; x and y are in the view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // One move between down and up; with equal start and end points this is a tap with no
        // movement.
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    private Intent nextStarted(Class<?> target, int requestCode) {
        // Takes the next startActivityForResult record; the request code tells which tool started
        // it.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // A chooser intent has no component, so callers pass null to skip the class check.
        if (target != null) {
            assertEquals(target.getName(), started.intent.getComponent().getClassName());
        }
        return started.intent;
    }

    private void finishInto(Intent request, Activity child) {
        // The child must have finished itself; its result code and data are then delivered to
        // MainActivity as if it had returned.
        assertTrue(child.isFinishing());
        shadow.receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private ViewGroup frm() {
        return (ViewGroup) main.findViewById(R.id.frm);
    }

    private StickerImageView lastSticker() {
        // New stickers are added at the end of frm, so the last child is the newest.
        return (StickerImageView) frm().getChildAt(frm().getChildCount() - 1);
    }

    private static boolean controlsShown(StickerImageView sticker) {
        // Child 0 of a sticker holds its picture and child 1 its controls.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static int resOf(ImageView image) {
        // Returns the resource id the drawable was created from, so overlays can be compared by
        // resource.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private File save() {
        // Save checks the storage state, so it is set to mounted first; the saved File is then
        // read from the static MainActivity.file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.ivSave);
        return MainActivity.file;
    }

    @Test
    public void copiedShayariShowsAndDrags() {
        TextView sayri = (TextView) main.findViewById(R.id.etsayri);
        assertEquals(View.VISIBLE, sayri.getVisibility());
        assertEquals("Dil se shayari", sayri.getText().toString());
        float x = sayri.getX(), y = sayri.getY();
        drag(sayri, 10, 10, 60, 40);
        // A drag of 50, 30 moves the text by exactly that much.
        assertEquals(x + 50, sayri.getX(), 0.01);
        assertEquals(y + 30, sayri.getY(), 0.01);
    }

    @Test
    public void frameAndM4ListsSetTheOverlay() {
        click(R.id.ivbackgrngicon);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlFrame).getVisibility());
        ((RecyclerView) main.findViewById(R.id.rvFrameList)).getChildAt(1).performClick();
        // The second frame item sets ivImage1 to p5; the gradient list below reuses the same
        // ImageView.
        ImageView overlay = (ImageView) main.findViewById(R.id.ivImage1);
        assertEquals(R.drawable.p5, resOf(overlay));

        click(R.id.ivgradint);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlm4).getVisibility());
        ((RecyclerView) main.findViewById(R.id.rvm4)).getChildAt(2).performClick();
        // The third gradient item replaces p5 with d3 on the same overlay.
        assertEquals(R.drawable.d3, resOf(overlay));
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    private void answerColorDialog(int button) {
        // The most recent AlertDialog, which must still be open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void colorDialogsApplyOnOkAndToastOnCancel() {
        click(R.id.ivSelectGallery);
        // Pressing OK without picking keeps the colour the dialog opened with, yellow.
        answerColorDialog(DialogInterface.BUTTON_POSITIVE);
        View preview = main.findViewById(R.id.ivImage);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // A colour background shows ivImage and hides the ivImage1 overlay.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ivImage1).getVisibility());
        assertEquals(Color.YELLOW, ((ColorDrawable) preview.getBackground()).getColor());

        click(R.id.ivtcolor);
        answerColorDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.YELLOW, ((TextView) main.findViewById(R.id.etsayri)).getCurrentTextColor());

        click(R.id.ivSelectGallery);
        answerColorDialog(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.ivtcolor);
        answerColorDialog(DialogInterface.BUTTON_NEGATIVE);
        // Only the two cancels toast; the two OKs show none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedImageIsCroppedIntoIvImage2() {
        click(R.id.ivBorder);
        // Request code 9 is the photo picker, started through a chooser.
        Intent chooser = nextStarted(null, 9);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        // The picked file is never created; only its Uri is returned as the result data.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // The host's MediaStore decodes any Uri to a blank 100x100 picture: paint it red | blue.
        Canvas canvas = new Canvas(ImageHolder.bitmap);
        // Painted before Crope is built, so the crop later sees these colours; x 50 is the first
        // blue column.
        canvas.drawColor(Color.RED);
        canvas.clipRect(50, 0, 100, 100);
        canvas.drawColor(Color.BLUE);

        // Request 28 starts Crope with the photo to crop.
        Intent cropIntent = nextStarted(Crope.class, 28);
        Crope crope = Robolectric.buildActivity(Crope.class, cropIntent).setup().get();
        ImageView cropImage = (ImageView) crope.findViewById(R.id.ivCropImage);
        // Bitmap corners (10.5, 10.5) and (60.5, 35.5), at pixel centres, are mapped through the
        // image matrix to view coordinates, so the drag marks those bitmap pixels however the
        // picture is scaled.
        float[] corners = {10.5f, 10.5f, 60.5f, 35.5f};
        cropImage.getImageMatrix().mapPoints(corners);
        drag(cropImage, corners[0], corners[1], corners[2], corners[3]);
        assertEquals(View.VISIBLE, crope.findViewById(R.id.vCropRect).getVisibility());
        crope.findViewById(R.id.ivCrop).performClick();
        finishInto(cropIntent, crope);

        ImageView result = (ImageView) main.findViewById(R.id.ivImage2);
        assertEquals(View.VISIBLE, result.getVisibility());
        Bitmap shown = ((BitmapDrawable) result.getDrawable()).getBitmap();
        // The crop spans bitmap x 10 to 60 and y 10 to 35, giving 50 × 25.
        assertEquals(50, shown.getWidth());
        assertEquals(25, shown.getHeight());
        // Crop column 39 is bitmap column 49, the last red one, and crop column 40 is bitmap
        // column 50, the first blue one; crop rows 24 and 0 are bitmap rows 34 and 10.
        assertEquals(Color.RED, shown.getPixel(39, 24));
        assertEquals(Color.BLUE, shown.getPixel(40, 0));

        click(R.id.ivBorder);
        // Cancelling the picker starts no crop and only toasts.
        shadow.receiveResult(nextStarted(null, 9), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Not Selected!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textStickersDragAndShowTheirOwnControls() {
        // AddTextActivity is not run; MainActivity takes the sticker picture from this static
        // field when request 101 returns OK, even with null data.
        AddTextActivity.resultBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Two stickers are added, so selection can be seen moving from one to the other.
        for (int i = 0; i < 2; i++) {
            click(R.id.ivfont);
            shadow.receiveResult(nextStarted(AddTextActivity.class, 101), Activity.RESULT_OK, null);
            idle();
        }
        StickerImageView second = lastSticker();
        StickerImageView first = (StickerImageView) frm().getChildAt(frm().getChildCount() - 2);
        // The sticker shows this very bitmap object.
        assertSame(AddTextActivity.resultBitmap, ((BitmapDrawable) ((ImageView) first.getChildAt(0)).getDrawable()).getBitmap());

        float x = first.getX(), y = first.getY();
        // Touches are in the sticker's own coordinates; a real move drags it and leaves its
        // controls hidden.
        drag(first, 100, 100, 150, 130);
        assertEquals(x + 50, first.getX(), 0.01);
        assertEquals(y + 30, first.getY(), 0.01);
        assertFalse(controlsShown(first));

        // A touch with no movement selects the sticker and shows only its controls.
        drag(first, 150, 130, 150, 130);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        // Tapping the second sticker hides the first one's controls and shows its own.
        drag(second, 5, 5, 5, 5);
        assertFalse(controlsShown(first));
        assertTrue(controlsShown(second));
    }

    @Test
    public void tappedFrameBecomesASticker() {
        click(R.id.ivCrown);
        // Request 100 opens FrameActivity, which is built from that intent so its list can be
        // tapped.
        Intent request = nextStarted(FrameActivity.class, 100);
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, request).setup().get();
        ((RecyclerView) frames.findViewById(R.id.rvFrames)).getChildAt(2).performClick();
        // The tap alone sets the result and finishes the frame screen.
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        finishInto(request, frames);
        // The third frame, f3, becomes the picture of a new sticker.
        assertEquals(R.drawable.f3, resOf((ImageView) lastSticker().getChildAt(0)));
    }

    @Test
    public void saveWritesTheImageAndShareSendsIt() {
        File file = save();
        // The file is saved inside AppData.folderName under external storage, named Image-
        // followed by digits and a .jpg suffix.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppData.folderName), file.getParentFile());
        assertTrue(file.getName().matches("Image-\\d+\\.jpg") && file.length() > 0);
        assertEquals("Successfully Saved!!!.", ShadowToast.getTextOfLatestToast());

        // After saving, ShareActivity is started with a plain start, not for a result.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivSavedImage)).getDrawable()).getBitmap();
        // The shown picture matches frm in size, so the save draws the whole of frm.
        assertEquals(frm().getWidth(), shown.getWidth());
        assertEquals(frm().getHeight(), shown.getHeight());

        share.findViewById(R.id.ivShareImage).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With storage unmounted, save only toasts and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(R.id.ivSave);
        assertEquals("Select Storage SDcard!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void saveKeepsEarlierPicturesOfEveryNumber() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), AppData.folderName);
        // mkdirs must create the folder, so it cannot exist yet.
        assertTrue(folder.mkdirs());
        for (int i = 0; i < 1000; i++) {
            // Empty files Image-0 to Image-999 take up the first thousand numbers.
            assertTrue(new File(folder, "Image-" + i + ".jpg").createNewFile());
        }
        assertTrue(save().length() > 0);
        // 1000 old files plus the new one means no earlier picture was overwritten, and the new
        // file has content.
        assertEquals(1001, folder.list().length);
    }

    @Test
    public void myAlbumListsTheSavedImage() {
        File file = save();
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        home.findViewById(R.id.ivMyalbum).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), album.getComponent().getClassName());
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, album).setup().get();
        GridView grid = (GridView) creations.findViewById(R.id.gvCreations);
        // The album lists exactly the one file just saved, as a File item, with a thumbnail drawn
        // from a bitmap.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(file, grid.getAdapter().getItem(0));
        assertTrue(((ImageView) grid.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }
}
