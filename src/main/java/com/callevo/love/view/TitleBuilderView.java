/*
 * Finds the shared title bar in a screen's or fragment's view tree, or inflates one and inserts it
 * when the layout has none, then caches its four child views. Each setter changes one of them and
 * returns this so calls can be chained, and build returns the bar itself. All lookups happen in
 * the constructor, so the bar must already be in the tree, or root must be a ViewGroup that can
 * take a new one.
 */
package com.callevo.love.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.love.R;

/**
 * 标题栏（布局 layout_title_bar，页面布局里 include）：左侧返回图标、居中标题、右侧文字或图标，链式设置
 */
public class TitleBuilderView {
    private final View titleView;
    private final ImageView leftImageView;
    private final TextView middleTextView;
    private final TextView rightTextView;
    private final ImageView rightImageView1;

    /**
     * 页面布局里的标题栏
     */
    public TitleBuilderView(Activity context) {
        // android.R.id.content holds the activity's own layout, so the search covers the whole
        // page.
        this(context.findViewById(android.R.id.content));
    }

    /**
     * 某个根布局（如 Fragment 的布局）里的标题栏
     */
    public TitleBuilderView(View root) {
        View bar = root.findViewById(R.id.title_bar);
        if (bar == null) {
            // 布局没有 include 标题栏时：竖直的 LinearLayout 里插到最前面，否则盖在最上层
            ViewGroup parent = (ViewGroup) root;
            // An empty root gives a null first child, which isVertical treats as not vertical.
            if (isVertical(parent.getChildAt(0))) {
                parent = (ViewGroup) parent.getChildAt(0);
            }
            // Inflating with the parent but without attaching gives the bar layout params of the
            // parent's type before it is added by hand.
            bar = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_title_bar, parent, false);
            // In a vertical LinearLayout index 0 puts the bar above the content; in any other
            // container it is added last, so it draws over the other children.
            parent.addView(bar, isVertical(parent) ? 0 : parent.getChildCount());
        }
        titleView = bar;
        leftImageView = bar.findViewById(R.id.title_left_imageview);
        middleTextView = bar.findViewById(R.id.title_middle_textview);
        rightTextView = bar.findViewById(R.id.title_right_textview);
        rightImageView1 = bar.findViewById(R.id.title_right_imageview1);
    }

    private static boolean isVertical(View view) {
        return view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.VERTICAL;
    }

    /**
     * 左侧图标
     */
    public TitleBuilderView setLeftImageRes(int resId) {
        // A resId of 0 or less hides the icon, and setImageResource(0) also clears the image.
        leftImageView.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        leftImageView.setImageResource(resId);
        return this;
    }

    /**
     * 左侧点击
     */
    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
        return this;
    }

    /**
     * 居中标题
     */
    public TitleBuilderView setMiddleTitleText(String text) {
        middleTextView.setText(text);
        return this;
    }

    /**
     * 右侧文字
     */
    public TitleBuilderView setRightText(String text) {
        // null or empty text hides the right text view.
        rightTextView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        rightTextView.setText(text);
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
        return this;
    }

    /**
     * 右侧图标
     */
    public TitleBuilderView setRightImageRes1(int resId) {
        rightImageView1.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightImageView1.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        rightImageView1.setOnClickListener(listener);
        return this;
    }

    /**
     * 标题栏本身
     */
    public View build() {
        return titleView;
    }
}
