/*
 * Shows a read-only profile page for a user passed in as a serialized HomeRecommendBean. initView
 * reads the bean and a flag from the intent, fills each text view from one bean getter, and shows
 * the WeChat row only when the flag is true. initTitle puts the user's name into the title, and
 * any click this activity listens for closes the screen.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.view.TitleBuilderView;

/**
 * 基本资料
 */
public class BasicInformationActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_member_name)
    TextView mTvMemberName;
    @BindView(R.id.id_tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.id_tv_gender)
    TextView mTvGender;
    @BindView(R.id.id_tv_height)
    TextView mTvHeight;
    @BindView(R.id.id_tv_physiognomy)
    TextView mTvPhysiognomy;
    @BindView(R.id.id_tv_registered_residence)
    TextView mTvRegisteredResidence;
    @BindView(R.id.id_tv_marriage_time)
    TextView mTvMarriageTime;
    @BindView(R.id.id_tv_working_life)
    TextView mTvWorkingLife;
    @BindView(R.id.id_tv_nation)
    TextView mTvNation;
    @BindView(R.id.id_tv_annual_income)
    TextView mTvAnnualIncome;
    @BindView(R.id.id_tv_children)
    TextView mTvChildren;
    @BindView(R.id.id_tv_marital_status)
    TextView mTvMaritalStatus;
    @BindView(R.id.id_tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.id_tv_wechat_number)
    TextView mTvWechatNumber;
    @BindView(R.id.id_tv_marriage_proclamation)
    TextView mTvMarriageProclamation;
    @BindView(R.id.id_ll_wechat_number)
    LinearLayout mLlWechatNumber;
    HomeRecommendBean data;
    /**
     * Read from the intent with a default of false, so a caller that does not pass it gets the
     * WeChat row hidden.
     */
    boolean weChatDisplay;

    @Override
    protected int initLayout() {
        return R.layout.activity_basic_information;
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
        // The extra "dataBean" must be present; a null here makes the setText calls below throw.
        data = (HomeRecommendBean) getIntent().getSerializableExtra("dataBean");
        weChatDisplay = getIntent().getBooleanExtra("weChatDisplay", false);
        if (weChatDisplay) {
            mLlWechatNumber.setVisibility(View.VISIBLE);
        } else {
            mLlWechatNumber.setVisibility(View.GONE);
        }
        mTvMemberName.setText(data.getName());
        mTvBirthday.setText(data.getBirthday());
        mTvGender.setText(data.getGender());
        mTvHeight.setText(data.getHeight());
        // This view shows the bean's zodiac value.
        mTvPhysiognomy.setText(data.getZodiac());
        mTvRegisteredResidence.setText(data.getDistrict());
        mTvMarriageTime.setText(data.getExpectedMarriageTime());
        mTvWorkingLife.setText(data.getWorkingAndLivingIn());
        mTvNation.setText(data.getNation());
        mTvAnnualIncome.setText(data.getAnnualIncome());
        mTvChildren.setText(data.getWithOrWithoutChildren());
        mTvMaritalStatus.setText(data.getMaritalStatus());
        mTvIndustry.setText(data.getIndustry());
        // The number is set even when its row is hidden, so only the visibility above controls
        // whether it is seen.
        mTvWechatNumber.setText(data.getWechatNumber());
        mTvMarriageProclamation.setText(data.getMarriageProclamation());


    }

    @Override
    protected void initTitle() {
        // Reads data.getName(), so it relies on initView having already loaded data; if it runs
        // first, data is null and this throws.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText(data.getName() + "的基本资料");
    }

    /**
     * Closes the screen for any clicked view, without checking its id; only the title's left
     * button is registered here.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
