/*
 * Home screen that routes taps on four image buttons: Start opens TabActivity, My Album opens
 * MyCreationActivity, More opens the more-apps link, and the menu button shows a popup with share,
 * more apps, rate and privacy entries. My Album goes through an interstitial when one is loaded.
 * Two banner ads are loaded at creation. The single interstitialAd field is created and loaded in
 * onCreate and recreated after each My Album tap. On API 23 and later, sharing needs read-storage
 * permission; the popup requests it under code 6, and onRequestPermissionsResult resumes the share
 * once it is granted.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdEventListener;
import unnamed.AdHelper;
import unnamed.AdLoadRequest;
import unnamed.AppData;
import unnamed.FullScreenAd;

public class StartingActivity extends AppCompatActivity {

    private ImageView startButton;
    private ImageView myAlbumButton;
    private ImageView moreButton;
    private ImageView menuButton;

    /**
     * Replaced with a fresh, loading ad after each My Album tap; the listener attached in
     * createInterstitialAd opens MyCreationActivity when the ad is closed.
     */
    private FullScreenAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_starting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because a toolbar was just installed as the action
        // bar; the toolbar shows no title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        startButton = (ImageView) findViewById(R.id.ivStart);
        myAlbumButton = (ImageView) findViewById(R.id.ivMyalbum);
        moreButton = (ImageView) findViewById(R.id.ivMore);
        menuButton = (ImageView) findViewById(R.id.ivmenu);

        startButton.setOnClickListener(new StartClickListener());
        myAlbumButton.setOnClickListener(new MyAlbumClickListener());
        moreButton.setOnClickListener(new MoreAppsClickListener());
        menuButton.setOnClickListener(new MenuClickListener());

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdHelper.loadBanner(getApplicationContext(), mAdView);

        AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdHelper.loadBanner(getApplicationContext(), mAdView2);

        // Creation must come before loadAd, which calls loadAd on this field and would fail if it
        // were still null.
        interstitialAd = createInterstitialAd();
        loadAd();
    }

    class StartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent startTabIntent = new Intent(StartingActivity.this, TabActivity.class);
            startActivity(startTabIntent);
        }
    }

    class MyAlbumClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // If the ad is ready it is shown, and MyCreationActivity opens from its onAdClosed;
            // otherwise the album opens at once. The field is then replaced with a new loading ad.
            // The listener belongs to the shown ad object, not to the field, so replacing the
            // field does not detach it.
            showAdOrOpenCreations();
            interstitialAd = createInterstitialAd();
            loadAd();

        }
    }

    class MoreAppsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                // The URL from AppData is parsed as given; if no app handles the view intent,
                // startActivity throws ActivityNotFoundException and the toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.moreAppsUrl));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }

        }
    }

    class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            showPopup(v);
        }

    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new MenuItemClickListener());
    }

    class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {


        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Every branch returns true, including unknown ids, so the popup treats each click as
            // handled.
            switch (item.getItemId()) {

                case R.id.ivShare:

                    // Runtime permissions exist from API 23 (M); on older versions
                    // READ_EXTERNAL_STORAGE is granted at install, so the share runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            shareImage();
                            return true;
                        } else {
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 6 must match the case in
                                // onRequestPermissionsResult, which calls shareImage once the user
                                // grants the permission; this click itself shares nothing.
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                                return true;
                            }
                            return true;
                        }
                    } else {
                        shareImage();
                        return true;
                    }

                case R.id.ivMore:

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.moreAppsUrl));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                    }

                    return true;

                case R.id.tvRate:

                    rateApp();

                    return true;

                case R.id.privecy:

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.example/privacy-policy.pdf"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(StartingActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();

                    }

                    return true;


                default:
                    return true;
            }
        }
    }

    private void shareImage() {
        String shareBody;
        // Decodes the banner drawable and writes it as image.png in the external cache directory,
        // overwriting any earlier copy. The chooser can then attach that file as a stream,
        // together with a store link built from this app's package name.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.banner);
        File file = new File(getExternalCacheDir() + "/" + "image.png");

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));


        } catch (Exception e) {
            // Any failure, from writing the file to starting the chooser, is rethrown unchecked
            // and propagates out of the calling menu or permission callback.
            throw new RuntimeException(e);
        }

    }


    private void rateApp() {

        try {
            // The market: scheme opens the store listing for this app's package; if no app handles
            // that scheme, the catch shows a toast.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(StartingActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 6:
                // Only one permission is requested under code 6, so index 0 holds its result. An
                // interrupted request delivers no result at all.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the share that the menu click left pending while the permission
                    // dialog was open.
                    shareImage();
                } else {
                    // Not asked again from here, which would loop; the next Share tap asks again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        Toast.makeText(StartingActivity.this, "Storage permission is needed to share", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void showAdOrOpenCreations() {
        // If the ad is null or its request is still pending or has failed, the user goes straight
        // to the album instead of waiting.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent myAlbumIntent = new Intent(this, MyCreationActivity.class);
            startActivity(myAlbumIntent);
        }
    }

    // Requests a new interstitial ad.
    private void loadAd() {
        // A new request is built each time and sent to whatever ad the field holds at that moment,
        // so callers must assign the field first.
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private FullScreenAd createInterstitialAd() {
        // Each call builds an independent ad bound to this activity, with its unit id taken from
        // string resources. Of its callbacks, only onAdClosed acts: it opens MyCreationActivity,
        // which completes the ad path of the My Album button.
        FullScreenAd interstitialAd = new FullScreenAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Log the error code if you wish here.
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                Intent myAlbumIntent = new Intent(StartingActivity.this, MyCreationActivity.class);
                startActivity(myAlbumIntent);
            }
        });
        return interstitialAd;
    }
}
