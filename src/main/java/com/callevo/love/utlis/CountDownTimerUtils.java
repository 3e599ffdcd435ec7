/*
 * Counts down on a TextView used as a resend-code button. On each tick it makes the view
 * unclickable and shows the whole seconds left, with the first two characters in red. When
 * finished it restores the prompt text and makes the view clickable again. The remaining time is
 * also mirrored into JGApplication.millisUntilFinished. The caller must call start().
 */
package com.callevo.love.utlis;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.callevo.love.config.JGApplication;

/**
 * 一个倒计时的工具类
 *
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     *  在文本控件上显示重发验证码的倒计时
     * @param textView 文本控件变量
     * @param millisInFuture  倒计时的总数   毫秒
     * @param countDownInterval  计时间隔       毫秒
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // For example, 59400 ms gives 59 and "59秒后可重发", and the red span covers "59". Below ten
        // seconds the span covers the digit and "秒".
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重发");
        JGApplication.millisUntilFinished = millisUntilFinished;
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        // Resets to 60000 regardless of the millisInFuture this timer was built with.
        JGApplication.millisUntilFinished = 60000;
    }
}
