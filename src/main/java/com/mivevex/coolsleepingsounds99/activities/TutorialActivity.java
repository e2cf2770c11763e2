/*
 * Steps through MainPagerAdapter's pages with one Next button. Past the last page it shows
 * tutorialAd, whose onFinished opens MainActivity and finishes this screen.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import ads.AdProvider;
import app.adapters.MainPagerAdapter;

import com.mivevex.coolsleepingsounds99.R;

import tech.cytetec.ad_facade.AdController;

/**
 * Three tutorial pages; next on the last one shows the tutorial ad and then opens the home screen.
 */
public class TutorialActivity extends BaseActivity {

    private ViewPager pager;
    private MainPagerAdapter pagerAdapter;
    private AdController tutorialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        pager = findViewById(R.id.tutorialPager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tutorialAd = AdProvider.tutorialController(this, this);
        tutorialAd.setOnFinished(this::openMain);
        // Loading starts in onCreate, so the ad has the whole tutorial to load before show is
        // called.
        tutorialAd.load();

        findViewById(R.id.tutorialNext).setOnClickListener(v -> next());
    }

    private void next() {
        int page = pager.getCurrentItem();
        // With three pages, Next on pages 0 and 1 moves ahead; on page 2 it shows the ad.
        if (page < pagerAdapter.getCount() - 1) {
            pager.setCurrentItem(page + 1);
        } else {
            tutorialAd.show();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the tutorial off the back stack, so pressing back on the home screen
        // doesn't return here.
        finish();
    }
}
