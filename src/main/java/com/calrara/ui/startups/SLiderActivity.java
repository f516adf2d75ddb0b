/*
 * Shows a full-screen intro slider of six bundled images in a ViewPager with a CircleIndicator,
 * and records in preferences that the slider has been shown. initView must fill the image list
 * before onCreate builds the adapter from it.
 */
package com.calrara.ui.startups;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.BannerViewPagerAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class SLiderActivity extends AppCompatActivity {

    ViewPager imagesList;
    ArrayList<Integer> imagesListArray = new ArrayList<>();
    CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.hideStatusBar(this);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar

        setContentView(R.layout.activity_slider);
        initView();

        indicator = findViewById(R.id.indicator);
        imagesList= findViewById(R.id.postImage);
        BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(SLiderActivity.this,imagesListArray);
        imagesList.setAdapter(adapter);
        // Bound after the adapter is set, so the indicator shows one dot per image, six here.
        indicator.setViewPager(imagesList);

    }



    private void initView(){

        // The flag is set as soon as the screen opens, before any slide has been viewed.
        Prefernces.setSlider(SLiderActivity.this,true);

        imagesListArray.add(R.drawable.a);
        imagesListArray.add(R.drawable.b);
        imagesListArray.add(R.drawable.c);
        imagesListArray.add(R.drawable.d);
        imagesListArray.add(R.drawable.e);
        imagesListArray.add(R.drawable.f);
    }

}
