package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.love.config.JGApplication;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.MineState;

/** I1–I6: the Mine tab, personal info, album, share, feedback and customer service. */
public class MineJobsTest extends MineTestSupport {

    private void grantPicturePermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** I1: the logged-in Mine tab shows the profile, counts, label and version, and each row opens its screen. */
    @Test
    public void mineTabShowsTheProfileAndLeadsToEachScreen() {
        MainActivity main = launchAs("13800000001");
        View mine = mineTab(main);
        waitForText(main, "张伟");
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.id_tv_me_phone)).getText().toString());
        assertEquals("已完善", ((TextView) mine.findViewById(R.id.id_tv_mine_data)).getText().toString());
        waitUntil("counts", () -> "2".equals(((TextView) mine.findViewById(R.id.id_tv_like_number)).getText().toString()));
        assertEquals("2", ((TextView) mine.findViewById(R.id.id_tv_visitor_number)).getText().toString());
        assertEquals("3", ((TextView) mine.findViewById(R.id.id_tv_mine_dynamic_number)).getText().toString());
        assertTrue(((TextView) mine.findViewById(R.id.fragment_me_version_tv)).getText().toString().startsWith("当前版本号："));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.id_ll_close).getVisibility());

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
            assertEquals(main.getResources().getResourceEntryName(row.getKey()),
                    row.getValue().getName(), started(main).getComponent().getClassName());
        }
    }

    /** I1 logged out: "点击登录", no counts; rows behind the login gate ask to log in, feedback opens at once. */
    @Test
    public void loggedOutMineTabAsksToLogIn() {
        MainActivity main = launch();
        waitForText(main, "李娜");
        View mine = mineTab(main);
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.id_tv_me_phone)).getText().toString());
        assertEquals("", ((TextView) mine.findViewById(R.id.id_tv_like_number)).getText().toString());
        tap(mine.findViewById(R.id.id_ll_mine_album));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请先登录/注册了再查看信息。"));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(mine.findViewById(R.id.fragment_my_feedback_rl));
        assertEquals(FeedBackActivity.class.getName(), started(main).getComponent().getClassName());
        tap(mine.findViewById(R.id.id_tv_my_custom_set_loginout));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /** I2: an empty profile meets the completeness dialog; filled in and saved, publishing opens. */
    @Test
    public void personalInfoSavedPassesTheCompletenessGate() throws Exception {
        grantPicturePermissions();
        MainActivity main = launchAs("13800000007");
        tap(main, R.id.id_ll_dynamic);
        tap(main, R.id.id_tv_dynamic_release);
        answerDialog("立即完善");
        PersonalInfoActivity info = next(main);

        tap(info, R.id.id_ll_head_portrait);
        answerPicker(info, pictureFile(info, "face.png"));
        waitUntil("the uploaded avatar shown", () -> info.findViewById(R.id.id_iv_head_portrait)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        ((TextView) view(info, R.id.id_et_member_name)).setText("小雨");
        tap(view(info, R.id.id_rb_female));
        tap(info, R.id.id_ll_height);
        pickFromList(latestDialog().getWindow().getDecorView(), "165cm");
        tap(info, R.id.id_ll_physiognomy);
        pickFromList(latestDialog().getWindow().getDecorView(), "双鱼座");
        tap(info, R.id.id_ll_registered_residence);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pickFromList(picker, "河北省");
        pickFromList(picker, "石家庄市");
        pickFromList(picker, "桥西区");
        tap(withText(picker, "确定"));
        tap(info, R.id.id_ll_other_marriage_history);
        pickFromList(latestDialog().getWindow().getDecorView(), "未婚，可接受离异");
        tap(withText(info.getWindow().getDecorView(), "保存"));

        waitUntil("saved", info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject held = MineState.profile("10007");
        assertEquals("小雨", held.getString("name"));
        assertEquals("女", held.getString("gender"));
        assertEquals("165cm", held.getString("height"));
        assertEquals("双鱼座", held.getString("zodiac"));
        assertEquals("河北省 石家庄市 桥西区", held.getString("district"));
        assertTrue(held.getString("avatarUrl").startsWith("http://127.0.0.1:18080/FileHandle/"));
        assertEquals("未婚，可接受离异", held.getJSONObject("mateSelection").getString("marriageHistory"));

        ShadowDialog.reset();
        tap(main, R.id.id_tv_dynamic_release);
        assertEquals(DynamicReleaseActivity.class.getName(), started(main).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
