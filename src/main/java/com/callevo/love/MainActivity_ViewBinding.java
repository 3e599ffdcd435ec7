/*
 * Connects MainActivity to its layout: the constructor looks up twenty views by resource id and
 * stores them in the activity's fields, then finds sixteen clickable views and gives each a
 * debounced click listener that forwards to the activity's onViewClicked. Those sixteen views are
 * also kept in this object's own fields so that unbind can later detach their listeners. The
 * binding holds the activity in target from construction until unbind, and unbind may run only
 * once. Construction must happen after the activity's layout is in place, because every lookup is
 * required and fails when its view is absent.
 */
package com.callevo.love;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can release every binding made here with one unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks a binding that has already
     * been released, which unbind checks before doing anything else.
     */
    private MainActivity target;

    /**
     * Each clickable view is stored here only so unbind can remove the listener it was given; the
     * activity's own fields do not hold these sixteen views.
     */
    private View btnResetting;
    private View btnCancellation;
    private View btnDetermine;
    private View llHomePage;
    private View llChatGroup;
    private View llDynamic;
    private View llChat;
    private View llMine;
    private View llOtherAge;
    private View llOtherHeight;
    private View llMaritalStatus;
    private View llAnnualIncome;
    private View llRegisteredResidence;
    private View llNameAuthentication;
    private View ivCloseAuthentication;
    private View llOtherWorkingLife;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window; calling this before the activity has set its content view makes the required lookups
     * throw.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is declared final because every anonymous listener below captures it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view is not an instance of
        // the given class; the quoted text names the field in that error message.
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.id_rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mLlMineRelease = Utils.findRequiredViewAsType(source, R.id.id_ll_mine_release, "field 'mLlMineRelease'", LinearLayout.class);
        target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
        target.mIvChatGroup = Utils.findRequiredViewAsType(source, R.id.id_iv_chat_group, "field 'mIvChatGroup'", ImageView.class);
        target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.id_iv_dynamic, "field 'mIvDynamic'", ImageView.class);
        target.mIvChat = Utils.findRequiredViewAsType(source, R.id.id_iv_chat, "field 'mIvChat'", ImageView.class);
        target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
        target.mTvOtherAge = Utils.findRequiredViewAsType(source, R.id.id_tv_other_age, "field 'mTvOtherAge'", TextView.class);
        target.mTvOtherHeight = Utils.findRequiredViewAsType(source, R.id.id_tv_other_height, "field 'mTvOtherHeight'", TextView.class);
        target.mTvAnnualIncome = Utils.findRequiredViewAsType(source, R.id.id_tv_annual_income, "field 'mTvAnnualIncome'", TextView.class);
        // The field and the id differ here: mTvDistrict receives the view with id
        // id_tv_registered_residence, and the next line gives mTvWorkingAndLivingIn the view with
        // id id_tv_other_working_life.
        target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.id_tv_registered_residence, "field 'mTvDistrict'", TextView.class);
        target.mTvWorkingAndLivingIn = Utils.findRequiredViewAsType(source, R.id.id_tv_other_working_life, "field 'mTvWorkingAndLivingIn'", TextView.class);
        target.mTvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_marital_status, "field 'mTvMaritalStatus'", TextView.class);
        target.mMsgUnread = Utils.findRequiredViewAsType(source, R.id.mMsgUnread, "field 'mMsgUnread'", ImageView.class);
        target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
        target.mTvChatGroup = Utils.findRequiredViewAsType(source, R.id.id_tv_chat_group, "field 'mTvChatGroup'", TextView.class);
        target.mTvDynamic = Utils.findRequiredViewAsType(source, R.id.id_tv_dynamic, "field 'mTvDynamic'", TextView.class);
        target.mTvChat = Utils.findRequiredViewAsType(source, R.id.id_tv_chat, "field 'mTvChat'", TextView.class);
        target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
        target.mRlNameAuthentication = Utils.findRequiredViewAsType(source, R.id.id_rl_name_authentication, "field 'mRlNameAuthentication'", RelativeLayout.class);
        // One local is reused for all sixteen clickable views; each is copied into its own field
        // before the next lookup overwrites the local.
        View view;
        // A click binding needs only the View type, so no cast is made; the quoted text names the
        // handler in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.id_btn_resetting, "method 'onViewClicked'");
        btnResetting = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession and passes each
        // accepted click on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All sixteen listeners call the same handler with the clicked view, so
                // onViewClicked has to tell the sources apart by that view, for example by its id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_cancellation, "method 'onViewClicked'");
        btnCancellation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_determine, "method 'onViewClicked'");
        btnDetermine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
        llHomePage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_chat_group, "method 'onViewClicked'");
        llChatGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_dynamic, "method 'onViewClicked'");
        llDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_chat, "method 'onViewClicked'");
        llChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
        llMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The profile rows from age through working life repeat the same pattern: look up the row,
        // keep it in a field, attach a listener that reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.id_ll_other_age, "method 'onViewClicked'");
        llOtherAge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_other_height, "method 'onViewClicked'");
        llOtherHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_marital_status, "method 'onViewClicked'");
        llMaritalStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_annual_income, "method 'onViewClicked'");
        llAnnualIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_registered_residence, "method 'onViewClicked'");
        llRegisteredResidence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_name_authentication, "method 'onViewClicked'");
        llNameAuthentication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The close icon is bound exactly like the rows, so its click reaches the same handler and
        // is told apart from the id_ll_name_authentication row only by the view passed in.
        view = Utils.findRequiredView(source, R.id.id_iv_close_authentication, "method 'onViewClicked'");
        ivCloseAuthentication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last binding; unbind later clears these sixteen fields in the same order they are
        // assigned here.
        view = Utils.findRequiredView(source, R.id.id_ll_other_working_life, "method 'onViewClicked'");
        llOtherWorkingLife = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared while the activity's fields are still
        // reachable through the local.
        MainActivity target = this.target;
        // A second call finds target null and throws here, before it would reach the
        // clickable-view fields below, which the first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps marks the binding as released even if a later
        // step throws.
        this.target = null;

        // Resets each of the twenty fields set by the constructor, so activity code that reads
        // them after unbind gets null.
        target.mRlMain = null;
        target.mLlMineRelease = null;
        target.mIvHomePage = null;
        target.mIvChatGroup = null;
        target.mIvDynamic = null;
        target.mIvChat = null;
        target.mIvMine = null;
        target.mTvOtherAge = null;
        target.mTvOtherHeight = null;
        target.mTvAnnualIncome = null;
        target.mTvDistrict = null;
        target.mTvWorkingAndLivingIn = null;
        target.mTvMaritalStatus = null;
        target.mMsgUnread = null;
        target.mTvHomePage = null;
        target.mTvChatGroup = null;
        target.mTvDynamic = null;
        target.mTvChat = null;
        target.mTvMine = null;
        target.mRlNameAuthentication = null;

        // Removing each listener matters because every anonymous listener holds the activity
        // through its captured target; a view that kept its listener would keep the activity
        // reachable.
        btnResetting.setOnClickListener(null);
        btnResetting = null;
        btnCancellation.setOnClickListener(null);
        btnCancellation = null;
        btnDetermine.setOnClickListener(null);
        btnDetermine = null;
        llHomePage.setOnClickListener(null);
        llHomePage = null;
        llChatGroup.setOnClickListener(null);
        llChatGroup = null;
        llDynamic.setOnClickListener(null);
        llDynamic = null;
        llChat.setOnClickListener(null);
        llChat = null;
        llMine.setOnClickListener(null);
        llMine = null;
        llOtherAge.setOnClickListener(null);
        llOtherAge = null;
        llOtherHeight.setOnClickListener(null);
        llOtherHeight = null;
        llMaritalStatus.setOnClickListener(null);
        llMaritalStatus = null;
        llAnnualIncome.setOnClickListener(null);
        llAnnualIncome = null;
        llRegisteredResidence.setOnClickListener(null);
        llRegisteredResidence = null;
        llNameAuthentication.setOnClickListener(null);
        llNameAuthentication = null;
        ivCloseAuthentication.setOnClickListener(null);
        ivCloseAuthentication = null;
        llOtherWorkingLife.setOnClickListener(null);
        llOtherWorkingLife = null;
    }
}
