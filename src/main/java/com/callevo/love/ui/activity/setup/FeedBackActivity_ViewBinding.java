/*
 * Binds FeedBackActivity to its layout in ButterKnife's style: it looks up four views under a root
 * view, assigns them into the activity's fields, and routes clicks on the submit button and the
 * call row to onViewClicked. unbind reverses this once by nulling the fields and detaching both
 * listeners.
 */
package com.callevo.love.ui.activity.setup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View feedbackCommitBtView;
    private View feedbackCallLlView;

    public FeedBackActivity_ViewBinding(FeedBackActivity activity) {
        // Uses the window's decor view as the root, so every view is searched for in the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected type, naming
        // the field in the message.
        target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.feedback_title_et, "field 'mTitleEt'", EditText.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'mContentEt'", EditText.class);
        target.mTvCustomPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_custom_phone, "field 'mTvCustomPhone'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.feedback_commit_bt, "method 'onViewClicked'");
        feedbackCommitBtView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, then forwards
        // to onViewClicked.
        feedbackCommitBtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_call_ll, "method 'onViewClicked'");
        feedbackCallLlView = view;
        feedbackCallLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Clearing target marks the binding as spent, so a second unbind throws instead of acting
        // twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTitleEt = null;
            target.mContentEt = null;
            target.mTvCustomPhone = null;
            target.recyclerView = null;

            // Listeners are detached before the references are dropped so the views no longer
            // point back at the activity.
            feedbackCommitBtView.setOnClickListener((View.OnClickListener)null);
            feedbackCommitBtView = null;

            feedbackCallLlView.setOnClickListener((View.OnClickListener)null);
            feedbackCallLlView = null;
        }
    }
}
