/*
 * Shows five category tabs, each with its own custom layout, over a ViewPager whose adapter is
 * told the tab count. Tab selection and paging are kept in step both ways: this activity moves the
 * pager when a tab is picked, and TabLayoutOnPageChangeListener selects the tab when the user
 * swipes. Selecting the third or fourth tab shows the interstitial if it is loaded, then replaces
 * it with a fresh loading ad.
 */
package com.torvedex.photopeshayari.shayarionphoto;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.FullScreenAd;
import unnamed.TabPagerAdapter;

public class TabActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    private FullScreenAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        backButton = (ImageView) findViewById(R.id.ivBacktab);
        View firstTab = getLayoutInflater().inflate(R.layout.customtab, null);
        // The order of these adds fixes the tab positions 0 to 4 that onTabSelected tests.
        tabLayout.addTab(tabLayout.newTab().setCustomView(firstTab));
        View secondTab = getLayoutInflater().inflate(R.layout.customtab2, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(secondTab));
        View thirdTab = getLayoutInflater().inflate(R.layout.customtab3, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(thirdTab));
        View fourthTab = getLayoutInflater().inflate(R.layout.customtab4, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(fourthTab));
        View fifthTab = getLayoutInflater().inflate(R.layout.customtab5, null);
        tabLayout.addTab(tabLayout.newTab().setCustomView(fifthTab));

        viewPager = (ViewPager) findViewById(R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A swipe selects the matching tab, which calls onTabSelected, so swiping onto the third
        // or fourth page also triggers the ad.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(this);
        backButton.setOnClickListener(new TabBackClickListener());


        interstitialAd = createInterstitialAd();
        loadAd();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

        // Positions 2 and 3 are the third and fourth tabs. After each such selection a new ad is
        // created and requested, whether or not the previous one was shown or had finished
        // loading.
        if (tab.getPosition() == 2 || tab.getPosition() == 3) {

            showAdIfLoaded();
            interstitialAd = createInterstitialAd();
            loadAd();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    class TabBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    // Shows the ad if it's ready.
    private void showAdIfLoaded() {
        // Nothing happens when the ad is not loaded; no navigation here depends on it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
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
        // All three callbacks are empty, so closing this ad triggers no navigation.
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
            }
        });
        return interstitialAd;
    }

}
