/*
 * Fills one recommendation card from a HomeRecommendBean: avatar, gender icon, name, district, a
 * combined age/height/zodiac line, liked state, proclamation, a marital line, two verification
 * badges and distance. The constructor looks up the child views once, and setEntityView writes a
 * value in both branches of its checks, so a reused row does not keep a previous entity's icon or
 * badge.
 */
package com.callevo.love.adapter.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class HomeRecommendViewHolder extends BaseRecyclerViewHolder<HomeRecommendBean> {
    private ImageView mIvGender;
    private ImageView mIvHeadPortrait;
    private LinearLayout mLlNameAuthentication;
    private TextView mTvMaritalStatus;
    private LinearLayout mLlAvatarAuthentication;
    private RelativeLayout mRlLike;
    private RelativeLayout mRlChat;
    private TextView mTvAddress;
    private TextView mTvMarriageProclamation;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvDistance;
    private ImageView mIvLike;

    /**
     * Every id below must exist in the inflated layout; findViewById returns null otherwise, and
     * the later setText or setVisibility call on that field fails.
     */
    public HomeRecommendViewHolder(View itemView) {
        super(itemView);
        mIvGender = itemView.findViewById(R.id.id_iv_gender);
        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mLlNameAuthentication = itemView.findViewById(R.id.id_ll_name_authentication);
        mTvMaritalStatus = itemView.findViewById(R.id.id_tv_marital_status);
        mLlAvatarAuthentication = itemView.findViewById(R.id.id_ll_avatar_authentication);
        mRlLike = itemView.findViewById(R.id.id_rl_like);
        mRlChat = itemView.findViewById(R.id.id_rl_chat);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvMarriageProclamation = itemView.findViewById(R.id.id_tv_marriage_proclamation);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvAge = itemView.findViewById(R.id.id_tv_age);
        mTvDistance = itemView.findViewById(R.id.id_tv_distance);
        mIvLike = itemView.findViewById(R.id.id_iv_like);
    }

    @Override
    public void setEntityView(HomeRecommendBean entity) {
        // An empty or missing avatar URL falls back to the bundled R.mipmap.icon_share_logo,
        // loaded through the same round-image call with the value 70 (the compact holder passes
        // 25).
        if (StringUtils.isNotEmpty(entity.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatarUrl(), mIvHeadPortrait, 70);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 70);
        }
        // Comparing from the literal keeps a null gender safe; any value other than "男" or "女"
        // clears the image so a recycled row does not keep the last gender icon.
        if ("男".equals(entity.getGender())) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_male, mIvGender);
        } else if ("女".equals(entity.getGender())) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_female, mIvGender);
        } else {
            mIvGender.setImageDrawable(null);
        }
        mTvName.setText(entity.getName());
        mTvAddress.setText(entity.getDistrict());
        // Joins age, height and zodiac with "|", skipping empty parts. For example, birthday and
        // height "170" with no zodiac give "N岁|170", and without a birthday "170".
        StringBuilder mStringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(entity.getBirthday())) {
            // getAge receives the birthday together with the pattern "yyyy-MM-dd", the form the
            // stored birthday string is expected to have.
            mStringBuilder.append(DateUtils.getAge(entity.getBirthday(), "yyyy-MM-dd"));
            mStringBuilder.append("岁");
        }
        if (StringUtils.isNotEmpty(entity.getHeight())) {
            if (mStringBuilder.length() > 0) mStringBuilder.append("|");
            mStringBuilder.append(entity.getHeight());
        }
        if (StringUtils.isNotEmpty(entity.getZodiac())) {
            if (mStringBuilder.length() > 0) mStringBuilder.append("|");
            mStringBuilder.append(entity.getZodiac());
        }
        mTvAge.setText(mStringBuilder.toString());
        // Both like icons are set explicitly, so the icon matches this entity even when the row
        // was reused.
        if (entity.getClickLike()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_recommended_details_collect_true, mIvLike);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_recommended_details_collect_false, mIvLike);
        }
        mTvMarriageProclamation.setText(entity.getMarriageProclamation());
        // Unlike the age line, both parts are always joined: status "A" and time "B" give "A|B",
        // and a null getter result appears as the text "null".
        mTvMaritalStatus.setText(entity.getMaritalStatus() + "|" + entity.getExpectedMarriageTime());
        // Only the exact string "2" shows the name badge; null or any other status hides it with
        // GONE, which also removes its space from the layout.
        if ("2".equals(entity.getAuthenticaStatus())) {
            mLlNameAuthentication.setVisibility(View.VISIBLE);
        } else {
            mLlNameAuthentication.setVisibility(View.GONE);
        }
        if ("2".equals(entity.getAvatarAuthenticationStatus())) {
            mLlAvatarAuthentication.setVisibility(View.VISIBLE);
        } else {
            mLlAvatarAuthentication.setVisibility(View.GONE);
        }
        // Distance is the value followed directly by the unit, e.g. a value printing as 1.2 and
        // unit "km" show "1.2km"; a null distance clears the text. An exception here is only
        // printed, and mTvDistance then keeps the text it had before.
        try {
            HomeRecommendBean.DistanceBean distanceBean = entity.getDistance();
            if (distanceBean != null) {
                mTvDistance.setText(distanceBean.getValue() + distanceBean.getUnit());
            } else {
                mTvDistance.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
