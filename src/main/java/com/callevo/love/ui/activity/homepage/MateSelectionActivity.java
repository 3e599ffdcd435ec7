/*
 * Shows the mate-selection requirements of a profile passed as a HomeRecommendBean in the intent
 * extra "dataBean". Seven fields of its mate selection are copied into text views, and the page is
 * titled with the profile's name. initView sets data and fills the fields, and initTitle reads
 * data, so the title needs initView to have run first. Any click this activity receives closes it.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.view.TitleBuilderView;

/**
 * 功能:【择偶要求】显示
 */
public class MateSelectionActivity extends MyBaseActivity implements View.OnClickListener {
    HomeRecommendBean data;
    @BindView(R.id.id_tv_other_age)
    TextView mTvOtherAge;//年龄
    @BindView(R.id.id_tv_other_height)
    TextView mTvOtherHeight;//身高
    @BindView(R.id.id_tv_other_annual_income)
    TextView mTvOtherAnnualIncome;//年收入
    @BindView(R.id.id_tv_other_working_life)
    TextView mTvOtherWorkingLife;//工作生活
    @BindView(R.id.id_tv_other_registered_residence)
    TextView mTvOtherRegisteredResidence;//户口所在地
    @BindView(R.id.id_tv_other_marriage_history)
    TextView mTvOtherMarriageHistory;//婚史
    @BindView(R.id.id_tv_other_children)
    TextView mTvOtherChildren;//子女

    @Override
    protected int initLayout() {
        return R.layout.activity_mate_selection;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        // The extra is cast directly, so it must hold a HomeRecommendBean whose mate selection is
        // non-null, because every line below dereferences it.
        data = (HomeRecommendBean) getIntent().getSerializableExtra("dataBean");

        mTvOtherAge.setText(data.getMateSelection().getAge());//年龄
        mTvOtherHeight.setText(data.getMateSelection().getHeight());//身高
        mTvOtherAnnualIncome.setText(data.getMateSelection().getAnnualIncome());//年收入
        mTvOtherWorkingLife.setText(data.getMateSelection().getWorkingAndLivingIn());//工作生活
        mTvOtherRegisteredResidence.setText(data.getMateSelection().getDistrict());//户口所在地
        mTvOtherMarriageHistory.setText(data.getMateSelection().getMarriageHistory());//婚史
        mTvOtherChildren.setText(data.getMateSelection().getWithOrWithoutChildren());//子女
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText(data.getName() + "的择偶要求");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // The only listener registered is the title's back image, so every click finishes the
        // page.
        finish();
    }
}
