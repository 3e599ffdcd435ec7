/*
 * Robolectric tests that drive the app's certification screens against the stub server and then
 * check what the server stored. Each test logs in with a seeded phone number, opens screens from
 * the intents the app starts, answers the system image picker with PNG files written to the cache
 * directory, and submits. It then reads the record back through the server's own API with the
 * app's current token. StubServer.review changes a record's review state between openings, so the
 * next screen opened shows the new state. The static PayTask.paid flag decides whether a payment
 * succeeds, so a test that sets it must clear it again.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.authentica.AuthenticationInformationActivity;
import com.callevo.love.ui.activity.authentica.PersonalCertificationActivity;
import com.callevo.love.ui.activity.member.OpenMemberAuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/** Real-name certification, the overview with its four modules, and the certification membership. */
public class CertificationJobsTest extends AppTestSupport {

    /**
     * Runs before every test, so the app holds the storage and camera permissions before any
     * picture view is tapped.
     */
    @Before
    public void allowPicker() {
        prepare();
    }

    /** No tap remembered from an earlier test, and the picker's permissions granted, as a user would. */
    static void prepare() {
        // The permissions are granted on the application's shadow, which every screen of the run
        // shares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** None → submitted (under review) → rejected → retried → certified, each as the server answers it. */
    @Test
    public void realNameCertificationThroughReviewRejectionAndRetry() {
        // With this account, openRealName goes straight to the form; with 13800000001 the same
        // path leads on to the membership purchase.
        MainActivity main = launchAs("13800000004");
        PersonalCertificationActivity cert = openRealName(main);
        pick(cert, R.id.id_iv_identity_face, "face.png");
        pick(cert, R.id.id_iv_identity_back, "back.png");
        this.<EditText>view(cert, R.id.id_et_member_name).setText("刘洋");
        tap(view(cert, R.id.id_btn_determine));
        waitUntil("the record sent", cert::isFinishing);
        // Real-name certification is module 1, the overview's modules are 2 to 5, and a dealStatus
        // of 1 is the under-review state.
        JSONObject record = api("/authentica/get/authentica", "certificationModule", "1").getJSONObject("data");
        assertEquals(1, record.getIntValue("dealStatus"));
        assertEquals("刘洋", record.getString("realName"));
        // The uploaded pictures are stored on the same server under FileHandle in place of
        // datingnetworkapi, so each URL starts with the API base with that one segment swapped.
        assertTrue(record.getString("facePic").startsWith(server.apiBase().replace("datingnetworkapi", "FileHandle")));
        assertTrue(record.getString("backPic").startsWith(server.apiBase().replace("datingnetworkapi", "FileHandle")));

        // Opening the screen again makes it read the record afresh, so it shows the review state
        // and hides the submit button.
        cert = openRealName(main);
        assertEquals("认证中", status(cert));
        assertFalse(view(cert, R.id.id_btn_determine).isShown());
        cert.finish();

        // Rejects the record with -1 and a reason; the next opening shows both the failure and
        // that reason text.
        StubServer.review("authentica", record.getString("id"), -1, "照片模糊");
        cert = openRealName(main);
        assertEquals("认证失败", status(cert));
        assertTrue(shows(cert, "照片模糊"));
        // On a rejected record the submit button does not send anything; it returns the screen to
        // the application state so the pictures can be chosen again.
        tap(view(cert, R.id.id_btn_determine));
        assertEquals("申请认证", status(cert));
        pick(cert, R.id.id_iv_identity_face, "face2.png");
        pick(cert, R.id.id_iv_identity_back, "back2.png");
        tap(view(cert, R.id.id_btn_determine));
        waitUntil("the record sent again", cert::isFinishing);
        JSONObject retried = api("/authentica/get/authentica", "certificationModule", "1").getJSONObject("data");
        assertEquals(1, retried.getIntValue("dealStatus"));
        // A retry creates a new record with its own id rather than reusing the rejected one.
        assertFalse(retried.getString("id").equals(record.getString("id")));

        // A dealStatus of 2 approves the record, which the screen shows as certified with no
        // submit button.
        StubServer.review("authentica", retried.getString("id"), 2, "");
        cert = openRealName(main);
        assertEquals("已认证", status(cert));
        assertFalse(view(cert, R.id.id_btn_determine).isShown());
    }

    /** Real-name checks before anything is sent: both pictures, then the name. */
    @Test
    public void realNameFormNeedsBothPicturesAndTheName() {
        MainActivity main = launchAs("13800000004");
        PersonalCertificationActivity cert = openRealName(main);
        // Each tap shows only the first failing check as a toast, so the assertions follow the
        // order in which the screen checks its inputs.
        tap(view(cert, R.id.id_btn_determine));
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        pick(cert, R.id.id_iv_identity_back, "back.png");
        tap(view(cert, R.id.id_btn_determine));
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());
        pick(cert, R.id.id_iv_identity_face, "face.png");
        tap(view(cert, R.id.id_btn_determine));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(cert.isFinishing());
        // The module-1 query still answers 886, the code of a user whose form is open and who has
        // not sent a record.
        assertEquals("886", api("/authentica/get/authentica", "certificationModule", "1").getString("code"));
    }

    /** Real-name certification for a user whose rejected record stands but whose certification membership has run out: retrying is refused (889) and the form stays. */
    @Test
    public void expiredMemberCannotResubmitARejectedRecord() {
        // This seeded account already has a rejected record with its reason, and its certification
        // membership has run out.
        MainActivity main = launchAs("13800000006");
        PersonalCertificationActivity cert = openRealName(main);
        assertEquals("认证失败", status(cert));
        assertTrue(shows(cert, "身份证照片不清晰"));
        tap(view(cert, R.id.id_btn_determine));
        pick(cert, R.id.id_iv_identity_face, "face.png");
        pick(cert, R.id.id_iv_identity_back, "back.png");
        tap(view(cert, R.id.id_btn_determine));
        // The latest dialog stops showing once the server's answer has been handled, and only then
        // can the form's state be checked.
        waitUntil("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cert.isFinishing());
        // The refused retry leaves the stored record rejected (-1).
        assertEquals(-1, api("/authentica/get/authentica", "certificationModule", "1").getJSONObject("data").getIntValue("dealStatus"));
    }

    /** Real-name certification refused (889), then the certification membership: no certification membership opens its purchase; the plan, the order and the Alipay prepay, unpaid; back closes the form. */
    @Test
    public void certificationMembershipOrderedButUnpaidAndBackClosesRealName() {
        MainActivity main = launchAs("13800000001");
        PersonalCertificationActivity cert = openRealName(main);
        // For this account the real-name screen starts the membership purchase itself, so the next
        // screen comes from cert rather than from main.
        OpenMemberAuthenticationActivity member = next(cert);
        assertEquals("开通认证会员", this.<TextView>view(member, R.id.id_tv_title_middle).getText().toString());
        // The plan's price arrives from the server, so the test waits for it before choosing a
        // payment method.
        waitForText(member, "￥19.9");
        tap(view(member, R.id.id_ll_alipay));
        tap(view(member, R.id.id_btn_open_member));
        // PayTask.paid is false here because stopServer resets it after each test, so the payment
        // fails and the app shows the failure toast.
        waitUntil("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is created before payment, so the first entry of the order list is this unpaid
        // order (payStatus "0").
        JSONObject order = api("/mine/getOrderList").getJSONObject("data").getJSONArray("content").getJSONObject(0);
        assertEquals("认证会员·认证会员一年", order.getString("orderName"));
        assertEquals("0", order.getString("payStatus"));
        assertEquals("889", api("/authentica/get/authentica", "certificationModule", "1").getString("code"));

        // Going back from the purchase closes both screens, and the real-name form goes with it.
        tap(view(member, R.id.id_ib_return));
        assertTrue(member.isFinishing());
        assertTrue(cert.isFinishing());
    }

    /** The certification membership paid (test-only billing answer): the membership opens, and real-name certification then gets its form (886). */
    @Test
    public void paidCertificationMembershipOpensTheForm() {
        MainActivity main = launchAs("13800000001");
        OpenMemberAuthenticationActivity member = next(openRealName(main));
        waitForText(member, "￥19.9");
        tap(view(member, R.id.id_ll_alipay));
        // Setting the flag makes the payment succeed; clearing it in finally keeps a failed wait
        // here from leaving later tests with successful payments.
        PayTask.paid = true;
        try {
            tap(view(member, R.id.id_btn_open_member));
            // The purchase screen finishes on success, which marks the moment the membership is
            // stored.
            waitUntil("the payment", member::isFinishing);
        } finally {
            PayTask.paid = false;
        }
        assertEquals("886", api("/authentica/get/authentica", "certificationModule", "1").getString("code"));
    }

    /** The overview shows each module's state from the server. */
    @Test
    public void overviewShowsTheFourModules() {
        MainActivity main = launchAs("13800000002");
        AuthenticationInformationActivity overview = openOverview(main).get();
        // A label stays empty until its state has arrived, so the test waits for all four before
        // comparing them.
        waitUntil("four states", () -> !text(overview, R.id.id_tv_real_divorce).isEmpty() && !text(overview, R.id.id_tv_vehicle).isEmpty()
                && !text(overview, R.id.id_tv_real_estate).isEmpty() && !text(overview, R.id.id_tv_education).isEmpty());
        assertEquals("已认证", text(overview, R.id.id_tv_education));
        assertEquals("未认证", text(overview, R.id.id_tv_real_estate));
        assertEquals("未认证", text(overview, R.id.id_tv_vehicle));
        assertEquals("未认证", text(overview, R.id.id_tv_real_divorce));
    }

    /** Education level and pictures, saved, shown on return, approved. */
    @Test
    public void educationCertification() {
        // Picking item 1 in the education chooser stores "本科"; the two pictures are stored as one
        // comma-joined field, which splits into 2.
        JSONObject record = certifyModule(R.id.id_ll_education, R.id.id_tv_education, 2, R.id.id_ll_education_certification, 1);
        assertEquals("本科", record.getString("educationalBackground"));
        assertEquals(2, record.getString("educationalBackgroundPic").split(",").length);
    }

    /** The number of properties and pictures. */
    @Test
    public void propertyCertification() {
        // Item 1 of the property chooser is stored as "2套".
        JSONObject record = certifyModule(R.id.id_ll_real_estate, R.id.id_tv_real_estate, 3, R.id.id_ll_property_certification, 1);
        assertEquals("2套", record.getString("purchase"));
        assertEquals(2, record.getString("purchasePic").split(",").length);
    }

    /** The number of cars and pictures. */
    @Test
    public void vehicleCertification() {
        // Item 1 of the car chooser is stored as "2辆".
        JSONObject record = certifyModule(R.id.id_ll_vehicle, R.id.id_tv_vehicle, 4, R.id.id_ll_car_buying, 1);
        assertEquals("2辆", record.getString("carPurchase"));
        assertEquals(2, record.getString("carPurchasePic").split(",").length);
    }

    /** Divorce certificate pictures. */
    @Test
    public void divorceCertification() {
        // A chooser id of 0 tells certifyModule to skip the choice step, since this screen only
        // takes pictures.
        JSONObject record = certifyModule(R.id.id_ll_real_divorce, R.id.id_tv_real_divorce, 5, 0, 0);
        assertEquals(2, record.getString("divorceCertificate").split(",").length);
    }

    /** Education checks: pictures first, then the level; nothing is sent. */
    @Test
    public void educationNeedsPicturesAndALevel() {
        MainActivity main = launchAs("13800000004");
        ActivityController<AuthenticationInformationActivity> overview = openOverview(main);
        tap(view(overview.get(), R.id.id_ll_education));
        Activity education = next(overview.get());
        waitForText(education, "未认证");
        tap(view(education, R.id.id_btn_determine));
        assertEquals("请上传毕业证", ShadowToast.getTextOfLatestToast());
        addPictures(education, "diploma.png");
        tap(view(education, R.id.id_btn_determine));
        assertEquals("请选择学历情况", ShadowToast.getTextOfLatestToast());
        assertFalse(education.isFinishing());
        // The module-2 query still answers 999 because the failed checks kept anything from being
        // sent.
        assertEquals("999", api("/authentica/get/authentica", "certificationModule", "2").getString("code"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * From the overview, opens a module's screen, picks the choice at index (when the screen has one) and two
     * pictures, submits; the overview then shows "认证中" on return, and "已认证" once the server approves.
     */
    private JSONObject certifyModule(int row, int label, int module, int chooser, int choice) {
        // Every module run uses the same account, which starts with every one of these modules
        // uncertified.
        MainActivity main = launchAs("13800000001");
        ActivityController<AuthenticationInformationActivity> overview = openOverview(main);
        waitUntil("the state", () -> !text(overview.get(), label).isEmpty());
        tap(view(overview.get(), row));
        Activity screen = next(overview.get());
        waitForText(screen, "未认证");
        if (chooser != 0) {
            tap(view(screen, chooser));
            // The chooser opens a list dialog, and clicking the item at the given index fills the
            // level or count.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choice);
        }
        addPictures(screen, "proof1.png", "proof2.png");
        tap(view(screen, R.id.id_btn_determine));
        waitUntil("the record sent", screen::isFinishing);
        // Pausing and resuming the kept controller acts out a return to the overview, which is
        // when the overview reloads its labels.
        overview.pause().resume();
        waitUntil("under review on return", () -> "认证中".equals(text(overview.get(), label)));
        JSONObject record = api("/authentica/get/authentica", "certificationModule", String.valueOf(module)).getJSONObject("data");
        assertEquals(1, record.getIntValue("dealStatus"));
        // Approves the record on the server, so the next return shows the certified label.
        StubServer.review("authentica", record.getString("id"), 2, "");
        overview.pause().resume();
        waitUntil("approved on return", () -> "已认证".equals(text(overview.get(), label)));
        return record;
    }

    /**
     * The cast to PersonalCertificationActivity happens in next's generic return, so a different
     * screen fails here with a ClassCastException.
     */
    static PersonalCertificationActivity openRealName(MainActivity main) {
        openMine(main);
        tap(main.findViewById(R.id.id_ll_mine_name_authentication));
        return next(main);
    }

    /** Opens the overview from the Mine tab, keeping its controller so that a return to it can be played. */
    static ActivityController<AuthenticationInformationActivity> openOverview(MainActivity main) {
        openMine(main);
        tap(main.findViewById(R.id.id_ll_mine_authentication_information));
        Intent[] started = new Intent[1];
        waitUntil("the overview", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Confirms that the intent consumed is the overview's, not some other screen the tap
        // started.
        assertEquals(AuthenticationInformationActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(AuthenticationInformationActivity.class, started[0]).setup();
    }

    static void openMine(MainActivity main) {
        // Settling first lets requests from login finish before the tab is tapped.
        settle();
        tap(main.findViewById(R.id.id_ll_mine));
        // The Mine tab's rows exist only after it has been shown, and the test waits for the row
        // it taps next.
        waitUntil("the Mine tab", () -> main.findViewById(R.id.id_ll_mine_name_authentication) != null);
    }

    static String status(Activity screen) {
        return text(screen, R.id.id_tv_status);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a picture view, then answers the system picker it opens with one image file. */
    static void pick(Activity screen, int pictureView, String name) {
        tap(screen.findViewById(pictureView));
        answerPicker(screen, name);
    }

    /** Taps the add tile of the screen's picture grid and answers the picker with the given images. */
    static void addPictures(Activity screen, String... names) {
        // The grid's last adapter position is the add tile; the wait covers both the adapter being
        // set and that tile being laid out.
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        waitUntil("the picture grid", () -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1) != null);
        int before = grid.getAdapter().getItemCount();
        tap(grid.findViewHolderForAdapterPosition(before - 1).itemView);
        answerPicker(screen, names);
        // The grid grows by one item per image, so a grid of 1 that is given two pictures has 3
        // items.
        waitUntil("the pictures in the grid", () -> grid.getAdapter().getItemCount() == before + names.length);
    }

    static void answerPicker(Activity screen, String... names) {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The picker is started for a result, so the test takes its intent from the for-result
        // list.
        waitUntil("the picker", () -> (request[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        // The same start is also recorded in the plain started list, and taking it out keeps a
        // later next() from opening the picker as if it were a screen.
        shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request[0].intent.getAction());
        Intent data = new Intent();
        Uri first = Uri.fromFile(imageFile(names[0]));
        // One image comes back as the intent's data, and several as ClipData, as a multi-select
        // GET_CONTENT picker returns them.
        if (names.length == 1) {
            data.setData(first);
        } else {
            ClipData clip = ClipData.newRawUri("images", first);
            for (int i = 1; i < names.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(imageFile(names[i]))));
            data.setClipData(clip);
        }
        // Delivers the result to the screen as the system would once the picker closes.
        shadowOf(screen).receiveResult(request[0].intent, Activity.RESULT_OK, data);
    }

    static File imageFile(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            // Writes a 16×12 black PNG, replacing any earlier file of that name, so each name
            // always points to a readable image.
            ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Reads the server's state through its own API, as the logged-in user. */
    static JSONObject api(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // Parameters come as name and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:18080/datingnetworkapi" + path)
                .header("Authorization", "bearer" + JGApplication.getAccess_token()).post(form.build()).build();
        // A separate OkHttpClient keeps these reads out of the app's dispatcher, which settle()
        // counts.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The whole answer is parsed as JSON, so callers read its "code" field and its "data"
            // object directly.
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
