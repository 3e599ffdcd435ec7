/*
 * Runs the registration screen: it fills phone and password from the launching intent, builds the
 * tappable agreement text, and handles the send-code, password-visibility, submit and
 * back-to-login taps. A send-code tap validates the phone and shows a swipe captcha, and only the
 * captcha's success callback calls getCode, which posts the SMS request and stores the returned
 * serial in data. Submit reads all inputs through getInputContent, checks them in a fixed order
 * and, once data is set, posts the registration with that serial. The countdown time and the SMS
 * timeId live in static JGApplication fields, so they outlast this activity instance.
 */
package com.callevo.love.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.VerificationCodeBean;
import com.callevo.love.ui.activity.other.MyWebActivity;
import com.callevo.love.ui.activity.setup.AuthorityActivity;
import com.callevo.love.utlis.CountDownTimerUtils;
import com.callevo.love.view.ClearWriteEditText;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.SwipeCaptchaViewDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.TOTP;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 注册
 */
public class RegisterActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_et_phone)
    ClearWriteEditText mPhoneEt;
    @BindView(R.id.id_tv_send_code)
    TextView mSendCodeTv;
    @BindView(R.id.id_et_register_code)
    ClearWriteEditText mCodeEt;
    @BindView(R.id.id_iv_register_password_see)
    ImageView mSeePwdIv;
    @BindView(R.id.id_et_register_psw)
    ClearWriteEditText mPswEt;
    @BindView(R.id.id_et_invitation_code)
    ClearWriteEditText mEtInvitationCode;
    @BindView(R.id.id_btn_register_commit)
    Button mCommitBt;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;


    /**
     * Whether the password is currently shown as plain text; starts false, so the first eye tap
     * switches to visible, and only that tap flips it.
     */
    private boolean IsSee = false;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Phone, password and code as last read and trimmed by getInputContent; initView seeds the
     * first two from intent extras before any read.
     */
    private String mPhoneStr;
    private String mPswStr;
    private String mUserCodeStr;
    /**
     * Serial (ffId) from the last successful SMS response, sent as verifySerial; it stays null
     * until such a response arrives, and submit refuses to register while it is null.
     */
    private String data;
    /**
     * Trimmed invitation-code text, put into the form even when empty.
     */
    private String invitationCode;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Either extra may be absent; the emptiness checks below then leave the matching field
        // untouched.
        mPhoneStr = getIntent().getStringExtra("username");
        mPswStr = getIntent().getStringExtra("password");

        if (StringUtils.isNotEmpty(mPhoneStr)) {
            mPhoneEt.setText(mPhoneStr);
        }
        if (StringUtils.isNotEmpty(mPswStr)) {
            mPswEt.setText(mPswStr);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back_user)
                .setMiddleTitleText("注册")
                .setLeftTextOrImageListener(this);

        // Any shared remaining time other than 60000 starts a countdown on the send-code label
        // from that value; because the value is held in JGApplication, recreating this activity
        // does not reset it.
        if (JGApplication.millisUntilFinished != 60000) {
            countDown();
        }

    }

    /**
     * Builds a new timer on the send-code label with the shared remaining time and a 1000 tick on
     * every call; called from initTitle and at the start of getCode.
     */
    private void countDown() {
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
    }

    @Override
    protected void initListener() {
        // Span ranges are character offsets into this exact sentence, end exclusive: 7..13 covers
        // 《权限说明》 (chars 7 to 12), 14..22 covers 《用户同意条款》 and 23..29 covers 《隐私协议》. Changing the
        // text means recomputing all six ranges.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您阅读并同意《权限说明》、《用户同意条款》和《隐私协议》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Returns early when the guard reports a repeat tap, so a fast double tap opens
                // one screen.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, AuthorityActivity.class));
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE546B")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Opens the web screen with a title and a page path resolved through InterfaceUrl.
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "用户同意条款")
                        .putExtra("url", InterfaceUrl.getInterfaceUrl("//userConsentTerms.html"))
                );
            }
        }, 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE546B")), 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "隐私协议")
                        .putExtra("url", InterfaceUrl.getInterfaceUrl("//privacyPolicy.html"))
                );
            }
        }, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE546B")), 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableStringBuilder);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.id_tv_send_code, R.id.id_iv_register_password_see, R.id.id_btn_register_commit, R.id.id_tv_login})
    public void onViewClicked(View view) {
        // Reached for four views through the binding class; every branch except login first drops
        // repeat taps.
        switch (view.getId()) {
            case R.id.id_tv_send_code:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Refreshes the fields from the inputs, so validation and the later getCode call
                // both use the phone as currently typed.
                getInputContent();
                //解析输入的手机号
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确!");
                    return;
                }
                //开启滑动验证获得验证码
                SwipeCaptchaViewDialog swipeCaptchaViewDialog = new SwipeCaptchaViewDialog(this);
                // getCode runs only from this success callback; no other path here sends the SMS
                // request.
                swipeCaptchaViewDialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        getCode();
                    }
                });
                swipeCaptchaViewDialog.show();

                break;
            case R.id.id_iv_register_password_see:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // After each input-type change the selection is set to the trimmed text length,
                // putting the cursor at the end (for example, "abc123" gives 6).
                if (IsSee) {
                    IsSee = false;
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                }
                break;

            case R.id.id_btn_register_commit:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();

                // Checks run in this order and stop at the first failure: agreement box, phone
                // empty, phone format, password empty, password length 6 to 14 after trimming (5
                // chars fails, 14 passes, 15 fails), code of at least 6 chars, then a serial from
                // getCode.
                if (!mCbPermissionSetting.isChecked()) {
                    ToastUtil.showShort(mActivity, "请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》");
                    return;
                }
                //解析输入的手机号
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mPhoneEt.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码不能为空!");
                    return;
                }
                if (mPswStr.length() < 6) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码长度过短!");
                    return;
                }
                if (mPswStr.length() > 14) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码长度过长!");
                    return;
                }
                if (mUserCodeStr.length() < 6) {
                    ToastUtil.showShort(this, "请输入完整验证码!");
                    return;
                }
                // A typed code is not enough; data is set only by a successful getCode response,
                // so that round trip must come before registration.
                if (data == null) {
                    ToastUtil.showShort(this, "请获得验证码!");
                    return;
                }
                register();

                break;

            // Closes this screen without setting a result.
            case R.id.id_tv_login:
                finish();
                break;
        }
    }

    /**
     * Posts the form to /user/reg with the serial from getCode. No request is made when the
     * network check fails, and the Authorization header is added only when a token exists.
     */
    private void register() {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", mPswStr);
        params.put("phone", mPhoneStr);
        params.put("verifyCode", mUserCodeStr);
        params.put("invitationCode", invitationCode);
        params.put("verifySerial", data);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder content = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            content.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        content.url(InterfaceUrl.getInterfaceUrl("/user/reg"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("注册" + e.toString());
                        ToastUtil.showShort(mActivity, "注册失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Success is the code "000"; the server message is toasted either way. On
                        // success the phone and password go back to the caller under result code
                        // 666 before the screen closes.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            Intent intent = new Intent();
                            intent.putExtra("password", mPswStr);
                            intent.putExtra("phone", mPhoneStr);
                            setResult(666, intent);
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 获得验证码
     */
    private void getCode() {
        // The countdown starts before the network check, so it runs even when no request is sent.
        countDown();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhoneStr);
        params.put("verify", "0");
        // A timeId saved from an earlier response is sent back when present; a first request goes
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.timeId)) {
            params.put("timeId", JGApplication.timeId);
        }
        // checkCode is a fresh TOTP value computed for each request.
        params.put("checkCode", TOTP.generateMyTOTP());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder content = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            content.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        content.url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获得验证码" + e.toString());
                        ToastUtil.showShort(mActivity, "验证码获取失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        VerificationCodeBean verificationCodeBean = JSON.parseObject(response, VerificationCodeBean.class);
                        // On "000" both the serial for register and the next timeId are stored; on
                        // any other code data keeps its previous value.
                        if ("000".equals(verificationCodeBean.getCode())) {
                            data = verificationCodeBean.getData().getFfId();
                            JGApplication.timeId = verificationCodeBean.getData().getTimeId();
                        } else {
                            ToastUtil.showLong(mActivity, verificationCodeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 拿到输入内容
     */
    public void getInputContent() {
        // Every read trims, so a password with surrounding spaces is stored and sent without them,
        // and its length is measured after trimming.
        mPhoneStr = mPhoneEt.getText().toString().trim();
        mPswStr = mPswEt.getText().toString().trim();
        mUserCodeStr = mCodeEt.getText().toString().trim();
        invitationCode = mEtInvitationCode.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left image is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
        }
    }
}
