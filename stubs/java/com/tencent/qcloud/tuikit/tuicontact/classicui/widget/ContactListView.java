// Stand-in for TUIContact's ContactListView: rows built in code; row 0 is new friends, row 1 the black
// list, then one row per friend.
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private ContactPresenter presenter;
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
        presenter.setContactListView(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void loadDataSource() {
        if (presenter != null) presenter.loadFriendList();
    }

    public void onDataSourceChanged(List<ContactItemBean> friends, int newApplications) {
        // Each call rebuilds every row as a plain TextView in this LinearLayout, with no avatars
        // or letter index; TUIContact's own contact list shows its rows through a RecyclerView
        // instead.
        removeAllViews();
        List<ContactItemBean> rows = new ArrayList<>();
        rows.add(new ContactItemBean(newApplications > 0 ? "新的朋友 (" + newApplications + ")" : "新的朋友"));
        rows.add(new ContactItemBean("黑名单"));
        rows.addAll(friends);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (int i = 0; i < rows.size(); i++) {
            int position = i;
            ContactItemBean bean = rows.get(i);
            TextView row = new TextView(getContext());
            row.setText(bean.getDisplayName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, bean);
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) presenter.removeFriendListListener();
    }
}
