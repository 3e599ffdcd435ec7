// Stand-in for TUIChat's TUIC2CChatActivity: a plain one-to-one chat screen built in code (message list,
// input, send) over the stand-in IM. Extras: "chatType" (1 = C2C), "chatId", "chatName", "isTopChat".
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class TUIC2CChatActivity extends Activity {
    private String chatId;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText input;
    private int pad;
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatId.equals(msg.getUserID())) {
                addMessage(msg);
                V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Of the extras, only chatId and chatName are read in this stub, so every chat opens as a
        // one-to-one C2C chat; the TUIChat screen also reads chatType and isTopChat to set up its
        // chat.
        chatId = getIntent().getStringExtra("chatId");
        if (chatId == null || chatId.isEmpty()) {
            finish();
            return;
        }
        String chatName = getIntent().getStringExtra("chatName");
        pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(chatName == null || chatName.isEmpty() ? chatId : chatName);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        scrollView = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
        loadHistory();
    }

    private void loadHistory() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (int i = messages.size() - 1; i >= 0; i--) addMessage(messages.get(i));
                V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, null);
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(TUIC2CChatActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                input.setText("");
                addMessage(message);
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(TUIC2CChatActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addMessage(V2TIMMessage message) {
        TextView item = new TextView(this);
        item.setText(message.getTextElem().getText() + "\n" + DateTimeUtil.getTimeFormatText(new Date(message.getTimestamp() * 1000)));
        item.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        item.setPadding(pad, pad / 2, pad, pad / 2);
        messageList.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    protected void onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        super.onDestroy();
    }
}
