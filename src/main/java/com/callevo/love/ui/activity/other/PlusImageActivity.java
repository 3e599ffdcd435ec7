/*
 * Preview of selected images that lets the user delete them one at a time. The list and start
 * position come from the intent and feed the pager adapter and the "n/total" title, which the page
 * listener keeps current. A delete from the confirm dialog removes the current entry, moves
 * position back if it fell off the end, and refreshes the pager and title. Every exit goes through
 * back, which hands the current list back to the caller.
 */
package com.callevo.love.ui.activity.other;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callevo.love.R;
import com.callevo.love.adapter.ViewPagerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.widget.GeneralDialog;

import java.util.ArrayList;

/**
 * 已选图片的预览：extra "img_list" 图片列表，"position" 起始位置；"delete" 为 true 时只看不删。
 * 返回时以结果码 11 带回删除后的 "img_list"。
 */
public class PlusImageActivity extends MyBaseActivity implements View.OnClickListener {

    public static final int RESULT_IMG_LIST = 11;

    ViewPager mViewPager;
    private ArrayList<String> imgList;
    private int position;
    private ViewPagerAdapter adapter;
    private TitleBuilderView titleBuilderView;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= imgList.size()) {
            position = 0;
        }
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_vp_plus_image);
        adapter = new ViewPagerAdapter(mActivity, imgList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void initTitle() {
        titleBuilderView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this);
        // When the "delete" extra is true, no right-hand button is added, so nothing on the screen
        // can remove images.
        if (!getIntent().getBooleanExtra("delete", false)) {
            titleBuilderView.setRightText("删除").setRightTextListener(v -> deleteDialog());
        }
        setPositionTitle();
    }

    private void setPositionTitle() {
        titleBuilderView.setMiddleTitleText(imgList.isEmpty() ? "" : (position + 1) + "/" + imgList.size());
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

    /**
     * 删除当前图片，删完即返回
     */
    private void deleteDialog() {
        // Returns without a dialog when the list is empty, so remove(position) never runs on an
        // empty list.
        if (imgList.isEmpty()) {
            return;
        }
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("要删除这张图片吗？");
        dialog.setYesTxt("删除");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            // Uses the pager's current position; the page listener keeps it updated as the user
            // swipes.
            imgList.remove(position);
            if (imgList.isEmpty()) {
                back();
                return;
            }
            // Removing the last image moves back one: with 3 images at position 2, the list
            // shrinks to 2 and position becomes 1, giving the title "2/2".
            if (position >= imgList.size()) {
                position = imgList.size() - 1;
            }
            adapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(position);
            setPositionTitle();
        });
        dialog.setOnCureButtonClickListener(d -> d.dismiss());
        dialog.show();
    }

    private void back() {
        // The list is returned even if nothing was deleted, so the caller can always replace its
        // own copy with the "img_list" extra.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(RESULT_IMG_LIST, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        // The title's back image is the only view given this listener, so a click here returns the
        // list just as the back key does.
        back();
    }
}
