/*
 * Runs the personal profile editor. initData posts to /user/userInfo/get and keeps the result in
 * data, and setData copies each field into its row. The pickers write their choices straight into
 * the row TextViews. saveInfo then reads every value back from the views, not from data, and posts
 * them together as one form to /user/userInfo/update. avatarUrl is shared by the loaded profile,
 * the upload result and the save. A successful save caches key fields in preferences, posts
 * LoginInBus(1) and closes the page.
 */
package com.callevo.love.ui.activity.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.view.ClearWriteEditText;
import com.callevo.love.view.RadiuImageView;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.callevo.love.view.dialog.SlidingPriceBarDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.view.AddressPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料：读取 /user/userInfo/get，修改后整份提交 /user/userInfo/update
 */
public class PersonalInfoActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Passed to the media picker's forResult; onActivityResult ignores any other request code.
     */
    private static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Used by both the remaining-count label and the truncation in afterTextChanged. Changing it
     * changes both together.
     */
    private static final int MAX_LENGTH = 200;

    @BindView(R.id.id_iv_head_portrait)
    RadiuImageView mIvHeadPortrait;
    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    @BindView(R.id.id_tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.id_rb_male)
    RadioButton mRbMale;
    @BindView(R.id.id_rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.id_tv_physiognomy)
    TextView mTvPhysiognomy;
    @BindView(R.id.id_tv_annual_income)
    TextView mTvAnnualIncome;
    @BindView(R.id.id_tv_registered_residence)
    TextView mTvRegisteredResidence;
    @BindView(R.id.id_tv_marriage_time)
    TextView mTvMarriageTime;
    @BindView(R.id.id_tv_working_life)
    TextView mTvWorkingLife;
    @BindView(R.id.id_tv_nation)
    TextView mTvNation;
    @BindView(R.id.id_tv_children)
    TextView mTvChildren;
    @BindView(R.id.id_tv_marital_status)
    TextView mTvMaritalStatus;
    @BindView(R.id.id_et_industry)
    EditText mEtIndustry;
    @BindView(R.id.id_et_wechat_number)
    EditText mEtWechatNumber;
    @BindView(R.id.id_tv_marriage_proclamation)
    EditText mTvMarriageProclamation;
    @BindView(R.id.id_tv_other_age)
    TextView mTvOtherAge;
    @BindView(R.id.id_tv_height)
    TextView mTvHeight;
    @BindView(R.id.id_tv_other_height)
    TextView mTvOtherHeight;
    @BindView(R.id.id_tv_other_annual_income)
    TextView mTvOtherAnnualIncome;
    @BindView(R.id.id_tv_other_working_life)
    TextView mTvOtherWorkingLife;
    @BindView(R.id.id_tv_other_registered_residence)
    TextView mTvOtherRegisteredResidence;
    @BindView(R.id.id_tv_other_marriage_history)
    TextView mTvOtherMarriageHistory;
    @BindView(R.id.id_tv_other_children)
    TextView mTvOtherChildren;
    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;

    /**
     * The option lists are offered by selectItem. The chosen text is stored in the view and sent
     * to the server word for word, so rewording an entry changes the value that gets saved.
     */
    String[] zodiacArray = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * Shared by the user's own income row and the partner income row.
     */
    String[] annualIncomeArray = {"10W以下", "10W～20W", "20W～30W", "30W～50W", "50W～100W", "100W以上"};
    String[] marriageTimeArray = {"半年内", "一年内", "两年内", "时机成熟就结婚"};
    String[] nationArray = {"汉族", "回族", "满族", "蒙古族", "藏族", "维吾尔族", "壮族", "苗族", "彝族", "其他"};
    String[] childrenArray = {"没有孩子", "有孩子，跟自己", "有孩子，跟对方"};
    String[] maritalStatusArray = {"未婚", "离异", "丧偶"};
    String[] otherMarriageHistoryArray = {"未婚，不接受离异", "未婚，可接受离异", "离异无孩", "离异有小孩，跟对方", "离异有小孩，跟自己"};
    String[] otherChildrenArray = {"不限", "没有孩子", "可以有孩子"};

    /**
     * 读到的资料；读取失败时关闭本页，保存时整份提交
     */
    private UserDetailsBean.DataBean data;
    /**
     * Starts empty and is filled by setData or a successful upload. saveInfo refuses to submit
     * while it is empty.
     */
    private String avatarUrl = "";
    /**
     * Replaced on each address pick. The sure callback dismisses whichever popup is held here at
     * that moment.
     */
    private PopupWindow popupWindow;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // A placeholder with an empty mate selection, so saveInfo's data.getPhotoAlbum() has an
        // object to read even before the load returns.
        data = new UserDetailsBean.DataBean();
        data.setMateSelection(new UserDetailsBean.MateSelectionBean());
        // Shows the full allowance of 200 until the text watcher updates it.
        mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + MAX_LENGTH + "</font>字"));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("个人资料")
                .setRightText("保存")
                .setRightTextListener(v -> {
                    // The save button has its own double-tap guard because it uses a lambda
                    // listener rather than onClick.
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        saveInfo();
                    }
                });
    }

    @Override
    protected void initData() {
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "资料读取失败");
                // The page cannot edit without a loaded profile, so both a network error and a
                // non-"000" reply close it.
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                // A "000" reply with no data is treated as a failure too.
                if ("000".equals(bean.getCode()) && bean.getData() != null) {
                    data = bean.getData();
                    // setData reads the mate getters without null checks, so a missing mate
                    // selection is replaced by an empty one first.
                    if (data.getMateSelection() == null) {
                        data.setMateSelection(new UserDetailsBean.MateSelectionBean());
                    }
                    setData();
                } else {
                    ToastUtil.showShort(mActivity, "资料读取失败");
                    finish();
                }
            }
        });
    }

    /**
     * 资料显示到各行
     */
    private void setData() {
        // The null is mapped to "" so that later isEmpty checks and the saved preference never see
        // null.
        avatarUrl = empty(data.getAvatarUrl());
        if (StringUtils.isNotEmpty(avatarUrl)) {
            ImageLoaderManager.loadImage(mActivity, avatarUrl, mIvHeadPortrait);
        }
        mEtMemberName.setText(data.getName());
        // A gender other than "男" or "女" leaves both buttons unchecked, and saveInfo will then ask
        // the user to choose one.
        mRbMale.setChecked("男".equals(data.getGender()));
        mRbFemale.setChecked("女".equals(data.getGender()));
        mTvBirthday.setText(data.getBirthday());
        mTvHeight.setText(data.getHeight());
        mTvPhysiognomy.setText(data.getZodiac());
        mTvRegisteredResidence.setText(data.getDistrict());
        mTvMarriageTime.setText(data.getExpectedMarriageTime());
        mTvWorkingLife.setText(data.getWorkingAndLivingIn());
        mTvNation.setText(data.getNation());
        mTvAnnualIncome.setText(data.getAnnualIncome());
        mTvChildren.setText(data.getWithOrWithoutChildren());
        mTvMaritalStatus.setText(data.getMaritalStatus());
        mEtIndustry.setText(data.getIndustry());
        mEtWechatNumber.setText(data.getWechatNumber());
        mTvMarriageProclamation.setText(data.getMarriageProclamation());
        UserDetailsBean.MateSelectionBean mate = data.getMateSelection();
        mTvOtherAge.setText(mate.getAge());
        mTvOtherHeight.setText(mate.getHeight());
        mTvOtherAnnualIncome.setText(mate.getAnnualIncome());
        mTvOtherWorkingLife.setText(mate.getWorkingAndLivingIn());
        mTvOtherRegisteredResidence.setText(mate.getDistrict());
        mTvOtherMarriageHistory.setText(mate.getMarriageHistory());
        mTvOtherChildren.setText(mate.getWithOrWithoutChildren());
    }

    @Override
    protected void initListener() {
        mTvMarriageProclamation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 超过字数时删掉多出的部分
                if (s.length() > MAX_LENGTH) {
                    // Deleting changes the text again, which runs this method a second time. That
                    // nested call sees exactly 200 characters, deletes nothing and sets the label
                    // to 0. For example, pasting 230 characters removes the last 30.
                    s.delete(MAX_LENGTH, s.length());
                }
                // The count is MAX_LENGTH minus the current length, so 150 typed characters show
                // 50.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + (MAX_LENGTH - s.length()) + "</font>字"));
            }
        });
    }

    @OnClick({R.id.id_iv_head_portrait, R.id.id_ll_head_portrait, R.id.id_ll_birthday, R.id.id_ll_physiognomy,
            R.id.id_ll_registered_residence, R.id.id_ll_marriage_time, R.id.id_ll_annual_income,
            R.id.id_ll_other_annual_income, R.id.id_ll_other_registered_residence, R.id.id_ll_marital_status,
            R.id.id_ll_children, R.id.id_ll_working_life, R.id.id_ll_nation, R.id.id_ll_other_age,
            R.id.id_ll_other_marriage_history, R.id.id_ll_height, R.id.id_ll_other_height,
            R.id.id_ll_other_working_life, R.id.id_ll_other_children})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait:
                selectHeadPortrait();
                break;
            case R.id.id_ll_birthday:
                selectBirthday();
                break;
            case R.id.id_ll_height:
                ArrayList<String> heights = new ArrayList<>();
                // Offers 71 entries, from 140cm to 210cm inclusive, rebuilt on every tap.
                for (int i = 140; i <= 210; i++) {
                    heights.add(i + "cm");
                }
                selectItem(mTvHeight, heights);
                break;
            case R.id.id_ll_physiognomy:
                selectItem(mTvPhysiognomy, zodiacArray);
                break;
            case R.id.id_ll_registered_residence:
                selectAddress(mTvRegisteredResidence);
                break;
            case R.id.id_ll_working_life:
                selectAddress(mTvWorkingLife);
                break;
            case R.id.id_ll_marriage_time:
                selectItem(mTvMarriageTime, marriageTimeArray);
                break;
            case R.id.id_ll_nation:
                selectItem(mTvNation, nationArray);
                break;
            case R.id.id_ll_annual_income:
                selectItem(mTvAnnualIncome, annualIncomeArray);
                break;
            case R.id.id_ll_children:
                selectItem(mTvChildren, childrenArray);
                break;
            case R.id.id_ll_marital_status:
                selectItem(mTvMaritalStatus, maritalStatusArray);
                break;
            case R.id.id_ll_other_age:
                // The partner age and height ranges use the same slider dialog with different
                // bounds and units.
                selectRange(mTvOtherAge, "年龄", "岁", 18, 80);
                break;
            case R.id.id_ll_other_height:
                selectRange(mTvOtherHeight, "身高", "cm", 140, 210);
                break;
            case R.id.id_ll_other_annual_income:
                selectItem(mTvOtherAnnualIncome, annualIncomeArray);
                break;
            case R.id.id_ll_other_working_life:
                selectAddress(mTvOtherWorkingLife);
                break;
            case R.id.id_ll_other_registered_residence:
                selectAddress(mTvOtherRegisteredResidence);
                break;
            case R.id.id_ll_other_marriage_history:
                selectItem(mTvOtherMarriageHistory, otherMarriageHistoryArray);
                break;
            case R.id.id_ll_other_children:
                selectItem(mTvOtherChildren, otherChildrenArray);
                break;
        }
    }

    private void selectItem(TextView textView, String[] items) {
        // Copies the array into an ArrayList so that both overloads share one dialog path.
        selectItem(textView, new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * 底部列表选一项
     */
    private void selectItem(TextView textView, ArrayList<String> items) {
        ListBottomDialog dialog = new ListBottomDialog(mActivity);
        dialog.setList(items);
        // The callback's position indexes the same list given to the dialog, so the text written
        // is exactly the entry the user tapped.
        dialog.setCallback(position -> textView.setText(items.get(position)));
        dialog.show();
    }

    /**
     * 滑动选区间，如 "24岁-30岁"、"160cm-180cm"
     */
    private void selectRange(TextView textView, String title, String unit, int min, int max) {
        SlidingPriceBarDialog dialog = new SlidingPriceBarDialog(mActivity);
        dialog.setContentTxt(title, unit, min, max);
        dialog.setOnRangeValueListener((left, right) -> {
            // The range is joined as left value, unit, "-", right value, unit. The dialog closes
            // only after a value is chosen.
            textView.setText(left + unit + "-" + right + unit);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 选择地址
     */
    private void selectAddress(TextView textView) {
        // A new popup is built on every call. Storing it in the field lets the sure callback close
        // this instance.
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView addressPickerView = view.findViewById(R.id.apvAddress);
        addressPickerView.setOnAddressPickerSure((address, province, city, district) -> {
            textView.setText(address);
            popupWindow.dismiss();
        });
        popupWindow.setContentView(view);
        // Full-screen, focusable and closable by touching outside, so the picker takes input until
        // it is dismissed.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(textView);
    }

    /**
     * 选择生日 yyyy-MM-dd
     */
    private void selectBirthday() {
        Calendar calendar = Calendar.getInstance();
        String birthday = mTvBirthday.getText().toString();
        // A saved date such as "1995-03-08" splits into three parts, and the calendar is set to
        // 1995, month index 2 and day 8. An empty field splits into one part, so the picker starts
        // 25 years before today instead. Parts that are not numbers leave the calendar on today.
        String[] parts = birthday.split("-");
        if (parts.length == 3) {
            try {
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            calendar.add(Calendar.YEAR, -25);
        }
        // The picker's month is zero-based, so one is added before formatting. The padded
        // yyyy-MM-dd output can then be split again by the same parsing on the next open.
        new DatePickerDialog(mActivity, (picker, year, month, day) ->
                mTvBirthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 选择头像
     */
    private void selectHeadPortrait() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The album picker is opened from the permission callback for images only, whatever the
        // grant result. Its result comes back to onActivityResult under REQUEST_CODE_CHOOSE.
        PermissionX.init(this).permissions(permissionList).request((allGranted, grantedList, deniedList) ->
                MultiMediaSetting.from(mActivity)
                        .choose(MimeType.ofImage())
                        .maxSelectablePerMediaType(1, 1, 0, 0, 0, 0, 0)
                        .forResult(REQUEST_CODE_CHOOSE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request, a cancelled pick or a missing intent is ignored.
        if (requestCode != REQUEST_CODE_CHOOSE || resultCode != RESULT_OK || intent == null) {
            return;
        }
        List<LocalFile> files = MultiMediaSetting.obtainLocalFileResult(intent);
        if (files == null || files.isEmpty()) {
            return;
        }
        // 上传到图片服务器，拿回地址作头像
        SavePhotoUtils.savePhoto(new File(files.get(0).getPath()), "jqj/love/album", bean -> {
            // The upload counts as successful only with code 1 and at least one https address. The
            // first address becomes the avatar and is shown at once.
            if (bean != null && 1 == bean.getCode() && bean.getUrl() != null && !bean.getUrl().getHttps().isEmpty()) {
                avatarUrl = bean.getUrl().getHttps().get(0);
                ImageLoaderManager.loadImage(mActivity, avatarUrl, mIvHeadPortrait);
            } else {
                ToastUtil.showShort(mActivity, "头像上传失败");
            }
        });
    }

    /**
     * 保存资料
     */
    private void saveInfo() {
        String name = mEtMemberName.getText().toString().trim();
        // The nested ternary gives "男", "女", or "" when neither button is checked.
        String gender = mRbMale.isChecked() ? "男" : mRbFemale.isChecked() ? "女" : "";
        String height = mTvHeight.getText().toString();
        String district = mTvRegisteredResidence.getText().toString();
        String zodiac = mTvPhysiognomy.getText().toString();
        // 发布等功能要求的几项必须填写
        if (StringUtils.isEmpty(avatarUrl)) {
            ToastUtil.showShort(mActivity, "请上传头像");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            mEtMemberName.setShakeAnimation();
            ToastUtil.showShort(mActivity, "请输入昵称");
            return;
        }
        if (StringUtils.isEmpty(gender)) {
            ToastUtil.showShort(mActivity, "请选择性别");
            return;
        }
        if (StringUtils.isEmpty(height) || StringUtils.isEmpty(district) || StringUtils.isEmpty(zodiac)) {
            ToastUtil.showShort(mActivity, "请完善身高、户籍和星座");
            return;
        }
        // Every row is sent even when empty, so clearing an optional row blanks it on the server.
        HashMap<String, String> params = new HashMap<>();
        params.put("avatarUrl", avatarUrl);
        params.put("name", name);
        params.put("birthday", mTvBirthday.getText().toString());
        params.put("gender", gender);
        params.put("height", height);
        params.put("zodiac", zodiac);
        params.put("district", district);
        params.put("expectedMarriageTime", mTvMarriageTime.getText().toString());
        params.put("workingAndLivingIn", mTvWorkingLife.getText().toString());
        params.put("nation", mTvNation.getText().toString());
        params.put("annualIncome", mTvAnnualIncome.getText().toString());
        params.put("withOrWithoutChildren", mTvChildren.getText().toString());
        params.put("maritalStatus", mTvMaritalStatus.getText().toString());
        params.put("industry", mEtIndustry.getText().toString().trim());
        params.put("wechatNumber", mEtWechatNumber.getText().toString().trim());
        params.put("marriageProclamation", mTvMarriageProclamation.getText().toString().trim());
        // 择偶条件
        params.put("age", mTvOtherAge.getText().toString());
        params.put("height2", mTvOtherHeight.getText().toString());
        params.put("annualIncome2", mTvOtherAnnualIncome.getText().toString());
        params.put("workingAndLivingIn2", mTvOtherWorkingLife.getText().toString());
        params.put("district2", mTvOtherRegisteredResidence.getText().toString());
        params.put("marriageHistory", mTvOtherMarriageHistory.getText().toString());
        params.put("withOrWithoutChildren2", mTvOtherChildren.getText().toString());
        // 相册不在本页修改，原样带回
        if (StringUtils.isNotEmpty(data.getPhotoAlbum())) {
            params.put("photoAlbum", data.getPhotoAlbum());
        }
        LogUtils.i(params.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "修改失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, bean.getMessage());
                // On "000" only these fields are cached. Name is stored under both "name" and
                // "userName", and gender under both "gender" and "screen_gender".
                if ("000".equals(bean.getCode())) {
                    // 本地缓存的资料同步更新（CheckLoginDialog.isTheDataPerfect 读这些）
                    SPUtils.put(mActivity, "avatarUrl", avatarUrl);
                    SPUtils.put(mActivity, "name", name);
                    SPUtils.put(mActivity, "userName", name);
                    SPUtils.put(mActivity, "gender", gender);
                    SPUtils.put(mActivity, "screen_gender", gender);
                    SPUtils.put(mActivity, "height", height);
                    SPUtils.put(mActivity, "district", district);
                    SPUtils.put(mActivity, "zodiac", zodiac);
                    SPUtils.put(mActivity, "birthday", params.get("birthday"));
                    // 让首页和“我的”重新读取资料
                    EventBus.getDefault().post(new LoginInBus(1));
                    finish();
                }
            }
        });
    }

    /**
     * Maps null to "" and passes every other value through unchanged.
     */
    private static String empty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is given this listener, so any call here closes the page.
        finish();
    }
}
