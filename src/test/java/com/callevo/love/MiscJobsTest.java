/*
 * Robolectric tests that drive the app through taps and dialogs, then check what was started,
 * which URL a WebView loaded, or what the server now holds. Each test starts from a launched
 * MainActivity or WelcomeActivity and follows each newly started screen with next. Dialog answers
 * go through the helpers at the end: confirm, clickText, findText and search walk a dialog's view
 * tree by text. clicks reads an ad's click count back through the ad list API, and delivered
 * copies an intent through a Parcel. Several helpers, and the per-test preparation, are borrowed
 * statically from CertificationJobsTest.
 */
package com.callevo.love;

import static com.callevo.love.CertificationJobsTest.addPictures;
import static com.callevo.love.CertificationJobsTest.api;
import static com.callevo.love.CertificationJobsTest.openMine;
import static com.callevo.love.CertificationJobsTest.openOverview;
import static com.callevo.love.CertificationJobsTest.settle;
import static com.callevo.love.CertificationJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.love.ui.activity.other.AdClickActivity;
import com.callevo.love.ui.activity.other.ImagePreActivity;
import com.callevo.love.ui.activity.other.MyWebActivity;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.ui.activity.other.WelcomeActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.TUICore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** Ad clicks, image previews, in-app web pages, dialling, crash reporting. */
public class MiscJobsTest extends AppTestSupport {

    /**
     * Before every test the same preparation as CertificationJobsTest runs, so the picture-picking
     * test here can use that class's addPictures as those tests do.
     */
    @Before
    public void allowPicker() {
        CertificationJobsTest.prepare();
    }

    /** The home banner's web ad records the click and opens the ad's page; the phone ad records it and dials after the dialog. */
    @Test
    public void bannerAdsRecordTheClickThenOpenThePageOrDial() {
        MainActivity main = launch();
        // The banner view holds its ViewPager as its first child, and taps go to the pager's page
        // views, so the test reaches into it directly.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.id_banner_view_home_page)).getChildAt(0);
        // The pages are not there right after launch, so the test waits for exactly two before
        // indexing them; child 0 is treated as the web ad and child 1 as the phone ad.
        waitUntil("the banner's ads", () -> pages.getChildCount() == 2);
        settle();

        // The web ad opens AdClickActivity on the server's about-us page, and its click must reach
        // the server.
        tap(pages.getChildAt(0));
        AdClickActivity page = next(main);
        assertTrue(shows(page, "广告详情"));
        WebView web = view(page, R.id.webview);
        assertEquals(server.apiBase() + "/aboutUs.html", shadowOf(web).getLastLoadedUrl());
        // The count is read back from the server, and clicks returns -1 while the ad is absent,
        // which never equals 1, so the wait keeps polling until the record lands.
        waitUntil("the click recorded", () -> clicks("a1") == 1);

        // The phone ad records its click before any dialog is answered, so the count is checked
        // first and the dial is confirmed afterwards.
        tap(pages.getChildAt(1));
        waitUntil("the click recorded", () -> clicks("a2") == 1);
        // confirm asserts that the showing dialog contains this question, presses its yes button
        // and returns the intent MainActivity started.
        Intent dial = confirm("是否拨打电话", main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Customer service dials the configured number only after the dialog's confirmation. */
    @Test
    public void customerServiceDialsAfterConfirmation() {
        MainActivity main = launchAs("13800000005");
        openMine(main);
        tap(main.findViewById(R.id.id_ll_my_customer_service));
        Activity service = next(main);
        tap(view(service, R.id.id_btn_call_customer_service));
        // Cancelling first proves that nothing is dialled without confirmation:
        // getNextStartedActivity returning null means no start was queued.
        clickText(ShadowDialog.getLatestDialog(), "取消");
        assertNull(shadowOf(service).getNextStartedActivity());
        // The second tap raises a fresh dialog, and confirm always works on the latest one.
        tap(view(service, R.id.id_btn_call_customer_service));
        Intent dial = confirm("是否拨打客服电话", service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** A user's album picture opens the large preview at that picture. */
    @Test
    public void albumPictureOpensThePreview() {
        MainActivity main = launchAs("13800000001");
        // The recommend list is filled only once the first user's name shows, so holder 0 is not
        // touched before then.
        waitForText(main, "李娜");
        settle();
        RecyclerView list = main.findViewById(R.id.id_recycler_view_recommend);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity details = next(main);
        RecyclerView album = details.findViewById(R.id.id_recycler_view_album);
        // Holder 1 exists only after the album adapter is set and the row is laid out, so the tap
        // waits for both.
        waitUntil("the album", () -> album.getAdapter() != null && album.findViewHolderForAdapterPosition(1) != null);
        tap(album.findViewHolderForAdapterPosition(1).itemView);
        ImagePreActivity preview = next(details);
        // The counter is one-based and the pager is zero-based: tapping album position 1 of three
        // photos shows "2/3", with current item 1.
        assertTrue(shows(preview, "2/3"));
        assertEquals(1, ((ViewPager) view(preview, R.id.id_vp_image_pre)).getCurrentItem());
    }

    /** A picked picture's preview deletes it, and the edited list comes back to the form. */
    @Test
    public void pickedPicturePreviewDeletesAndReturnsTheList() {
        MainActivity main = launchAs("13800000001");
        // openOverview returns an ActivityController, so the activity itself is reached through
        // get().
        org.robolectric.android.controller.ActivityController<?> overview = openOverview(main);
        tap(view(overview.get(), R.id.id_ll_real_divorce));
        Activity divorce = next(overview.get());
        waitForText(divorce, "未认证");
        // After two picks the grid holds a.png, b.png and the add tile, three items in all.
        addPictures(divorce, "a.png", "b.png");
        RecyclerView grid = divorce.findViewById(R.id.recyclerView);
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a picture starts the preview for a result; that request intent is kept so the
        // result can be routed back to the same request later.
        Intent request = shadowOf(divorce).getNextStartedActivityForResult().intent;
        // The plain started-activity queue is also read once, and its entry is discarded.
        shadowOf(divorce).getNextStartedActivity();
        // Robolectric does not launch a started activity by itself, so the preview is built by
        // hand from a parcelled copy of the request, as the system would deliver it.
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, delivered(request)).setup().get();
        assertTrue(shows(plus, "1/2"));
        // The title's right-hand text is the delete action, and a dialog confirms it.
        tap(view(plus, R.id.title_right_textview));
        clickText(ShadowDialog.getLatestDialog(), "删除");
        // Deleting picture 1 of 2 leaves b.png alone, so the counter becomes "1/1".
        assertTrue(shows(plus, "1/1"));
        plus.onBackPressed();
        // Going back finishes the preview with RESULT_IMG_LIST and the shortened list under
        // "img_list", whose first entry is now b.png.
        assertEquals(PlusImageActivity.RESULT_IMG_LIST, shadowOf(plus).getResultCode());
        Intent result = delivered(shadowOf(plus).getResultIntent());
        assertTrue(result.getStringArrayListExtra("img_list").get(0).endsWith("b.png"));
        // The result is fed to the form against the original request, as the system would do after
        // the preview finishes.
        shadowOf(divorce).receiveResult(request, shadowOf(plus).getResultCode(), result);
        assertEquals("one picture and the add tile", 2, grid.getAdapter().getItemCount());
    }

    /** The consent dialog's terms open in the in-app web page, on the server's page. */
    @Test
    public void consentTermsOpenTheServersPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity shows the consent dialog only after setup, so the test waits until a
        // dialog exists.
        waitUntil("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        // findText matches by containment, so this fragment finds the TextView that holds the
        // whole consent sentence.
        TextView terms = findText(consent.getWindow().getDecorView(), "《用户服务协议》和《隐私政策》了解");
        Spanned text = (Spanned) terms.getText();
        // The first ClickableSpan in the text is the service-terms link; its onClick is called
        // with the TextView, as a tap on that stretch of text would do.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        MyWebActivity web = next(welcome);
        assertTrue(shows(web, "用户服务协议"));
        String url = shadowOf((WebView) view(web, R.id.webview)).getLastLoadedUrl();
        assertEquals(server.apiBase() + "//userConsentTerms.html", url);
    }

    /** Once the app is set up, the IM SDK's start announcement sets up crash reporting; a caught exception's report reaches the server. */
    @Test
    public void imStartSetsUpCrashReporting() {
        launch();
        // Logs are cleared so that only log lines produced after the event below count toward the
        // assertion.
        ShadowLog.clear();
        // The IM SDK's start-init event is posted by hand with an empty parameter map, the same
        // way the SDK would announce it.
        TUICore.notifyEvent("eventIMSDKInitStateChanged", "eventSubKeyStartInit", new HashMap<>());
        // Either of the two crash-report tags counts, so the sum of both must be above zero.
        assertTrue(ShadowLog.getLogsForTag("CrashReport").size() + ShadowLog.getLogsForTag("CrashReportInfo").size() > 0);
        assertEquals("1.0", CrashReport.getAppVer());
        // The count is taken first, so only reports sent by this test are measured; the upload can
        // arrive later, hence the wait.
        int before = server.crashReports.size();
        CrashReport.postCatchedException(new IllegalStateException("caught"));
        waitUntil("the report kept", () -> server.crashReports.size() > before);
    }

    // ------------------------------------------------------------------ helpers

    /** The intent as another activity receives it from the system: a copy through a parcel, not the sender's objects. */
    private static Intent delivered(Intent intent) {
        // Parcel.obtain takes a parcel from the platform's pool; it is returned with recycle in
        // the finally block, even if reading fails.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so it must be rewound to 0, or
            // createFromParcel would read from past the data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Lists the ads at position 7 through the API and returns the clicks of the one whose id
     * matches, or -1 when none does; for example, after one tap on "a1" it returns 1.
     */
    private static int clicks(String adId) {
        JSONArray ads = api("/ad/getList", "position", "7").getJSONObject("data").getJSONArray("content");
        for (int i = 0; i < ads.size(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (adId.equals(ad.getString("id"))) return ad.getIntValue("clicks");
        }
        return -1;
    }

    /** Answers the latest confirmation dialog with its yes button and returns the screen it starts. */
    private static Intent confirm(String question, Activity from) {
        // The latest dialog must be showing and contain the question; findText throws if the text
        // is missing, so a different dialog fails the test here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), question);
        clickText(dialog, "确定");
        // After yes the dialog must be closed; the returned intent is null if the answer started
        // nothing.
        assertFalse(dialog.isShowing());
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The match is exact, so a button is not confused with a longer text that merely contains the
     * same words.
     */
    private static void clickText(Dialog dialog, String text) {
        TextView button = search(dialog.getWindow().getDecorView(), text, true);
        assertTrue("no \"" + text + "\" button", button != null);
        button.performClick();
        waitUntil("the answer handled", () -> true);
    }

    /**
     * Unlike search, findText never returns null: a missing text fails the test with an
     * AssertionError.
     */
    private static TextView findText(View root, String text) {
        TextView found = search(root, text, false);
        if (found == null) throw new AssertionError("no \"" + text + "\" shown");
        return found;
    }

    /** The first TextView whose text is (or, when not exact, holds) the given one. */
    private static TextView search(View root, String text, boolean exact) {
        // The search is depth-first and pre-order: a view is tested before its children, and the
        // first match in child order wins. With exact false, a fragment of a sentence is enough to
        // match.
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = search(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }
}
