/*
 * Binds the layout views of an OpenMemberSingleActivity into its fields and wires one click
 * handler. The constructor looks up each required view by id under a root view, casts it to its
 * widget type and assigns it to the activity. The open-member button's clicks go to the activity's
 * no-argument onViewClicked through a debouncing listener. unbind undoes this: it clears the
 * fields and the button listener, and it can succeed only once.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class OpenMemberSingleActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private OpenMemberSingleActivity target;

    /**
     * Keeps the button so unbind can detach its click listener.
     */
    private View view7f09024f;

    public OpenMemberSingleActivity_ViewBinding(OpenMemberSingleActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public OpenMemberSingleActivity_ViewBinding(final OpenMemberSingleActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted text names the field
        // in that error.
        target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
        // Found and cast in two steps so the raw view can be kept for removing the listener later.
        view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
        target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", Button.class);
        view7f09024f = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mIbReturn = Utils.findRequiredViewAsType(source, R.id.id_ib_return, "field 'mIbReturn'", ImageView.class);
        target.mTvTitleMiddle = Utils.findRequiredViewAsType(source, R.id.id_tv_title_middle, "field 'mTvTitleMiddle'", TextView.class);
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenMemberSingleActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewOrderStyle = null;
        target.mRbAlipay = null;
        target.mRbWeChat = null;
        target.mTvRemark = null;
        target.mPaymentBt = null;
        target.mIbReturn = null;
        target.mTvTitleMiddle = null;
        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvPhone = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
    }
}
