/*
 * Lets the user apply for property certification. On start it posts module 3 to the get endpoint
 * and, depending on the returned code, shows an empty form or fills in the saved house count,
 * photos and review status. Photos live in mPicList, which the grid adapter, the picker result,
 * the preview result and the upload all read or replace. Submitting checks for at least one photo
 * and a chosen count, then shows a wait dialog. It uploads only local paths, joins the returned
 * URLs after any existing http URLs, and posts the form to the add endpoint. A rejected record
 * turns the button into a reset toggle that must be pressed once before a second press submits.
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
import java.util.Map;

import okhttp3.Call;

/**
 * 房产
 */
public class PropertyCertificationActivity extends MyBaseActivity implements View.OnClickListener,
    ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * 增加照片按钮的Type
     */
    public static final int IMAGE_ITEM_ADD = -1;

    @BindView(R.id.id_tv_property_certification)
    TextView mTvPropertyCertification;
    @BindView(R.id.id_ll_property_certification)
    LinearLayout mLlPropertyCertification;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Recreated by each setAdapter call over mPicList; later list changes reach it through
     * setImages.
     */
    private ImagePickerAdapter adapter;
    ArrayList<String> originalPicture = new ArrayList<>();
    /**
     * Holds the parsed reply only when the get request returns code "000".
     */
    AuthenticationBean authenticationBean;
    @BindView(R.id.id_tv_status)
    TextView mTvStatus;
    @BindView(R.id.id_tv_reasons_rejection)
    TextView mTvReasonsRejection;
    @BindView(R.id.id_ll_reasons_rejection)
    LinearLayout mLlReasonsRejection;
    @BindView(R.id.id_btn_determine)
    Button mBtnDetermine;
    private RadishDialog radishDialog;
    /**
     * True means the button submits; refuse sets it false so the next press only reopens the form
     * for a new application.
     */
    boolean apply = true;
    /**
     * Choices for the house-count dialog; the chosen text itself is sent as purchase, e.g. index 2
     * gives "3套".
     */
    String[] purchaseArray = new String[]{"1套", "2套", "3套", "4套", "5套","6套","7套","8套","9套"};
    /**
     * Set by the dialog, but authentication overwrites it from the label text before sending.
     */
    String purchase = "";
    String purchasePic = "";
    String oldPurchasePic = "";
    File purchasePicFile = null;
    String TAG = "GroupDynamicReleaseActivity";
    /**
     * 选择媒体的请求码
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    /**
     * Created on each selectPhotos call and kept so onDestroy can release the picker.
     */
    GlobalSetting mGlobalSetting;

    /**
     * Local files, meaning entries without "http", that uploadPurchase sends to the photo upload.
     */
    private List<File> fileList;
    /**
     * Photo list whose entries are local paths or server URLs; it is passed to the adapter and to
     * the preview screen, and it is read by the upload.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    /**
     * Comma-joined URLs for the purchasePic parameter; emptied at the start of every upload.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();

    /**
     * Record from the last successful load; refuse reads its rejection reason.
     */
    private AuthenticationBean.DataBean data = null;

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The grid is only attached once the load answers, so it stays empty until then.
        getCertificationModule();
    }

    private void getCertificationModule() {
        Map<String, String> map = new HashMap<>();
        // The same module value 3 is sent again when submitting in authentica.
        map.put("certificationModule","3");
        // On a network error the form is left untouched apart from an empty photo grid.
        OkHttpUtils.post().addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("认证信息" + e.toString());
                setAdapter();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("认证信息" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Code "999" is taken as no record, which shows the unverified status and an empty
                // grid. Code "000" loads the details. Any other code only sets the grid and leaves
                // the status text as laid out.
                if ("999".equals(baseBean.getCode())) {
                    notHave(mTvStatus);
                    setAdapter();
                } else if ("000".equals(baseBean.getCode())) {
                    authenticationBean = JSON.parseObject(response, AuthenticationBean.class);
                    if (authenticationBean != null) {
                        data = authenticationBean.getData();
                        setDetails();
                    }

                } else {
                    setAdapter();
                }


            }
        });
    }

    private void setDetails() {

        // Shows the saved house count, which authentication later reads back from this label.
        mTvPropertyCertification.setText(data.getPurchase());
        String purchasePic = data.getPurchasePic();
        if (StringUtils.isNotEmpty(purchasePic)) {
            // Stored photos come as one comma-separated string, e.g. "a.jpg,,b.jpg" splits into
            // three parts; the empty middle part is skipped, so two entries are appended to
            // mPicList.
            String[] split = purchasePic.split(",");
            try {
                originalPicture.clear();
                for (String str : split) {
                    if (StringUtils.isNotEmpty(str)) {
                        mPicList.add(str);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Built after the list is filled so the stored photos show in the grid.
        setAdapter();
        // Status -1 shows rejected, 1 shows in review and 2 shows approved; any other value leaves
        // the status text and button as they are.
        int dealStatus = data.getDealStatus();
        switch (dealStatus) {
            case -1:
                refuse();
                break;
            case 1:
                submit();
                break;
            case 2:
                adopt();
                break;
        }


    }

    private void notHave(TextView mTvStatus) {
        mTvStatus.setText("未认证");
    }

    //认证中
    private void submit() {
        // Pending and approved records hide the button, so no new application can be sent from
        // this screen.
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("认证中");
    }

    //通过
    private void adopt() {
        mBtnDetermine.setVisibility(View.GONE);
        mTvStatus.setText("已认证");
    }

    //失败
    private void refuse() {
        mTvStatus.setText("认证失败");
        mTvReasonsRejection.setText(data.getReasonsRejection());
        mBtnDetermine.setText("重新认证");
        // The button keeps its listener, but this flag makes the next press reset the form instead
        // of submitting.
        apply = false;
        mLlReasonsRejection.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTitle() {
        TitleBuilderView builderView = new TitleBuilderView(mActivity);
        builderView.setLeftImageRes(R.mipmap.icon_back_return).setLeftTextOrImageListener(this).setMiddleTitleText("房产认证");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_property_certification;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void setAdapter() {
        // Builds a fresh adapter over mPicList with a limit of 9 in a 3-column grid.
        adapter = new ImagePickerAdapter(this, mPicList, 9);
        adapter.setOnItemClickListener(this);
        //创建布局管理
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 添加照片点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports -1 for the add tile; any other position is a photo index that opens
        // in the preview.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择
                selectPic(mPicList.size());
                break;
            default:
                viewPluImg(position);
                break;

        }
    }


    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 is matched in onActivityResult, which replaces mPicList with the list
        // the preview returns, e.g. after a deletion.
        startActivityForResult(intent, 10);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only non-null once the picker has been opened.
        if (mGlobalSetting != null) {
            mGlobalSetting.onDestroy();
        }
    }

    private void selectPic(int alreadyPicked) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        // The callback opens the picker whichever permissions were granted or denied.
        PermissionX.init(this).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            selectPhotos(alreadyPicked);
        });
    }

    private void selectPhotos(int alreadyPicked) {
        LogUtils.i("maxTotal=" + alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());

        // The album accepts all media types, numbers each selection and allows picking the
        // original file.
        AlbumSetting albumSetting = new AlbumSetting(false).mimeTypeSet(MimeType.ofAll()).countable(true).addFilter(new GifSizeFilter(320, 320, 5242880)).originalEnable(true).maxOriginalSize(10);

        mGlobalSetting = MultiMediaSetting.from(mActivity).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        // Results come back under REQUEST_CODE_CHOOSE, and alreadyPicked is passed into the
        // per-type limits.
        mGlobalSetting.allStrategy(new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb")).imageEngine(new Glide4Engine()).maxSelectablePerMediaType(null, 9, 0, 0, alreadyPicked, 0, 0).forResult(REQUEST_CODE_CHOOSE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A preview result replaces the whole list; the return keeps the picker branch from
        // running.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST) {
            ArrayList<String> photoList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(photoList);
            adapter.setImages(mPicList);
            return;
        } else {
            try {
                // A picker result whose extra_result_apply is true is ignored. A null Intent
                // throws here, and the catch below swallows it.
                if (requestCode == REQUEST_CODE_CHOOSE && !data.getBooleanExtra("extra_result_apply", false)) {

                    List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);

                    // This first pass only logs each item's type and fills in missing video sizes.
                    for (LocalFile localFile : localFiles) {
                        if (localFile.isImageOrGif()) {
                            if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            } else if (localFile.isImage()) {
                                LogUtils.d("onResult 图片类型");
                            }
                        } else if (localFile.isVideo()) {
                            // 视频
                            LogUtils.d("onResult 视频类型");
                        } else if (localFile.isAudio()) {
                            // 音频
                            LogUtils.d("onResult 音频类型");
                        }
                        // 具体是什么类型
                        LogUtils.i("onResult 具体类型:" + localFile.getMimeType());
                        // 视频缺少宽高时补全
                        if (localFile.getWidth() == 0 && localFile.isVideo()) {
                            // A video reported with width 0 gets its width, height and duration
                            // measured from its file.
                            MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
                            localFile.setWidth(mediaExtraInfo.getWidth());
                            localFile.setHeight(mediaExtraInfo.getHeight());
                            localFile.setDuration(mediaExtraInfo.getDuration());
                        }
                        LogUtils.i("onResult 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());
                    }
                    // Every returned path is appended after the existing entries, whatever its
                    // media type.
                    for (LocalFile localFile : localFiles) {
                        mPicList.add(localFile.getPath());
                    }
                    adapter.setImages(mPicList);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /* *
     * 点击了添加购房
     * */
    private void selectPurchasePic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("购房情况");
        // -1 means no item is preselected; a pick sets both the field and the label, then closes
        // the dialog.
        builder.setSingleChoiceItems(purchaseArray, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                purchase = purchaseArray[which];
                mTvPropertyCertification.setText(purchase);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OnClick({R.id.id_ll_property_certification, R.id.id_btn_determine})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.id_ll_property_certification:
                selectPurchasePic();

                break;
            case R.id.id_btn_determine:
                // After a rejection two presses are needed: the first re-enables the form and
                // hides the reason, and the second submits.
                if (!apply) {
                    apply = true;
                    mTvStatus.setText("申请认证");
                    mRecyclerView.setEnabled(true);
                    mBtnDetermine.setText("申请认证");
                    mLlReasonsRejection.setVisibility(View.GONE);


                } else {
                    authentication();
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                // The back arrow set in initTitle closes the screen.
                finish();
                break;
        }

    }

    private void authentication() {
        if (mPicList == null || mPicList.size() == 0) {
            ToastUtil.showShort(mActivity, "请上传房产证");
            return;
        }
        // The label is read instead of the field so a count loaded from the server also passes
        // this check.
        purchase = mTvPropertyCertification.getText().toString();
        if (StringUtils.isEmpty(purchase)) {
            ToastUtil.showLong(mActivity, "请选择购房情况");
            return;
        }
        // The dialog is dismissed on upload failure and in both callbacks of authentica.
        radishDialog=BaseShowDialog.showWaitForDialog(mActivity,"房产认证");
        uploadPurchase();

    }

    private void uploadPurchase() {
        // Emptied so a retry does not send URLs left over from an earlier attempt.
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<File>();
            for (String str : mPicList) {
                int httpIndex = str.indexOf("http");
                if (httpIndex == -1) {
                    fileList.add(new File(str));
                } else {
                    thumbImgUrlS.append(str).append(",");
                }
            }

        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/authentication", fileList, s -> {
                // Only code 1 adds uploaded URLs and sends the request.
                if (1 == s.getCode()) {
                    SavePhotoBean.UrlBean url = s.getUrl();

                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                } else {
                    // On upload failure the dialog is closed and nothing is submitted.
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败");
                    return;
                }
                authentica();
            });
        } else {
            // With no local files the form is sent with the existing URLs only, so the string
            // keeps its trailing comma.
            authentica();
        }

    }

    /**
     * 认证
     * */
    private void authentica() {
        Map<String, String> map = new HashMap<>();

        map.put("purchase", purchase);
        // purchasePic is left out of the form when no URL was collected.
        if (thumbImgUrlS.length() > 0) {
            map.put("purchasePic", thumbImgUrlS.toString());
        }
        map.put("certificationModule","3");
        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica"));
        // Posts the house count, photo URLs and module with the same bearer header used for
        // loading.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/authentica/add/authentica")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i( e.toString());
                radishDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i( response.toString());
                radishDialog.dismiss();
               BaseBean bean= JSON.parseObject(response, BaseBean.class);
               // Only code "000" shows the server message and closes the screen; any other reply
               // just closes the dialog.
               if("000".equals(bean.getCode())){
                   ToastUtil.showShort(mActivity,bean.getMessage());
                   finish();
               }

            }
        });
    }
}
