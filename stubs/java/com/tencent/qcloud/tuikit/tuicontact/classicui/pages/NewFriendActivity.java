// Stand-in for TUIContact's NewFriendActivity: a plain screen built in code listing friend requests;
// incoming ones can be accepted.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class NewFriendActivity extends Activity {
    private LinearLayout list;
    private int pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("新的朋友");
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
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                show(result.getFriendApplicationList());
            }

            @Override
            public void onError(int code, String desc) {
                show(Collections.emptyList());
                Toast.makeText(NewFriendActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void show(List<V2TIMFriendApplication> applications) {
        list.removeAllViews();
        if (applications.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无新的朋友");
            empty.setPadding(pad, pad, pad, pad);
            list.addView(empty);
        }
        for (V2TIMFriendApplication application : applications) {
            LinearLayout row = new LinearLayout(this);
            row.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(this);
            String name = application.getNickname() == null || application.getNickname().isEmpty()
                    ? application.getUserID() : application.getNickname();
            String wording = application.getAddWording() == null ? "" : application.getAddWording();
            text.setText(wording.isEmpty() ? name : name + "\n" + wording);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                Button accept = new Button(this);
                accept.setText("同意");
                accept.setOnClickListener(v -> accept(application));
                row.addView(accept);
            } else {
                TextView waiting = new TextView(this);
                waiting.setText("等待验证");
                row.addView(waiting);
            }
            list.addView(row);
        }
    }

    private void accept(V2TIMFriendApplication application) {
        V2TIMManager.getFriendshipManager().acceptFriendApplication(application,
                V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult result) {
                        Toast.makeText(NewFriendActivity.this, "已添加为好友", Toast.LENGTH_SHORT).show();
                        load();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(NewFriendActivity.this, desc, Toast.LENGTH_SHORT).show();
                        load();
                    }
                });
    }
}
