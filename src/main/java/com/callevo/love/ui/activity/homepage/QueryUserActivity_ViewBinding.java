/*
 * Binds QueryUserActivity's three view fields to the views with the matching ids in a source view;
 * by default that source is the window's decor view. Binding fails if a view is missing or has
 * another type. unbind nulls the fields again and may run only once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.love.R;

public class QueryUserActivity_ViewBinding implements Unbinder {
  private QueryUserActivity target;

  public QueryUserActivity_ViewBinding(QueryUserActivity target) {
    // The decor view is the search root, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public QueryUserActivity_ViewBinding(QueryUserActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNoMessage = Utils.findRequiredViewAsType(source, R.id.id_ll_no_message, "field 'mLlNoMessage'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    QueryUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlNoMessage = null;
    target.mEditText = null;
  }
}
