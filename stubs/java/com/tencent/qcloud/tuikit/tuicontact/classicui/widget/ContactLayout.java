// Stand-in for TUIContact's ContactLayout: a scrolling ContactListView.
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.Collections;

public class ContactLayout extends LinearLayout {
    private final ContactListView contactListView;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        contactListView = new ContactListView(context);
        scrollView.addView(contactListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(ContactPresenter presenter) {
        contactListView.setPresenter(presenter);
    }

    /** Shows the fixed rows at once and loads the friends. */
    public void initDefault() {
        contactListView.onDataSourceChanged(Collections.emptyList(), 0);
        contactListView.loadDataSource();
    }

    public ContactListView getContactListView() {
        return contactListView;
    }
}
