/*
 * Shows a user's photo album as a three-column image grid and opens a full-screen preview when an
 * image is tapped. The album arrives as one comma-separated string in the intent extra
 * "photoAlbum"; initView splits it into mPicList, and setAdapter binds that list to the grid. A
 * tap sends the tapped position and the whole list to ImagePreActivity.
 */
package com.callevo.love.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevo.love.R;
import com.callevo.love.adapter.ImagePickerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.ui.activity.other.ImagePreActivity;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;

import java.util.ArrayList;

/**
 * 相册
 */
public class AlbumActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.id_btn_release)
    Button mBtnRelease;

    /**
     * Filled once in initView; the adapter and the preview both receive this same list.
     */
    private ArrayList<String> mPicList = new ArrayList<>();     // 相册图片列表
    private ImagePickerAdapter adapter;                 //适配器
    public static final int IMAGE_ITEM_ADD = -1;
    private String photoAlbum;

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_album;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The layout also holds a prompt and a release button; both are hidden, so this screen
        // only shows images.
        mTvPrompt.setVisibility(View.GONE);
        mBtnRelease.setVisibility(View.GONE);
        photoAlbum = getIntent().getStringExtra("photoAlbum");
        // The extra must be present, or split throws. For "a.jpg,,b.jpg" the split gives three
        // parts and the empty one is skipped, leaving [a.jpg, b.jpg].
        String[] allPic = photoAlbum.split(",");

        try {
            for (String s : allPic) {
                if (StringUtils.isNotEmpty(s)) {
                    mPicList.add(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setAdapter();

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("相册");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }


    private void setAdapter() {

        // The last argument is the list's own size, so the adapter is built to hold exactly the
        // images already loaded.
        adapter = new ImagePickerAdapter(AlbumActivity.this, mPicList, mPicList.size());
        adapter.setOnItemClickListener(AlbumActivity.this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(AlbumActivity.this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {//点击事件
        // The preview gets the tapped index and the full list, so it can open on the chosen image
        // and page through the rest.
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        bundle.putStringArrayList("imageList", mPicList);
        UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);

    }
}
