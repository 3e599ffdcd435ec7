/*
 * Full-screen image viewer that pages through URLs from the intent. initBundle must fill imageList
 * and position before initView and initTitle read them. The page listener keeps position and the
 * "n/total" title in step as the user swipes.
 */
package com.callevo.love.ui.activity.other;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callevo.love.R;
import com.callevo.love.adapter.ViewPagerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.view.TitleBuilderView;

import java.util.ArrayList;

/**
 * 查看大图：extra "imageList" 图片地址列表，"imagePosition" 起始位置，可左右滑动
 */
public class ImagePreActivity extends MyBaseActivity implements View.OnClickListener {

    ViewPager mViewPager;
    private ArrayList<String> imageList;
    private int position;
    private TitleBuilderView titleBuilderView;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {
        // A missing list becomes empty, so the later size checks never meet null.
        imageList = getIntent().getStringArrayListExtra("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        position = getIntent().getIntExtra("imagePosition", 0);
        // Out-of-range starts fall back to 0; with 3 images a start of 5 opens the first one, and
        // an empty list always gives 0.
        if (position < 0 || position >= imageList.size()) {
            position = 0;
        }
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_vp_image_pre);
        mViewPager.setAdapter(new ViewPagerAdapter(mActivity, imageList));
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void initTitle() {
        titleBuilderView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this);
        setPositionTitle();
    }

    private void setPositionTitle() {
        // Zero-based position 1 of 3 shows "2/3"; an empty list shows a blank title.
        titleBuilderView.setMiddleTitleText(imageList.isEmpty() ? "" : (position + 1) + "/" + imageList.size());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                setPositionTitle();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title's back image is the only view given this listener, so any click closes the
        // viewer.
        finish();
    }
}
