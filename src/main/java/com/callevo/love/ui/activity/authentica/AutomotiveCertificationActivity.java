/*
 * Runs the car certification screen: on start it posts certification module "4" to the query
 * endpoint and, depending on the returned code, either shows an empty form or fills the purchase
 * count, proof images and status from the stored record. Proof images live in mPicList, which the
 * grid adapter, the preview screen and the media picker all work from; results from the preview
 * and the picker come back through onActivityResult and replace or extend that list. Submitting
 * checks for at least one image and a purchase count, uploads the local paths, joins the returned
 * URLs with the remote ones already in the list into a comma-separated string, and posts it with
 * the count to the add endpoint. The apply flag makes the button reset a rejected form on its
 * first press and submit only on a later press.
 */
package com.callevo.love.ui.activity.authentica;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.ImagePickerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.AuthenticationBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.utlis.configuration.GifSizeFilter;
import com.callevo.love.utlis.configuration.Glide4Engine;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.BaseShowDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.MediaExtraInfo;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.common.utils.MediaUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/** 汽车认证*/
public class AutomotiveCertificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener{

    /**
     * Set only when the query returns code "000"; its data object feeds setDetails.
     */
    AuthenticationBean authenticationBean;

    /**
     * Mixes remote URLs loaded from the server with local file paths picked by the user. The
     * adapter is built over this same list object, and uploadCarPurchase sorts entries by whether
     * they contain "http".
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Emptied at the start of every upload, so a repeated submit does not carry URLs over from an
     * earlier attempt.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();

    /**
     * Stays null until a "000" response arrives; setDetails and refuse read it and run only after
     * it is set.
     */
    private AuthenticationBean.DataBean data = null;

    private RadishDialog radishDialog;//加载框

    private ImagePickerAdapter adapter;
    /**
     * Position the adapter reports for the add tile; onItemClick opens the picker for it instead
     * of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Kept so that onDestroy can release the picker; it is null until selectPhotos first runs.
     */
    GlobalSetting mGlobalSetting;
    /**
     * Matched in onActivityResult to tell picker results apart from preview results, which use
     * code 10.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    @BindView(R.id.id_tv_car_buying)
    TextView mTvCarBuying;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_ll_car_buying)
    LinearLayout mLlCarBuying;
    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;
    ArrayList<String> originalPicture = new ArrayList<>();

    /**
     * The chosen entry becomes the text of mTvCarBuying, which authentication later reads back as
     * the value to submit.
     */
    String[] carBuyingArray = {"1辆", "2辆", "3辆", "4辆", "5辆", "6辆", "7辆", "8辆", "9辆"};

    //汽车购买情况 默认格式
    String carPurchase = "";
    //汽车购买凭证 默认格式
    String carPurchasePic = "";
    String oldCarPurchasePic = "";

    //汽车购买凭证 上传的文件
    File carPurchaseFile = null;

    /**
     * When true the confirm button submits; refuse sets it false so that the next press only
     * restores the form to its apply state.
     */
    boolean apply = true;



    @Override
    protected int initLayout() {
        return R.layout.activity_automotive_certification;
    }

    @Override
    protected void initView() {
        //获取认证模块信息
        getCertificationModule();
    }

    /**
     * A network error, or any code other than "999" and "000", still builds the empty grid so the
     * user can add images. The "000" path builds the grid through setDetails instead.
     */
    private void getCertificationModule(){
        HashMap<String, String> certificationModuleMap = new HashMap<>();
        certificationModuleMap.put("certificationModule", "4");
        OkHttpUtils.post()
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"))
                .params(certificationModuleMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("认证信息" + e.toString());
                        setAdapter();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("999".equals(baseBean.getCode())){
                            //未认证
                            notHave(mTvStatus);
                            //加载默认认证信息
                            setAdapter();
                        }else if ("000".equals(baseBean.getCode())){
                            authenticationBean = JSON.parseObject(response, AuthenticationBean.class);
                            if (authenticationBean != null){
                                data = authenticationBean.getData();
                                //获取汽车认证信息
                                setDetails();
                            }
                        }else {
                            setAdapter();
                        }
                    }
                });
    }

    /**
     * Trailing empty pieces are dropped by split and empty middle pieces are skipped, so "u1,,u2,"
     * adds just u1 and u2. The adapter is built only after mPicList is filled, so the grid shows
     * the stored images. Status 1 (pending) and 2 (certified) hide the button; -1 shows the
     * rejection; 0 and any other value keep the default form.
     */
    private void setDetails(){
        //赋值
        mTvCarBuying.setText(data.getCarPurchase());
        String carPurchasePic = data.getCarPurchasePic();
        if (StringUtils.isNotEmpty(carPurchasePic)){
            String[] carPurchasePics = carPurchasePic.split(",");
            try {
                originalPicture.clear();
                for (String s : carPurchasePics) {
                    if (StringUtils.isNotEmpty(s)) {
                        mPicList.add(s);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        setAdapter();
        //设置界面细节
        switch (data.getDealStatus()){
            case 0:
                break;
            case 1:
                submit();
                break;
            case 2:
                adopt();
                break;
            case -1:
                refuse();
                break;
            default:
                break;
        }
    }

    //未认证
    private void notHave(TextView textView){
        textView.setText("未认证");
    }
    //提交认证
    private void submit(){
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("认证中");
    }

    //认证成功(已认证)
    private void adopt(){
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("已认证");
    }

    //认证否决
    private void refuse(){
        // Only the rejected state sets apply to false, which routes the next button press to the
        // reset branch in onClickView.
        mTvStatus.setText("认证失败");
        mTvReasonsRejection.setText(data.getReasonsRejection());
        mBtnDetermine.setText("重新认证");
        apply = false;
        mLlReasonsRejection.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("汽车认证");
    }

    /**
     * Builds a new adapter over mPicList each time it is called, capped at 9 images and laid out
     * in a 3-column grid.
     */
    private void setAdapter() {
        //上传图片
        adapter = new ImagePickerAdapter(AutomotiveCertificationActivity.this, mPicList, 9);
        adapter.setOnItemClickListener(AutomotiveCertificationActivity.this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(AutomotiveCertificationActivity.this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            // The number of images already held is passed on to the picker's limit setting.
            selectPic(mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    /*预览图片*/
    private void viewPluImg(int position) {
        // Uses request code 10; when the result is RESULT_IMG_LIST, onActivityResult replaces the
        // whole list with the one returned, so removals made in the preview take effect.
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        startActivityForResult(intentPreview, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker setting exists only if the picker was opened at least once.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    private void selectPic(int alreadyPicked) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);
        // The callback ignores allGranted, so the picker opens whether or not the permissions were
        // granted.
        PermissionX.init(AutomotiveCertificationActivity.this)
                .permissions(permissionList)
                .request((allGranted, grantedList, deniedList) -> selectPhotos(alreadyPicked));
    }

    /**
     * 选择图片
     */
    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal="+alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        // 通过这个setting开启选择图片
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        // 使用自定义的拍摄和相册的设置类
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .originalEnable(true)
                .maxOriginalSize(10);
        // A fresh setting is built on every pick and replaces the one held, so onDestroy releases
        // only the latest.
        mGlobalSetting = MultiMediaSetting.from(mActivity)
                .choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        mGlobalSetting
                .allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine()) // 图片加载引擎
                // 已选图片数计入图片上限
                .maxSelectablePerMediaType(null, 9, 0, 0, alreadyPicked, 0, 0)
                .forResult(REQUEST_CODE_CHOOSE); // 结果标记
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A code-10 result with any other result code falls into the else branch, where it fails
        // the REQUEST_CODE_CHOOSE test and is ignored.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            ArrayList<String> images = intent.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(images);
            adapter.setImages(mPicList);
        } else {
            try {
                // Any exception while reading the result is caught below, leaving mPicList and the
                // grid unchanged.
                if (REQUEST_CODE_CHOOSE == requestCode && !intent.getBooleanExtra("extra_result_apply", false)) {
                    List<LocalFile> result = MultiMediaSetting.obtainLocalFileResult(intent);
                    // This loop only logs each type and fills in a video's size and duration when
                    // its width is 0. The loop that follows appends every returned path, whatever
                    // its type.
                    for (LocalFile mLocalFile : result) {
                        if (mLocalFile.isImageOrGif()) {
                            if (mLocalFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else {
                                //目前gif不获取长度和大小
                                if (mLocalFile.isImage()) {
                                    LogUtils.d("onResult 图片类型");
                                }
                            }
                        } else {
                            if (mLocalFile.isVideo()) {
                                LogUtils.d("onResult 视频类型");
                            } else {
                                if (mLocalFile.isAudio()) {
                                    LogUtils.d("onResult 音频类型");
                                }
                            }
                        }
                        LogUtils.i("onResult 具体类型:" + mLocalFile.getMimeType());
                        if (mLocalFile.getWidth() == 0 && mLocalFile.isVideo()) {
                            //获取视频宽高、时长
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(this.getApplication(), mLocalFile.getPath());
                            mLocalFile.setWidth(mediaExtraInfo.getWidth());
                            mLocalFile.setHeight(mediaExtraInfo.getHeight());
                            mLocalFile.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + mLocalFile.getWidth() + "x" + mLocalFile.getHeight());
                    }
                    //添加图片
                    for (LocalFile localFile : result) {
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * No item is checked when the dialog opens (-1); picking an item stores it, shows it and
     * closes the dialog.
     */
    private void selectCarBuying() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        alert.setTitle("购车情况");
        alert.setSingleChoiceItems(carBuyingArray, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                carPurchase = carBuyingArray[which];
                mTvCarBuying.setText(carPurchase);
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * The Butter Knife binding routes both the car-count row and the confirm button here.
     */
    @OnClick({R.id.id_btn_determine, R.id.id_ll_car_buying})
    public void onClickView(View view) {
        switch (view.getId()){
            case R.id.id_ll_car_buying:
                selectCarBuying();
                break;
            case R.id.id_btn_determine://确定
                // This branch re-enables the form and hides the rejection reason without sending
                // anything; a second press submits.
                if (!apply){
                    apply = true;
                    mTvStatus.setText("申请认证");
                    mRecyclerView.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);
                }else {
                    authentication();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The count is read from the TextView rather than from carPurchase alone, so a value loaded
     * from the server also passes the check.
     */
    private void authentication(){
        if (mPicList == null || mPicList.size() == 0){
            ToastUtil.showShort(mActivity, "请上传行驶证");
            return;
        }
        carPurchase = mTvCarBuying.getText().toString();
        if (StringUtils.isEmpty(carPurchase)){
            ToastUtil.showLong(mActivity, "请选择购车情况");
            return;
        }
        //加载框
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "车辆认证");
        //上传汽车购买凭证
        uploadCarPurchase();
    }

    /*上传汽车购买凭证*/
    private List<File> fileList;
    /**
     * Example: with mPicList holding ["httpA", "local/b.jpg"], thumbImgUrlS becomes "httpA," and
     * fileList holds b.jpg. If the upload returns ["urlB"], the string becomes "httpA,urlB". With
     * no local files it stays "httpA," and is submitted as it is.
     */
    private void uploadCarPurchase() {
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String filePath : mPicList) {
                if (filePath.indexOf("http") == -1) {
                    fileList.add(new File(filePath));
                } else {
                    thumbImgUrlS.append(filePath).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/authentication", fileList,
                    savePhotoBean -> {
                        // Code 1 marks a successful upload. Any other code closes the wait dialog,
                        // shows a toast and skips the submit request.
                        if (1 == savePhotoBean.getCode()) {
                            SavePhotoBean.UrlBean urlBean = savePhotoBean.getUrl();
                            for (int i = 0; i < urlBean.getHttps().size(); i++) {
                                if (urlBean.getHttps().size() - 1 != i) {
                                    thumbImgUrlS.append(urlBean.getHttps().get(i)).append(",");
                                } else {
                                    thumbImgUrlS.append(urlBean.getHttps().get(i));
                                }
                            }
                        } else {
                            radishDialog.dismiss();
                            ToastUtil.showShort(mActivity, "图片上传失败");
                            return;
                        }
                        authentica();
                    });
        }else {
            authentica();
        }
    }

    //认证
    private void authentica(){
        // carPurchasePic is left out when no URL was gathered. Both callbacks close the wait
        // dialog; only code "000" shows the server message and closes the screen, so other codes
        // leave the form open for another try.
        HashMap<String, String> strategyPlusMap = new HashMap<>();
        strategyPlusMap.put("carPurchase",carPurchase);
        if (thumbImgUrlS.length() > 0) {
            strategyPlusMap.put("carPurchasePic", thumbImgUrlS.toString());
        }
        strategyPlusMap.put("certificationModule", "4");
        LogUtils.i(strategyPlusMap.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"));
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(strategyPlusMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        radishDialog.dismiss();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response.toString());
                        radishDialog.dismiss();
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())){
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }

    /**
     * Handles the title bar's back image, which initTitle registers with this activity as its
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * These base-class hooks need no work here, because initView starts the query itself.
     */
    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
