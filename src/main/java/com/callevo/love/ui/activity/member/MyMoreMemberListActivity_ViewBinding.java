/*
 * Butter Knife binding for MyMoreMemberListActivity: the constructor assigns the activity's two
 * hint labels and four list views from the view tree, and unbind sets all six fields back to null.
 * Both the labels and the lists are required views, so a layout missing any of the six ids makes
 * the constructor throw.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;
import com.radish.framelibrary.widget.MyListView;

public class MyMoreMemberListActivity_ViewBinding implements Unbinder {
    private MyMoreMemberListActivity target;

    public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target) {
        // With no source view given, the window's decor view is the root searched for all six ids.
        this(target, target.getWindow().getDecorView());
    }

    public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // type; the quoted field name is used in that error.
        target.mOpenListHint = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list_hint, "field 'mOpenListHint'", TextView.class);
        target.mNoOpenListHint = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list_hint, "field 'mNoOpenListHint'", TextView.class);
        target.mOpenList = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list, "field 'mOpenList'", MyListView.class);
        target.mNoOpenList = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list, "field 'mNoOpenList'", MyListView.class);
        target.mFuseOpenList = Utils.findRequiredViewAsType(source, R.id.activity_open_fuse_member_list, "field 'mFuseOpenList'", MyListView.class);
        target.mFuseNoOpenList = Utils.findRequiredViewAsType(source, R.id.activity_no_fuse_opening_list, "field 'mFuseNoOpenList'", MyListView.class);
    }

    @Override
    public void unbind() {
        MyMoreMemberListActivity target = this.target;
        // target is cleared before the fields, so calling unbind a second time throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.mOpenListHint = null;
        target.mNoOpenListHint = null;
        target.mOpenList = null;
        target.mNoOpenList = null;
        target.mFuseOpenList = null;
        target.mFuseNoOpenList = null;
    }
}
