package com.callevo.love.ui.activity.setup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.love.R;

/**
 * Finds the two account rows and gives each one a debouncing click listener that forwards the
 * tapped view to onViewClicked. It keeps a reference to each row so unbind can detach the
 * listeners later.
 */
public class AccountPrivacyActivity_ViewBinding implements Unbinder {
private AccountPrivacyActivity target;

/**
 * These fields exist so unbind can reach the rows again and remove their listeners.
 */
private View view7f0901ec;
private View view7f0901e4;

public AccountPrivacyActivity_ViewBinding(AccountPrivacyActivity target) {
this(target, target.getWindow().getDecorView());
}

public AccountPrivacyActivity_ViewBinding(final AccountPrivacyActivity target, View source) {
this.target = target;

View view;
view = Utils.findRequiredView(source, R.id.fragment_my_change_psw_rl, "method 'onViewClicked'");
view7f0901ec = view;
// ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick succession,
// then calls doClick.
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.onViewClicked(p0);
}
});
view = Utils.findRequiredView(source, R.id.fragment_cancellation_terms_rl, "method 'onViewClicked'");
view7f0901e4 = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.onViewClicked(p0);
}
});
}

@Override
public void unbind() {
// A second unbind throws, because target is already null.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
target = null;


// Removing the listeners drops the anonymous classes' hold on the activity.
view7f0901ec.setOnClickListener(null);
view7f0901ec = null;
view7f0901e4.setOnClickListener(null);
view7f0901e4 = null;
}
}
