/*
 * Drives the Mine tab and the screens reached from it under Robolectric, end to end against a
 * local server whose recorded state the tests read back through MineState. Each test starts the
 * app as a phone number or logged out, reaches a screen through the MineTestSupport helpers,
 * answers dialogs, popups and the system picker, and then checks toasts, started intents and what
 * the server stored. Tests that pick pictures grant the storage and camera permissions first, so
 * the screen issues its picker request. Started screens are read one intent at a time from the
 * shadow activity, so each check sees only the screen the last tap opened.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.love.ui.activity.authentica.AuthenticationInformationActivity;
import com.callevo.love.ui.activity.authentica.PersonalCertificationActivity;
import com.callevo.love.ui.activity.chat.MineLikeListActivity;
import com.callevo.love.ui.activity.chat.MineVisitorListActivity;
import com.callevo.love.ui.activity.chat.MyDynamicListActivity;
import com.callevo.love.ui.activity.dynamic.DynamicCollectListActivity;
import com.callevo.love.ui.activity.dynamic.DynamicReleaseActivity;
import com.callevo.love.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.ui.activity.mine.CouponsListActivity;
import com.callevo.love.ui.activity.mine.CustomerServiceActivity;
import com.callevo.love.ui.activity.mine.MemberOrderListActivity;
import com.callevo.love.ui.activity.mine.MineAlbumActivity;
import com.callevo.love.ui.activity.mine.MineDeliverReceivingGiftsActivity;
import com.callevo.love.ui.activity.mine.MineReceivingGiftsActivity;
import com.callevo.love.ui.activity.mine.MineRoseActivity;
import com.callevo.love.ui.activity.mine.ShareActivity;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.ui.activity.setup.FeedBackActivity;
import com.callevo.love.ui.activity.setup.SetUpActivity;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.activity.user.PersonalInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.radish.framelibrary.utils.SPUtils;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.MineState;

/** The Mine tab, personal info, album, share, feedback and customer service. */
public class MineJobsTest extends MineTestSupport {

    /**
     * Grants to the application shadow, not to one activity, so the permissions hold for every
     * screen opened later in the same test.
     */
    private void grantPicturePermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The logged-in Mine tab shows the profile, counts, label and version, and each row opens its screen. */
    @Test
    public void mineTabShowsTheProfileAndLeadsToEachScreen() {
        // The profile arrives asynchronously, so the name is waited for before any field on the
        // tab is read.
        MainActivity main = launchAs("13800000001");
        View mine = mineTab(main);
        waitForText(main, "张伟");
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.id_tv_me_phone)).getText().toString());
        assertEquals("已完善", ((TextView) mine.findViewById(R.id.id_tv_mine_data)).getText().toString());
        // Only the like count is waited for; the visitor and dynamic counts are asserted straight
        // after, expecting them to be filled in the same pass.
        waitUntil("counts", () -> "2".equals(((TextView) mine.findViewById(R.id.id_tv_like_number)).getText().toString()));
        assertEquals("2", ((TextView) mine.findViewById(R.id.id_tv_visitor_number)).getText().toString());
        assertEquals("3", ((TextView) mine.findViewById(R.id.id_tv_mine_dynamic_number)).getText().toString());
        // Only the label prefix is checked, not the version number that follows it.
        assertTrue(((TextView) mine.findViewById(R.id.fragment_me_version_tv)).getText().toString().startsWith("当前版本号："));
        // This row is visible for this user, and the loop below taps it and expects it to open
        // OpenMemberActivity.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.id_ll_close).getVisibility());

        // The map is keyed by view id because three ids lead to PersonalInfoActivity, and
        // LinkedHashMap keeps the taps in insertion order. Each started() call consumes one
        // intent, so every iteration checks only the screen its own tap opened.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.id_tv_mine_introduction, MyMoreMemberListActivity.class);
        rows.put(R.id.id_rl_mine_share, ShareActivity.class);
        rows.put(R.id.id_rl_mine_gift, MineRoseActivity.class);
        rows.put(R.id.id_rl_mine_order, MemberOrderListActivity.class);
        rows.put(R.id.id_rl_mine_coupon, CouponsListActivity.class);
        rows.put(R.id.fragment_my_feedback_rl, FeedBackActivity.class);
        rows.put(R.id.id_rl_my_set, SetUpActivity.class);
        rows.put(R.id.id_ll_mine_dynamic_collect, DynamicCollectListActivity.class);
        rows.put(R.id.id_ll_mine_dynamic, MyDynamicListActivity.class);
        rows.put(R.id.id_ll_mine_deliver_gifts_received, MineDeliverReceivingGiftsActivity.class);
        rows.put(R.id.id_ll_mine_receiving_gifts, MineReceivingGiftsActivity.class);
        rows.put(R.id.id_rl_mine_data, PersonalInfoActivity.class);
        rows.put(R.id.id_tv_me_phone, PersonalInfoActivity.class);
        rows.put(R.id.id_tv_usern_ame, PersonalInfoActivity.class);
        rows.put(R.id.id_ll_mine_name_authentication, PersonalCertificationActivity.class);
        rows.put(R.id.id_ll_mine_authentication_information, AuthenticationInformationActivity.class);
        rows.put(R.id.id_ll_like_number, MineLikeListActivity.class);
        rows.put(R.id.id_ll_visitor_number, MineVisitorListActivity.class);
        rows.put(R.id.id_ll_mine_album, MineAlbumActivity.class);
        rows.put(R.id.id_ll_my_customer_service, CustomerServiceActivity.class);
        rows.put(R.id.id_ll_close, OpenMemberActivity.class);
        rows.put(R.id.id_iv_head_portrait, PlusImageActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            tap(mine.findViewById(row.getKey()));
            // The resource entry name is the failure message, so a failing row names its view id
            // instead of a bare number.
            assertEquals(main.getResources().getResourceEntryName(row.getKey()),
                    row.getValue().getName(), started(main).getComponent().getClassName());
        }
    }

    /** Logged out: "点击登录", no counts; rows behind the login gate ask to log in, feedback opens at once. */
    @Test
    public void loggedOutMineTabAsksToLogIn() {
        // No login here, so the tab falls back to its logged-out texts.
        MainActivity main = launch();
        View mine = mineTab(main);
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.id_tv_me_phone)).getText().toString());
        // Logged out, the like count is left as empty text rather than zero.
        assertEquals("", ((TextView) mine.findViewById(R.id.id_tv_like_number)).getText().toString());
        tap(mine.findViewById(R.id.id_ll_mine_album));
        // The gated album row shows a dialog, and the null check on the next line proves no screen
        // was started behind it.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请先登录/注册了再查看信息。"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Feedback sits outside the login gate and opens directly.
        tap(mine.findViewById(R.id.fragment_my_feedback_rl));
        assertEquals(FeedBackActivity.class.getName(), started(main).getComponent().getClassName());
        // The logout row, when no one is logged in, leads to the login screen.
        tap(mine.findViewById(R.id.id_tv_my_custom_set_loginout));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /** An empty profile meets the completeness dialog; filled in and saved, publishing opens. */
    @Test
    public void personalInfoSavedPassesTheCompletenessGate() throws Exception {
        grantPicturePermissions();
        // This phone's profile is empty, and settle lets the home tab's answers arrive before the
        // dynamic tab is tapped.
        MainActivity main = launchAs("13800000007");
        settle();
        tap(main, R.id.id_ll_dynamic);
        tap(main, R.id.id_tv_dynamic_release);
        // Publishing is blocked by the completeness dialog; answering it opens
        // PersonalInfoActivity, which next() hands back.
        answerDialog("立即完善");
        PersonalInfoActivity info = next(main);

        tap(info, R.id.id_ll_head_portrait);
        answerPicker(info, pictureFile(info, "face.png"));
        // Glide sets its custom target tag on the ImageView once it loads into it, so a non-null
        // tag shows the uploaded avatar reached the view.
        waitUntil("the uploaded avatar shown", () -> info.findViewById(R.id.id_iv_head_portrait)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        ((TextView) view(info, R.id.id_et_member_name)).setText("小雨");
        tap(view(info, R.id.id_rb_female));
        tap(info, R.id.id_ll_height);
        pickFromList(latestDialog().getWindow().getDecorView(), "165cm");
        tap(info, R.id.id_ll_physiognomy);
        pickFromList(latestDialog().getWindow().getDecorView(), "双鱼座");
        tap(info, R.id.id_ll_registered_residence);
        // The residence picker is a PopupWindow, not a dialog, so it is taken from the application
        // shadow; province, city and district are picked in order, then confirmed.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pickFromList(picker, "河北省");
        pickFromList(picker, "石家庄市");
        pickFromList(picker, "桥西区");
        tap(withText(picker, "确定"));
        tap(info, R.id.id_ll_other_marriage_history);
        pickFromList(latestDialog().getWindow().getDecorView(), "未婚，可接受离异");
        tap(withText(info.getWindow().getDecorView(), "保存"));

        // The screen finishes only after a successful save, so finishing is the signal to check
        // the server.
        waitUntil("saved", info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject held = MineState.profile("10007");
        assertEquals("小雨", held.getString("name"));
        assertEquals("女", held.getString("gender"));
        assertEquals("165cm", held.getString("height"));
        assertEquals("双鱼座", held.getString("zodiac"));
        // The three residence picks are stored joined by single spaces.
        assertEquals("河北省 石家庄市 桥西区", held.getString("district"));
        assertTrue(held.getString("avatarUrl").startsWith("http://127.0.0.1:18080/FileHandle/"));
        // The marriage-history choice is stored under mateSelection, not at the top level of the
        // profile.
        assertEquals("未婚，可接受离异", held.getJSONObject("mateSelection").getString("marriageHistory"));

        // Clearing the earlier completeness dialog makes the final null check prove that no new
        // dialog appeared.
        ShadowDialog.reset();
        tap(main, R.id.id_tv_dynamic_release);
        assertEquals(DynamicReleaseActivity.class.getName(), started(main).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Personal info rules: without an avatar the screen asks for one; an under-age birthday gets the server's refusal. */
    @Test
    public void personalInfoRefusesMissingAvatarAndUnderAgeBirthday() {
        // With no avatar, the refusal comes before anything is sent, so the toast is read at once.
        PersonalInfoActivity empty = openFromMine("13800000007", R.id.id_rl_mine_data);
        tap(withText(empty.getWindow().getDecorView(), "保存"));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        // Clearing stored preferences lets the second launch, as another user in the same test,
        // start without the first user's data.
        SPUtils.clear(RuntimeEnvironment.getApplication());
        PersonalInfoActivity info = openFromMine("13800000001", R.id.id_rl_mine_data);
        waitUntil("the profile", () -> "张伟".equals(((TextView) info.findViewById(R.id.id_et_member_name)).getText().toString()));
        tap(info, R.id.id_ll_birthday);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // Months are zero-based, so 2015, 0, 1 is 1 January 2015, well under eighteen years.
        picker.updateDate(2015, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(withText(info.getWindow().getDecorView(), "保存"));
        // This refusal is the server's answer, so the toast is waited for rather than read at
        // once.
        waitUntil("the server's answer", () -> "未满18周岁不能使用".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves the stored birthday unchanged.
        assertEquals("1992-05-12", MineState.profile("10001").getString("birthday"));
        assertTrue(!info.isFinishing());
    }

    /** A picture from the system picker joins the album, is uploaded and saved with the two held before. */
    @Test
    public void albumAddsAPictureAndSaves() throws Exception {
        grantPicturePermissions();
        MineAlbumActivity album = openFromMine("13800000001", R.id.id_ll_mine_album);
        RecyclerView grid = view(album, R.id.recyclerView);
        // Three items are two held pictures plus the add cell, and position 2 is that add cell.
        // After the pick there are four items, but only three pictures, the two old ones and
        // beach.png, are saved.
        waitUntil("the album", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        tap(item(grid, 2));
        answerPicker(album, pictureFile(album, "beach.png"));
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(album, R.id.id_btn_release);
        waitUntil("saved", album::isFinishing);
        // The album is stored as one comma-separated string of URLs.
        String[] held = MineState.profile("10001").getString("photoAlbum").split(",");
        assertEquals(3, held.length);
        assertEquals("http://127.0.0.1:18080/FileHandle/files/album_10001_1.png", held[0]);
        assertTrue(held[2], held[2].startsWith("http://127.0.0.1:18080/FileHandle/") && held[2].endsWith("beach.png"));
    }

    /** The invitation QR code holds the share URL; QQ and WeChat answer as where they are absent; announcements dial. */
    @Test
    public void shareShowsTheInvitationCodeAndTriesEachChannel() throws Exception {
        ShareActivity share = openFromMine("13800000001", R.id.id_rl_mine_share);
        assertEquals("扫一扫", ((TextView) view(share, R.id.share_hint_tv)).getText().toString());
        // The QR bitmap's pixels are copied into an int array of width times height and fed
        // through ZXing's luminance source, binarizer and reader to recover the encoded text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) view(share, R.id.share_zxing_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The c parameter of the share URL ends in this user's id, 10001.
        assertEquals("https://api.app.example/datingnetworkapi//appShare.html?c=YQ10001", code);

        RecyclerView notices = view(share, R.id.id_tv_old_express_news);
        // Both the adapter and the container's visibility are waited for, since the strip is shown
        // only once its data is in.
        waitUntil("the announcement strip", () -> notices.getAdapter() != null && share.findViewById(R.id.id_rl_old).getVisibility() == View.VISIBLE);
        assertTrue(notices.getAdapter().getItemCount() >= 2);

        // The QQ and Qzone taps show an error and record nothing, which the size check below
        // confirms.
        tap(share, R.id.share_qq_tv);
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        tap(share, R.id.share_qzone_tv);
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MineState.shares().size());
        // The WeChat taps report the app as missing yet still record a share each, giving two
        // records that are written asynchronously and so are waited for.
        tap(share, R.id.share_wx_tv);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        tap(share, R.id.share_wxcircle_tv);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        waitUntil("the share records", () -> MineState.shares().size() == 2);
        assertEquals("10001", MineState.shares().get(0).getString("userId"));
    }

    /** Title, content and a picture reach the server; the screen closes. */
    @Test
    public void feedbackSendsTitleContentAndPicture() throws Exception {
        grantPicturePermissions();
        FeedBackActivity feedback = openFromMine("13800000001", R.id.fragment_my_feedback_rl);
        ((TextView) view(feedback, R.id.feedback_title_et)).setText("闪退");
        ((TextView) view(feedback, R.id.feedback_content_et)).setText("打开相册时闪退");
        // With no picture yet, position 0 of the feedback grid is the add cell that opens the
        // picker.
        tap(item(view(feedback, R.id.recyclerView), 0));
        answerPicker(feedback, pictureFile(feedback, "screen.png"));
        tap(feedback, R.id.feedback_commit_bt);
        waitUntil("sent", feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JSONObject held = MineState.feedback().get(0);
        assertEquals("10001", held.getString("userId"));
        assertEquals("闪退", held.getString("title"));
        assertEquals("打开相册时闪退", held.getString("content"));
        // The dots are escaped and \S+ accepts any upload path before the file name.
        assertTrue(held.getString("pic"), held.getString("pic").matches("http://127\\.0\\.0\\.1:18080/FileHandle/\\S+screen\\.png"));
    }

    /** Feedback rules and contacts: empty title or content stops with the code's message, a paste past 150 characters is cut to fit; the phone row dials, the title bar opens the chat. */
    @Test
    public void feedbackNeedsTitleAndContentAndReachesCustomerService() {
        FeedBackActivity feedback = openFromMine("13800000001", R.id.fragment_my_feedback_rl);
        tap(feedback, R.id.feedback_commit_bt);
        assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) view(feedback, R.id.feedback_title_et)).setText("  建议  ");
        tap(feedback, R.id.feedback_commit_bt);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        // Neither refused commit reached the server.
        assertEquals(0, MineState.feedback().size());
        EditText content = view(feedback, R.id.feedback_content_et);
        // 149 characters plus the three inserted make 152; the field cuts them to 150, leaves the
        // cursor at 150 and shows the limit toast.
        content.setText("字".repeat(149));
        content.setSelection(149);
        content.getText().insert(149, "多多多");
        assertEquals(150, content.length());
        assertEquals(150, content.getSelectionStart());
        assertEquals("您输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());

        // The phone number shown comes from the configuration the server returns.
        assertEquals("4000000000", ((TextView) view(feedback, R.id.id_tv_custom_phone)).getText().toString());
        tap(feedback, R.id.feedback_call_ll);
        // Dialing waits for this confirmation, and the intent is ACTION_DIAL, which only fills in
        // the dialer.
        answerDialog("确定");
        Intent dial = started(feedback);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The title bar's contact text opens the chat screen for chat id 37.
        tap(withText(feedback.getWindow().getDecorView(), "联系客服"));
        Intent chat = started(feedback);
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("37", chat.getStringExtra("chatId"));
    }

    /** Customer service shows the configured name and phone, dials it, and opens the human-support chat. */
    @Test
    public void customerServiceCallsAndChats() {
        CustomerServiceActivity service = openFromMine("13800000001", R.id.id_ll_my_customer_service);
        // Name and phone are taken from the same configuration, with the phone prefixed by its
        // label.
        assertEquals("在线客服", ((TextView) view(service, R.id.id_tv_customer_service_name)).getText().toString());
        assertEquals("客服电话：4000000000", ((TextView) view(service, R.id.id_tv_customer_service_phone)).getText().toString());
        tap(service, R.id.id_btn_call_customer_service);
        answerDialog("确定");
        assertEquals("tel:4000000000", started(service).getDataString());
        tap(service, R.id.id_btn_online_customer_service);
        // next() opens the chat screen itself, so its text can be checked for the human-support
        // label.
        TUIC2CChatActivity chat = next(service);
        assertEquals("37", chat.getIntent().getStringExtra("chatId"));
        assertTrue(shows(chat, "人工客服"));
    }
}
