/*
 * Pages through the status texts of one category in a ViewPager; the category comes from
 * AppData.selectedCategory and the start page from AppData.selectedPosition. The static
 * currentPage tracks the visible page, so the copy, next and share buttons act on that text. Copy
 * and Next both put the text on the clipboard and into AppData. Each then shows its own
 * interstitial if loaded, or else opens MainActivity, and replaces that ad afterwards; each ad's
 * close callback also opens MainActivity. A separate counter shows an interstitial through
 * AdHelper on every third page change.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab1;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab2;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab3;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab4;
import com.torvedex.photopeshayari.shayarionphoto.fragment.Tab5;

import java.util.ArrayList;

import unnamed.AdEventListener;
import unnamed.AdHelper;
import unnamed.AdLoadRequest;
import unnamed.AppData;
import unnamed.FullScreenAd;
import unnamed.StatusPagerAdapter;

public class Statusview extends AppCompatActivity {
    ImageView copyButton;
    ImageView shareButton;
    ImageView backButton;
    ImageView nextButton;
    /**
     * Copy of the selected category's strings, handed to the pager adapter; statuses keeps the
     * source array, which the button listeners index.
     */
    private ArrayList<String> statusList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * currentPage is static, so it is shared by every instance; click listeners read it to pick
     * the text.
     */
    private static int currentPage;
    /**
     * Counts page selections since the last pager ad; it runs from 0 to 2 and is reset when it
     * reaches 3.
     */
    private int pageChangeCount = 0;
    String statuses[];
    private FullScreenAd interstitialAd;
    /**
     * Second, independent ad used only by the Next button, so each button has its own loaded ad.
     */
    private FullScreenAd nextInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusview);

        copyButton = (ImageView) findViewById(R.id.ivcpy);
        shareButton = (ImageView) findViewById(R.id.ivshare);
        backButton = (ImageView) findViewById(R.id.ivBack);
        nextButton = (ImageView) findViewById(R.id.ivnext);

        // Must run before the listeners fire, since they index statuses with currentPage.
        setupPager();

        copyButton.setOnClickListener(new CopyClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        backButton.setOnClickListener(new BackClickListener());
        nextButton.setOnClickListener(new NextClickListener());

        interstitialAd = createInterstitialAd();
        loadAd();

        nextInterstitialAd = createNextInterstitialAd();
        loadNextAd();
    }

    private void setupPager() {
        // Reset from AppData on each creation, since the static value may still hold a page from
        // an earlier instance.
        currentPage = AppData.selectedPosition;

        // Categories 1 to 5 map to the five Tab fragment arrays; any other value leaves statuses
        // null and the pager empty.
        if (AppData.selectedCategory == 1) {

            statuses = Tab1.shayariLines;

            for (String status : statuses) {
                // String.valueOf turns a null element into the text "null" rather than adding null
                // to the list.
                statusList.add(String.valueOf(status));
            }
        } else if (AppData.selectedCategory == 2) {


            statuses = Tab2.shayaris;

            for (String status : statuses) {
                statusList.add(String.valueOf(status));
            }
        } else if (AppData.selectedCategory == 3) {

            statuses = Tab3.shayariMessages;

            for (String status : statuses) {
                statusList.add(String.valueOf(status));
            }
        } else if (AppData.selectedCategory == 4) {

            statuses = Tab4.shayariLines;

            for (String status : statuses) {
                statusList.add(String.valueOf(status));
            }
        } else if (AppData.selectedCategory == 5) {

            statuses = Tab5.verses;

            for (String status : statuses) {
                statusList.add(String.valueOf(status));
            }
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new StatusPagerAdapter(this, statusList));

        // The jump to the start page happens before the change listener is added, so it does not
        // count towards the ad counter.
        viewPager.setCurrentItem(currentPage, true);
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Updated on every scroll frame with the index of the first visible page; once
            // scrolling settles, this is the selected page.
            currentPage = position;
        }

        @Override
        public void onPageSelected(int position) {

            pageChangeCount++;

            // Every third page change triggers an ad
            if (pageChangeCount == 3) {
                AdHelper.showInterstitial(getApplicationContext());
                // Example: the first and second selections only count, the third shows the ad and
                // resets to 0, and the sixth shows the next one.
                pageChangeCount = 0;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class CopyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The status text serves as both the clip label and its content.
            ClipData clip = ClipData.newPlainText(statuses[currentPage], statuses[currentPage]);
            clipboard.setPrimaryClip(clip);
            // The text is read back from the clipboard into shared static AppData fields, and the
            // flag is raised next to it.
            AppData.copiedText = clipboard.getText().toString();
            AppData.textCopied = true;

            // Show-or-navigate runs first, then the field gets a new loading ad; the shown ad
            // keeps its own listener, which opens MainActivity on close.
            showAdOrOpenMain();
            interstitialAd = createInterstitialAd();
            loadAd();

        }
    }

    class NextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Same copy as the copy button; only the ad object it uses differs.
            ClipData clip = ClipData.newPlainText(statuses[currentPage], statuses[currentPage]);
            clipboard.setPrimaryClip(clip);
            AppData.copiedText = clipboard.getText().toString();
            AppData.textCopied = true;

            showAdOrOpenMainFromNext();
            nextInterstitialAd = createNextInterstitialAd();
            loadNextAd();
        }
    }

    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Shares the raw text of the current page through the system chooser.
            String shareBody = statuses[currentPage];
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share Status"));
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            onBackPressed();
        }
    }

    private void showAdOrOpenMain() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
        }
    }

    // Requests a new interstitial ad.
    private void loadAd() {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private FullScreenAd createInterstitialAd() {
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
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
            }
        });
        return interstitialAd;
    }

    private void showAdOrOpenMainFromNext() {

        if (nextInterstitialAd != null && nextInterstitialAd.isLoaded()) {
            nextInterstitialAd.show();
        } else {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
        }
    }

    // Requests a new interstitial ad.
    private void loadNextAd() {
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("android_studio:ad_template")
                .build();
        nextInterstitialAd.loadAd(adRequest);
    }

    private FullScreenAd createNextInterstitialAd() {
        // Uses the same ad unit id as createInterstitialAd; the two ads differ only in which field
        // holds them.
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
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
            }
        });
        return interstitialAd;
    }

}
