/*
 * Connects DynamicReportActivity to its layout. The text box and reason list are looked up by id
 * with their types checked, and clicks on the submit button go to the no-argument onViewClicked
 * through a listener that suppresses rapid repeat clicks. The one-argument constructor uses the
 * window's decor view, so the layout must already be set.
 */
package com.callevo.love.ui.activity.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class DynamicReportActivity_ViewBinding implements Unbinder {
    private DynamicReportActivity target;
    /**
     * Keeps the submit button so that unbind can remove its click listener.
     */
    private View view2131296841;

    @UiThread
    public DynamicReportActivity_ViewBinding(DynamicReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicReportActivity_ViewBinding(final DynamicReportActivity target, View source) {
        this.target = target;

        View view;
        target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
        target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
        view2131296841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DynamicReportActivity target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtReleaseContent = null;
        target.mReportLv = null;

        view2131296841.setOnClickListener(null);
        view2131296841 = null;
    }
}
