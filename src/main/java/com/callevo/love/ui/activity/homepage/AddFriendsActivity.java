/*
 * Shows a chosen user's avatar and name, pre-fills a greeting and a remark, and sends a friend
 * request through the Tencent IM friendship manager when the add button is clicked. The target
 * user comes from a serialized HomeRecommendBean in the launching intent, read in initView; the
 * click handler later reads its user id. The request result arrives in a callback, where the
 * returned result code is turned into a toast: known codes map to string resources, and any other
 * code is shown raw with its info text.
 */
package com.callevo.love.ui.activity.homepage;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * 添加好友
 */
public class AddFriendsActivity extends MyBaseActivity {
    @BindView(R.id.id_iv_head_sculpture)
    ImageView mIvHeadSculpture;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_et_authentication_information)
    EditText mEtAuthenticationInformation;
    @BindView(R.id.id_et_notes)
    EditText mEtNotes;
    /**
     * Set in initView from the intent extra; onViewClicked reads its user id, so the request goes
     * to whoever was passed in.
     */
    HomeRecommendBean dataBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The extra "homeRecommendBean" must be present; if it is missing, dataBean is null and
        // the next line throws.
        dataBean = (HomeRecommendBean) getIntent().getSerializableExtra("homeRecommendBean");
        ImageLoaderManager.loadImage(mActivity, dataBean.getAvatarUrl(), mIvHeadSculpture);
        mTvName.setText(dataBean.getName());
        // The greeting joins the fixed prefix with the current user's name taken from
        // MainActivity, so that user data must be loaded before this screen opens.
        mEtAuthenticationInformation.setText("你好，我是" + MainActivity.getUserTypeBean().getData().getName());
        // The remark field defaults to the target's own name; the user can edit it before sending.
        mEtNotes.setText(dataBean.getName());
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("添加好友")
                .setLeftTextOrImageListener(v -> finish());
    }

    @OnClick(R.id.id_btn_add_friends)
    public void onViewClicked(View view) {
        // Drops a click that NoDoubleClickUtils counts as a repeat, so one tap does not send two
        // requests.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(dataBean.getUserId());
        // Both text fields are read at click time, so edits made after the screen opened are what
        // gets sent.
        application.setAddWording(mEtAuthenticationInformation.getText().toString());
        application.setAddSource("android");
        application.setFriendRemark(mEtNotes.getText().toString());
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                V2TIMFriendOperationResult result = v2TIMFriendOperationResult;
                // Only the result code picks the message, except for one code, which also checks
                // the info text.
                switch (result.getResultCode()) {
                    case 30539:
                        ToastUtil.showShort(mActivity.getString(R.string.wait_agree_friend));
                        break;
                    case 0:
                        ToastUtil.showShort(mActivity.getString(R.string.success));
                        break;
                    case 30515:
                        ToastUtil.showShort(mActivity.getString(R.string.in_blacklist));
                        break;
                    case 30525:
                        ToastUtil.showShort(mActivity.getString(R.string.set_in_blacklist));
                        break;
                    case 30516:
                        ToastUtil.showShort(mActivity.getString(R.string.forbid_add_friend));
                        break;
                    case 30014:
                        ToastUtil.showShort(mActivity.getString(R.string.other_friend_limit));
                        break;
                    case 30001:
                        // For 30001, an info text of exactly "Err_SNS_FriendAdd_Friend_Exist"
                        // shows the already-friends message and breaks out.
                        if (TextUtils.equals(result.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                            ToastUtil.showShort(mActivity.getString(R.string.have_be_friend));
                            break;
                        }
                        // any other 30001 reason is reported as the friend limit
                    case 30010:
                        ToastUtil.showShort(mActivity.getString(R.string.friend_limit));
                        break;
                    default:
                        // Unknown codes show code and info joined by a space, so a new server code
                        // is still visible to the user.
                        ToastUtil.showShort(result.getResultCode() + " " + result.getResultInfo());
                        break;
                }
            }

            @Override
            public void onError(int i, String s) {
                // Only the error message is shown; the error code is dropped.
                ToastUtil.showShort(s);
            }
        });
    }
}
