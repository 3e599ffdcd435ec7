/*
 * Splash-ad screen that pages through the ad images and counts down to the home screen. A 5-second
 * countdown Runnable on the main-thread handler updates the skip label each second and calls
 * toMain when it reaches zero. Tapping a dial or web ad stops the countdown and sets clicked; when
 * the user comes back, onRestart goes home, while regaining focus without a restart (a cancelled
 * dial dialog) restarts the countdown. Skip and back leave through toMain(true).
 */
package com.callevo.love.ui.activity.other;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.entity.ConfigSystem;
import com.callevo.love.entity.advertisement.AdvertisementBean;
import com.callevo.love.utlis.AdClickUitls;
import com.callevo.love.utlis.SharedPreferencesHelper;
import com.callevo.love.base.MyBaseActivity;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动广告：extra "content" 为广告列表，"configSystem" 原样交给 MainActivity。
 * 倒计时结束或点“跳过”进入首页；点“跳过”时记下关闭时间（ActivePosition/ActiveTime，WelcomeActivity 据此隔 adBlockDays 天再显示）。
 */
public class ActiveAdActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Seconds before the home screen opens on its own; also the first value shown on the skip
     * label.
     */
    private static final int COUNT_DOWN = 5;

    ViewPager mViewPager;
    TextView mTvSkip;
    private List<AdvertisementBean> content = new ArrayList<>();
    private ConfigSystem configSystem;
    /**
     * Bound to the main looper, so countDown can update mTvSkip directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int second = COUNT_DOWN;
    /**
     * 点过拨号或网页广告：从广告页、拨号回来后直接进首页；拨号对话框取消后倒计时接着走
     */
    private boolean clicked;

    /**
     * Ticks once per second: from 5 the label shows 4, 3, 2, 1, and on the fifth tick second hits
     * 0 and the home screen opens.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            second--;
            if (second <= 0) {
                toMain(false);
            } else {
                mTvSkip.setText("跳过 " + second);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_active_ad;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initBundle() {
        // Without the extra, content stays the empty list and the pager shows no pages.
        ArrayList<AdvertisementBean> list = (ArrayList<AdvertisementBean>) getIntent().getSerializableExtra("content");
        if (list != null) {
            content = list;
        }
        configSystem = (ConfigSystem) getIntent().getSerializableExtra("configSystem");
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.id_vp_active_ad);
        mTvSkip = findViewById(R.id.id_tv_active_ad_skip);
        mTvSkip.setText("跳过 " + second);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return content.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Works because instantiateItem returns the ImageView itself as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdvertisementBean bean = content.get(position);
                ImageLoaderManager.loadImage(container.getContext(), bean.getPic(), imageView);
                imageView.setOnClickListener(v -> {
                    // 只有拨号（1）和网页（3）广告打开东西；其余类型点了倒计时照走
                    if (bean.getAdType() == 1 || bean.getAdType() == 3) {
                        handler.removeCallbacks(countDown);
                        clicked = true;
                    }
                    AdClickUitls.AdvertisementBean(ActiveAdActivity.this, bean);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        // The first tick is delayed by a second so the initial label value stays visible for a
        // full second.
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void initListener() {
        mTvSkip.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reached when returning from the app the ad opened; toMain finishes the activity, so the
        // focus callback below skips its restart.
        if (clicked) {
            toMain(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 拨号对话框取消后广告重新获得焦点
        if (hasFocus && clicked && !isFinishing()) {
            clicked = false;
            handler.postDelayed(countDown, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_tv_active_ad_skip) {
            toMain(true);
        }
    }

    @Override
    public void onBackPressed() {
        toMain(true);
    }

    /**
     * 进入首页
     *
     * @param closed 用户关闭了广告：记下关闭状态和时间
     */
    private void toMain(boolean closed) {
        // Guards against a second entry, for example a final countdown tick racing a skip tap,
        // which would otherwise start MainActivity twice.
        if (isFinishing()) {
            return;
        }
        // Stops any pending tick so a countdown started earlier cannot call back after the switch.
        handler.removeCallbacks(countDown);
        if (closed) {
            SharedPreferencesHelper.saveBannerView("ActivePosition", true);
            SharedPreferencesHelper.saveBannerViewTime("ActiveTime", System.currentTimeMillis());
        }
        startActivity(new Intent(this, MainActivity.class).putExtra("configSystem", configSystem));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so it cannot run against a destroyed activity.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
