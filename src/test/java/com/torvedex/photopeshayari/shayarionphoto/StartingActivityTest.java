/*
 * Checks what the home screen starts from its buttons and its overflow menu. Each test gets a new
 * StartingActivity; nothing is launched, and the intents are read back from the activity's shadow.
 * The menu is a popup whose list items are tapped by position: 0 shares, 1 opens more apps, 2 the
 * store rating page and 3 the privacy policy.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    private StartingActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click queued before the caller inspects its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the overflow menu from its button and taps the item at the given position. */
    private void tapMenuItem(int position) {
        click(R.id.ivmenu);
        // The latest popup the application recorded, which is the menu just opened.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // Taps through the list's item-click listener with the child view, position and id.
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // A view that is not a ListView is taken to be a ViewGroup; the search goes depth first in
        // child order and returns the first ListView found, or null.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startAndAlbumOpenTheirScreens() {
        click(R.id.ivStart);
        assertEquals(TabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.ivMyalbum);
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensTheStoreLinkOrToastsWithoutHandler() {
        click(R.id.ivMore);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(AppData.moreAppsUrl), view.getData());

        // From here startActivity fails when no installed activity handles the intent, as on a
        // device without a store; the app then starts nothing and toasts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.ivMore);
        assertNull(shadow.getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForStorageThenSharesTheBanner() {
        tapMenuItem(0);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Sharing first asks for read storage access with request code 6.
        assertEquals(6, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The permission request is also recorded as a started activity; taking it here leaves the
        // chooser as the next started intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow grants the permission but does not call back, so the result is delivered by
        // hand.
        activity.onRequestPermissionsResult(6, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared banner is written as image.png in the external cache directory and must not
        // be empty.
        File image = new File(activity.getExternalCacheDir(), "image.png");
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.length() > 0);

        // With the permission now held, a second share goes straight to the chooser.
        tapMenuItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void deniedShareIsNotAskedAgain() {
        tapMenuItem(0);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Discards the permission request intent, so the null check below is about what the denial
        // starts.
        shadow.getNextStartedActivity();
        activity.onRequestPermissionsResult(6, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing and explains why in a toast.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Storage permission is needed to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuMoreRateAndPrivacyOpenTheirLinks() {
        tapMenuItem(1);
        assertEquals(Uri.parse(AppData.moreAppsUrl), shadow.getNextStartedActivity().getData());
        tapMenuItem(2);
        // Rating opens the store's market details page for this app's package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), shadow.getNextStartedActivity().getData());
        tapMenuItem(3);
        assertEquals(Uri.parse("https://files.example/privacy-policy.pdf"), shadow.getNextStartedActivity().getData());
    }
}
