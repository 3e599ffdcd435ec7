/*
 * Pages through a list of image paths in a ViewPager, with one zoomable PinchImageView per page.
 * Each instantiateItem call inflates a fresh page, adds it to the container and returns the view
 * itself as the page key, which isViewFromObject and destroyItem rely on. The list is held rather
 * than copied, so getCount reflects later changes to it.
 */
package com.callevo.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.callevo.love.R;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.PinchImageView;

import java.util.List;

/**
 * 描述：ViewPager Adapter
 * ================================================
 */
public class ViewPagerAdapter extends PagerAdapter {

    // 页面数据
    private List<String> imgList;
    // 上下文
    private Context context;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    /**
     * 返回页面数量
     */
    @Override
    public int getCount() {
        return imgList.size();
    }

    /**
     * 初始化位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent, so layout params from the layout root are not applied;
        // addView below gives the page the container's defaults.
        View layoutView = getItemView(R.layout.view_pager_img);
        PinchImageView imageView = layoutView.findViewById(R.id.img_iv);
        // A load failure is only logged; the page is still added, without an image.
        try {
            ImageLoaderManager.loadImage(context, imgList.get(position), imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 这里的是container是用来装载要显示的View  然后返回
        container.addView(layoutView);
        return layoutView;
    }

    /**
     * 销毁对应position位置的对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the page view as its key.
        container.removeView((View) object);
    }

    /**
     * 返回POSITION_NONE，刷新数据时重建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because the key object and the page view are the same
        // instance.
        return arg0 == arg1;
    }

    /**
     * 获取对应布局
     */
    private View getItemView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }
}
