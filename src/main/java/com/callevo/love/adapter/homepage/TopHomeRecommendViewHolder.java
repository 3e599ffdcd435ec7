/*
 * Binds a compact recommendation card: a rounded avatar, the name, and one line built from age and
 * district.
 */
package com.callevo.love.adapter.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class TopHomeRecommendViewHolder extends BaseRecyclerViewHolder<HomeRecommendBean> {
    private ImageView mIvHeadPortrait;
    private TextView mTvAge;
    private TextView mTvName;

    public TopHomeRecommendViewHolder(View itemView) {
        super(itemView);
        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvAge = itemView.findViewById(R.id.id_tv_age);
        mTvName = itemView.findViewById(R.id.id_tv_name);
    }

    @Override
    public void setEntityView(HomeRecommendBean entity) {
        // As in HomeRecommendViewHolder, an empty URL falls back to R.mipmap.icon_share_logo; here
        // the round-image call gets 25 instead of 70.
        if (StringUtils.isNotEmpty(entity.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatarUrl(), mIvHeadPortrait, 25);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 25);
        }
        mTvName.setText(entity.getName());
        // Unlike HomeRecommendViewHolder, nothing is skipped: the birthday goes to getAge without
        // an emptiness check and both parts are always joined, so age 28 and district "X" read
        // "28岁|X".
        mTvAge.setText(DateUtils.getAge(entity.getBirthday(), "yyyy-MM-dd") + "岁|" + entity.getDistrict());
    }
}
