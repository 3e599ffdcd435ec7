// Stand-in for TUIContact's FriendProfileActivity: a plain screen built in code around FriendProfileLayout.
// Extras: "content" (ContactItemBean), or "chatId" (String) for a bare user id.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.FriendProfileLayout;

import java.io.Serializable;

public class FriendProfileActivity extends Activity {
    protected FriendProfileLayout layout;
    protected String mChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable content = getIntent().getSerializableExtra("content");
        ContactItemBean contact = content instanceof ContactItemBean ? (ContactItemBean) content : new ContactItemBean();
        if (contact.getId() == null) contact.setId(getIntent().getStringExtra("chatId"));
        mChatId = contact.getId();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("详细资料");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        ScrollView scrollView = new ScrollView(this);
        layout = new FriendProfileLayout(this);
        scrollView.addView(layout);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        layout.initData(contact);
        if (mChatId == null || mChatId.isEmpty()) finish();
    }
}
