/*
 * Lets the user share a link to QQ friends, Qzone, WeChat friends or WeChat Moments, and shows a
 * QR code of that link once logged in. Title, description, link and share type come from intent
 * extras; initData fills any that are empty from the system config, string resources or the stored
 * invitation code. It also loads a horizontally scrolling strip of announcements whose items open
 * a dialog that can dial a phone number. onResume switches between showing the QR code and showing
 * a login prompt, and the prompt text is what the hint click handler checks. QQ results come back
 * through onActivityResult to ShareListener.
 */
package com.callevo.love.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.adapter.mine.NoticeNewsRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.RefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.ConfigSystem;
import com.callevo.love.entity.advertisement.NoticeBean;
import com.callevo.love.entity.advertisement.NoticeListBean;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.utlis.CallPhoneUtils;
import com.callevo.love.utlis.share.SaveShareResultUtil;
import com.callevo.love.view.AutoPollRecyclerView;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.callevo.love.view.dialog.NoticeNewsDialog;
import com.callevo.love.wxapi.WXCallBack;
import com.callevo.love.wxapi.WxShareUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.share_hint_tv)
    TextView mHintTv;
    @BindView(R.id.share_zxing_iv)
    ImageView mZXingIv;
    @BindView(R.id.share_zxing_ll)
    LinearLayout mZXingLl;
    @BindView(R.id.share_qq_tv)
    TextView mQQTv;
    @BindView(R.id.share_qzone_tv)
    TextView mQZoneTv;
    @BindView(R.id.share_wx_tv)
    TextView mWxTv;
    @BindView(R.id.share_wxcircle_tv)
    TextView mWxCircleTv;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;
    @BindView(R.id.id_rl_old)
    LinearLayout mRlOld;


    /**
     * QR bitmap size in pixels; 200 by 200 gives a 40000-entry pixel array.
     */
    private int QR_WIDTH = 200, QR_HEIGHT = 200;
    /**
     * Holds the last QR bitmap drawn by createQRImage.
     */
    private Bitmap bitmap;
    private String mShareType;
    private String shareUrl;
    /**
     * These start empty but are overwritten by intent extras in initView, which may be null, so
     * initData fills them with fallbacks.
     */
    private String shareTitle = "";
    private String shareDesc = "";


    private String memberID;

    /**
     * Image address passed as imageUrl in both QQ and Qzone share bundles.
     */
    public static final String SHARE_IOCN = "https://manager.app.example/icon/wasterpaper/wasterpaperLogo.png";

    /**
     * Replaced by a fresh createInstance call at each QQ or Qzone share.
     */
    private Tencent mTencent;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // "shareType" picks whether the QR block is shown: "0" shows it, "1" hides it.
        mShareType = getIntent().getStringExtra("shareType");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("分享")
                .setLeftTextOrImageListener(this);
        //设置左右滚动
        WrapContentLinearLayoutManager linearLayoutManagerNotice = new WrapContentLinearLayoutManager(mActivity);
        // Horizontal manager for the announcement strip, which AutoPollRecyclerView scrolls on its
        // own once started.
        linearLayoutManagerNotice.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewOldExpressNews.setLayoutManager(linearLayoutManagerNotice);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

        // The config may be null; each text then falls back straight to a string resource.
        ConfigSystem configSystem = MainActivity.getConfigSystem();

        // Order of precedence: intent extra, then config value, then resource; for example, with
        // no extra and a config title, the config title is used and the resource is never read.
        if (configSystem != null && TextUtils.isEmpty(shareTitle))
            shareTitle = configSystem.getData().getShareTitle();
        if (TextUtils.isEmpty(shareTitle))
            shareTitle = getResources().getString(R.string.txt_shareTitle);

        if (configSystem != null && TextUtils.isEmpty(shareDesc))
            shareDesc = configSystem.getData().getShareDesc();
        if (TextUtils.isEmpty(shareDesc))
            shareDesc = getResources().getString(R.string.txt_shareDesc);
        // Without a link extra, the share link is built from the invitation code saved in
        // preferences; with no code it ends in an empty "c=" value.
        if (TextUtils.isEmpty(shareUrl)) {

            String invitationCode = (String) SPUtils.get(mActivity, "invitationCode", "");


            if (StringUtils.isNotEmpty(invitationCode))
                shareUrl = "https://api.app.example/datingnetworkapi//appShare.html?c=" + invitationCode;
            else
                shareUrl = "https://api.app.example/datingnetworkapi//appShare.html?c=";

        }
        // A missing share type defaults to "0", so the QR block is shown; other unknown values
        // leave its visibility as in the layout.
        if (TextUtils.isEmpty(mShareType))
            this.mShareType = "0";
        switch (mShareType) {
            case "0":
                mZXingLl.setVisibility(View.VISIBLE);
                break;
            case "1":
                mZXingLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        setNoticeList();
    }

    private void setNoticeList() {
        Map<String, String> params = new HashMap<>();
        // Filters the announcement list by the position parameter value "7".
        params.put("annPosition", "7");
        GetBuilder builder = OkHttpUtils.get();
        String access_token = JGApplication.getAccess_token();
        if (StringUtils.isNotEmpty(access_token)) {
            builder.addHeader("Authorization", "bearer" + access_token);
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        // Only a "000" code updates the strip; any other code leaves its
                        // visibility as the layout set it.
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> content = noticeListBean.getData().getContent();
                            // A null or empty list hides the whole strip rather than showing an
                            // empty row.
                            if (content != null && content.size() > 0) {
                                mRlOld.setVisibility(View.VISIBLE);
                                setOldExpressNewsAdapter(content);
                            } else {
                                mRlOld.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    private void setOldExpressNewsAdapter(List<NoticeBean> list) {
        final NoticeNewsRecyclerAdapter expressNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(mActivity, list);
        mRecyclerViewOldExpressNews.setAdapter(expressNewsRecyclerAdapter);
        // The click handler reads from the list passed in, the same one the adapter displays, so
        // the index lines up.
        expressNewsRecyclerAdapter.setOnItemClickListener((view, index) -> {
            NoticeBean item = list.get(index);
            NoticeNewsDialog oldNewsDialog = new NoticeNewsDialog(mActivity);
            oldNewsDialog.setContentTxt(item.getTitle());
            oldNewsDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                // Items without their own phone number fall back to the customer-service dial
                // helper.
                if (StringUtil.isEmpty(item.getPhone()))
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                else
                    CallPhoneUtils.DIALPhone(mActivity, item.getPhone());
            });
            oldNewsDialog.show();

        });
        // Starts the auto scroll after the adapter is attached.
        mRecyclerViewOldExpressNews.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1000002 posts a refresh event and closes the screen; every other result is
        // handed to the Tencent SDK so ShareListener gets the QQ or Qzone outcome.
        if (requestCode == 1000002) {
            EventBus.getDefault().post(new RefreshBus(0));
            finish();
        } else
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareActivity.ShareListener());
    }

    @OnClick({R.id.share_qq_tv, R.id.share_qzone_tv, R.id.share_wx_tv, R.id.share_wxcircle_tv, R.id.share_hint_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The hint only acts as a login link while it shows the login label that onResume sets
            // when no token exists.
            case R.id.share_hint_tv:
                //登录并生成专属二维码
                if ("登录生成专属二维码".equals(mHintTv.getText().toString())) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.share_qq_tv:
                // The share target label is stored in WXCallBack for each of the four buttons.
                WXCallBack.shareTarget = "QQ好友";
                qqShare();
                break;
            case R.id.share_qzone_tv:
                WXCallBack.shareTarget = "QQ空间";
                qzoneShare();
                break;
            case R.id.share_wx_tv:
                wechatShare(0);
                WXCallBack.shareTarget = "微信好友";

                break;
            case R.id.share_wxcircle_tv:
                wechatShare(1);
                WXCallBack.shareTarget = "微信朋友圈";
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }


    /*
     * 微信分享
     * @param flag(0:分享到微信好友，1：分享到微信朋友圈)
     */
    private void wechatShare(int flag) {
        // The thumbnail is decoded from resources on every WeChat share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
        switch (flag) {
            case 0:
                WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareTitle, shareDesc, thumb);
                break;
            case 1:
                // For moduleType "5" the Moments share passes the description as both title and
                // description.
                if (WXCallBack.moduleType.equals("5")) {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareDesc, shareDesc, thumb);
                } else {
                    WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WECHAT_APP_ID", shareUrl, shareTitle, shareDesc, thumb);
                }
                break;
        }
        // The share is recorded right after the WeChat call for both flags, without waiting for a
        // WeChat result.
        SaveShareResultUtil.share(this);
    }

    /*
     * qq分享
     */
    private void qqShare() {
        final Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // req_type 1 and the bundle keys below are read by shareToQQ.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        params.putString("targetUrl", shareUrl);
        String imageUrl = SHARE_IOCN;
        params.putString("imageUrl", imageUrl);
        mTencent.shareToQQ(ShareActivity.this, params, new ShareListener());
    }


    /*
     * qq空间分享
     */
    private void qzoneShare() {
        final Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // cflag 1 is set in this bundle, which then goes through the same shareToQQ call as a QQ
        // friend share.
        params.putInt("cflag", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        params.putString("targetUrl", shareUrl);

        params.putString("imageUrl", SHARE_IOCN);
        mTencent.shareToQQ(ShareActivity.this, params, new ShareListener());

    }


    /**
     * 生成二维码
     *
     * @param code
     */
    public void createQRImage(String code) {
        // Null or empty input returns early and leaves the image view unchanged; any encoding
        // error is printed and the view is also left as it was.
        try {
            //判断URL合法性
            if (code == null || "".equals(code) || code.length() < 1) {
                return;
            }
            // The UTF-8 hint lets non-ASCII characters in the link encode correctly.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    //函数来自Bit Matrix类
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: pixel (x=5, y=2) lands at 2*200+5 = 405; set modules
                        // are opaque black, the rest opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //创建图像方法
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // Stride equals the width because the pixel array holds full rows with no padding.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            //显示到位图控件
            mZXingIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Receives QQ and Qzone results; only a completed share is recorded with SaveShareResultUtil,
     * the others just show a toast.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            ToastUtil.showShort(ShareActivity.this, "分享被取消");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.showShort(ShareActivity.this, "分享成功");
            SaveShareResultUtil.share(ShareActivity.this);

        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showShort(ShareActivity.this, "分享出错");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the login screen with a token swaps the login
        // prompt for the QR code of shareUrl.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mHintTv.setText("扫一扫");

            mZXingIv.setVisibility(View.VISIBLE);
            createQRImage(StringUtil.appand(shareUrl));

        } else {
            // Without a token the QR image is hidden and the hint shows the login text that
            // onViewClicked compares against.
            mZXingIv.setVisibility(View.GONE);
            mHintTv.setText("登录生成专属二维码");

        }
    }


}
