/*
 * Builds translate animations that move a view between its resting position and one full parent
 * height below it. The caller sets duration and interpolator.
 */
package com.callevo.love.utlis;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 面板从底部滑入 / 滑出的动画，时长和插值器由调用方设置
 */
public class AnimationUtils {

    /**
     * 从底部滑入
     */
    public static Animation inFromBottomAnimation(Context context) {
        // The Y offset starts at 1f, a full parent height down, and ends at 0f, the view's own
        // position.
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
    }

    /**
     * 滑出到底部
     */
    public static Animation outToBottomAnimation(Context context) {
        // The reverse of inFromBottomAnimation: Y goes from 0f to 1f, so the view ends just below
        // the parent.
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
    }
}
