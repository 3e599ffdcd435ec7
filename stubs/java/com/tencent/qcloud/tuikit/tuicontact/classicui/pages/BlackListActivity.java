// Stand-in for TUIContact's BlackListActivity: a plain screen built in code listing the IM black list;
// each entry can be removed.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class BlackListActivity extends Activity {
    private LinearLayout list;
    private int pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("黑名单");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        ScrollView scrollView = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                show(blackList);
            }

            @Override
            public void onError(int code, String desc) {
                show(Collections.emptyList());
                Toast.makeText(BlackListActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(List<V2TIMFriendInfo> blackList) {
        list.removeAllViews();
        if (blackList.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("黑名单为空");
            empty.setPadding(pad, pad, pad, pad);
            list.addView(empty);
        }
        for (V2TIMFriendInfo info : blackList) {
            LinearLayout row = new LinearLayout(this);
            row.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(this);
            V2TIMUserFullInfo profile = info.getUserProfile();
            text.setText(profile.getNickName() == null || profile.getNickName().isEmpty() ? info.getUserID() : profile.getNickName());
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button remove = new Button(this);
            remove.setText("移出");
            remove.setOnClickListener(v -> remove(info.getUserID()));
            row.addView(remove);
            list.addView(row);
        }
    }

    private void remove(String userID) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(Collections.singletonList(userID),
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        load();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(BlackListActivity.this, desc, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
