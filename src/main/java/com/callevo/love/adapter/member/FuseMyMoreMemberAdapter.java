/*
 * Lists a user's membership cards, one row per FuseMyMemberBean, using the view-holder pattern.
 * getView picks a fill path by open status: an open card gets dates, a day-based progress bar and
 * a remaining-days bubble placed along the bar, while other statuses reset the row to a gray,
 * empty state. The row's button starts OpenMemberFuseActivity as a new opening or as a renewal
 * carrying the card id. useValue and endValue are rewritten by each open row, so they hold that
 * row's values only during its own setOpenMemberProgress call.
 */
package com.callevo.love.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.member.FuseMyMemberBean;
import com.callevo.love.ui.activity.member.OpenMemberFuseActivity;
import com.callevo.love.utlis.DateUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.radish.framelibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuseMyMoreMemberAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so the
     * caller's later edits show after notifyDataSetChanged; a null list yields zero rows.
     */
    private List<FuseMyMemberBean> mDatas = new ArrayList<>();
    // 会员有效期总天数
    private int useValue;
    //已经使用天数
    private int endValue;

    public FuseMyMoreMemberAdapter(Context context, List<FuseMyMemberBean> weChatMembers) {
        this.mContext = context;
        this.mDatas = weChatMembers;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag; a recycled row reads that holder back instead of searching again.
        ViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, viewGroup, false);
            vh = new ViewHolder();
            vh.mGradenameTv = view.findViewById(R.id.activity_member_list_item_gradeName);
            vh.mEndTv = view.findViewById(R.id.activity_member_list_item_endtime);
            vh.mStartTv = view.findViewById(R.id.activity_member_list_item_starttime);
            vh.mProgressbarPro = view.findViewById(R.id.activity_member_list_item_pb_progressbar);
            vh.mSurplusTimeTv = view.findViewById(R.id.activity_member_list_item_surplustime);
            vh.mRightProTv = view.findViewById(R.id.activity_member_list_item_right);
            vh.mLeftProTv = view.findViewById(R.id.activity_member_list_item_left);
            vh.mOpenTv = view.findViewById(R.id.activity_member_list_item_member);
            vh.mProgressRl = view.findViewById(R.id.activity_member_list_item_rl_progress);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final FuseMyMemberBean bean = mDatas.get(i);

        // Only the exact string "1" takes the open path; null and every other value, not just "2",
        // get the closed layout.
        if ("1".equals(bean.getOpenStatus())) {
            // 1:已开通
            setOpenMemberProgress(vh, bean);

        } else {
            // 2:未开通
            setCloseMemberProgress(vh, bean);

        }

        // A fresh listener replaces the recycled row's old one on each bind. The click tests for
        // "2" rather than "1", so a status that is neither value shows the closed layout but
        // starts the activity with moduleType "2" and memberNo.
        vh.mOpenTv.setOnClickListener(view1 -> {
            // 2:未开通
            if ("2".equals(bean.getOpenStatus())) {
                FuseMyMoreMemberAdapter.this.mContext.startActivity(new Intent(FuseMyMoreMemberAdapter.this.mContext, OpenMemberFuseActivity.class)
                        //跳转至开通会员界面时判断是新开通还是续费
                        .putExtra("moduleType", "1")
                        .putExtra("memberFuseName", bean.getMemberFuseName())
                        .putExtra("memberFuseId", bean.getMemberFuseId()));

            } else {
                FuseMyMoreMemberAdapter.this.mContext.startActivity(new Intent(FuseMyMoreMemberAdapter.this.mContext, OpenMemberFuseActivity.class)
                        //跳转至开通会员界面时判断是新开通还是续费
                        .putExtra("moduleType", "2")
                        //续费时需传入选中会员卡的memberNo
                        .putExtra("memberNo", bean.getId())
                        .putExtra("memberFuseName", bean.getMemberFuseName())
                        .putExtra("memberFuseId", bean.getMemberFuseId()));
            }

        });

        return view;
    }

    /**
     * Fills an open card and sizes its progress in whole days. Example: start to expiry spans 30
     * days and 10.5 days remain, so useValue is 30, surplusTime truncates to 10, endValue is 20
     * and the bar shows 20 of 30.
     */
    private void setOpenMemberProgress(ViewHolder vh, FuseMyMemberBean bean) {

        if ("1".equals(bean.getMemberFuseId())) {
            vh.mOpenTv.setVisibility(View.GONE);
        }else {
            vh.mOpenTv.setVisibility(View.VISIBLE);
        }

        // This check runs after the fuse-id check and sets visibility in both branches, so for
        // open cards isClient alone decides whether the renewal button shows.
        if(!(bean.isClient())){
            vh.mOpenTv.setVisibility(View.GONE);
        }else{
            vh.mOpenTv.setVisibility(View.VISIBLE);
        }
        vh.mOpenTv.setText("会员续费");

        vh.mGradenameTv.setText(bean.getMemberFuseName());
        long fuseStartTime = bean.getStartTime();
        long fuseEndTime = bean.getExpireTime();

        String startTime = DateUtils.convertToString(fuseStartTime, "yyyy-MM-dd");
        String endTime = DateUtils.convertToString(fuseEndTime, "yyyy-MM-dd");

        vh.mStartTv.setText(StringUtils.appand("开始时间：\n", startTime));

        // 格式化时间(日期)
        vh.mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));

        long begin_midnight = bean.getStartTime();
        long end_midnight = bean.getExpireTime();
        long fuseTime = end_midnight - begin_midnight;
        // The times are treated as epoch milliseconds, matching Date.getTime() below; long
        // division truncates to whole days before the int cast, so a span under one day gives
        // useValue 0.
        useValue = (int) (fuseTime / 1000 / 60 / 60 / 24);

        int surplusTime;
        // 过期时间小于当前时间(已经失效)
        if (bean.getExpireTime() < new Date().getTime()) {
            // An expired card counts as fully used: endValue equals useValue, which fills the bar.
            surplusTime = 0;
            endValue = (int) (useValue - surplusTime);
        } else {
            // 剩余时间 =  会员卡过期时间 - 当前时间
            surplusTime = (int) ((bean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
            // 剩余时间跟总时间差为已经过期天数
            endValue = (int) (useValue - surplusTime);
        }

        vh.mSurplusTimeTv.setText(StringUtils.appand("剩余", surplusTime + "", "天"));
        vh.mSurplusTimeTv.setVisibility(View.VISIBLE);
        vh.mProgressbarPro.setMax(useValue);
        vh.mProgressbarPro.setProgress(endValue);
        vh.mProgressbarPro.setIndeterminate(false);

        int screen_width = ScreenUtil.getDisplayWidth(mContext);
        // 屏幕宽度需要去掉剩余天数文字的宽度
        int activity_member_list_item_surplustime_width = (int) vh.mSurplusTimeTv.getPaint().
                measureText(vh.mSurplusTimeTv.getText().toString());
        // A measured width of zero or less falls back to 150 pixels, so the position math below
        // still has a bubble width to work with.
        if (activity_member_list_item_surplustime_width <= 0) {
            activity_member_list_item_surplustime_width = 150;
        }
        screen_width = screen_width - activity_member_list_item_surplustime_width;
        int total_width = screen_width;
        int progress_Width = 0;
        if (useValue == 0) {
            progress_Width = 0;
        } else {
            // Multiplying before dividing keeps precision in integer math; the zero check above
            // avoids dividing by a zero useValue. Example: a 1080-pixel screen and a 120-pixel
            // label leave 960, and endValue 20 of useValue 30 gives a filled width of 640.
            progress_Width = total_width * endValue / useValue;
        }
        // These are LinearLayout params, so mSurplusTimeTv's parent must be a LinearLayout for the
        // left margin that positions the bubble to apply.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Continuing the example, 640 + 120 is below 1080 - 120 = 960, so the normal frame is used
        // with left margin 60 - 20 + 640 = 680; with endValue 29 the width is 928, 928 + 120
        // reaches 960, and the flipped frame gets margin 928 - 60 = 868.
        if (progress_Width + activity_member_list_item_surplustime_width >= ScreenUtil.getDisplayWidth(mContext)
                - activity_member_list_item_surplustime_width) {
            // 进度靠近右侧时把图片水平翻转
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_my_frame);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            // 新建一个相同大小的Canvas画布
            Canvas canvas = new Canvas(bitmap1);
            Paint p = new Paint();
            Matrix mx = new Matrix();
            // Scaling x by -1 mirrors the image across its left edge, and translating by its width
            // moves it back onto the canvas.
            mx.setScale(-1F, 1F);
            mx.postTranslate(bitmap.getWidth(), 0);
            canvas.drawBitmap(bitmap, mx, p);
            Drawable drawable = new BitmapDrawable(bitmap1);
            vh.mSurplusTimeTv.setBackground(drawable);
            layoutParams.setMargins(progress_Width - (activity_member_list_item_surplustime_width / 2), 0, 0, 0);
        } else {
            vh.mSurplusTimeTv.setBackgroundResource(R.mipmap.icon_my_frame);
            layoutParams.setMargins((activity_member_list_item_surplustime_width / 2) - 20 + progress_Width, 0, 0, 0);
        }
        vh.mSurplusTimeTv.setLayoutParams(layoutParams);
        // 左边: 已开通进度
        vh.mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        // surplusTime truncates, so with less than one day left (say 0.5) it is 0, endValue equals
        // useValue and the right oval already turns primary.
        if (endValue == useValue) {
            // 会员过期
            vh.mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        } else {
            vh.mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        }



    }

    /**
     * Resets what the open path sets, since the row may be recycled from an open card: zero
     * remaining days, bubble hidden, bar at 0 of 100, both ovals gray. The bubble's background and
     * margins stay as they were, which shows nothing while it is GONE.
     */
    private void setCloseMemberProgress(ViewHolder vh, FuseMyMemberBean bean) {

        // There is no isClient check on this path, so the button is hidden only when memberFuseId
        // is "1".
        if ("1".equals(bean.getMemberFuseId())) {
            vh.mOpenTv.setVisibility(View.GONE);
        }else {
            vh.mOpenTv.setVisibility(View.VISIBLE);
        }

        vh.mOpenTv.setText("开通会员");
        vh.mGradenameTv.setText(bean.getMemberFuseName());
        long fuseStartTime = bean.getStartTime();
        long fuseEndTime = bean.getExpireTime();

        String startTime = DateUtils.convertToString(fuseStartTime, "yyyy-MM-dd");
        String endTime = DateUtils.convertToString(fuseEndTime, "yyyy-MM-dd");

        vh.mStartTv.setText(StringUtils.appand("开始时间：\n", startTime));

        vh.mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));
        vh.mSurplusTimeTv.setText(StringUtils.appand("剩余", "0", "天"));
        vh.mSurplusTimeTv.setVisibility(View.GONE);
        vh.mProgressbarPro.setMax(100);
        vh.mProgressbarPro.setProgress(0);
        vh.mProgressbarPro.setIndeterminate(false);
        // 左边: 已开通进度
        vh.mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        vh.mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);

    }

    class ViewHolder {
        private TextView mRightProTv, mLeftProTv, mOpenTv, mGradenameTv, mEndTv, mStartTv, mSurplusTimeTv;
        private ProgressBar mProgressbarPro;
        private RelativeLayout mProgressRl;
    }

}
