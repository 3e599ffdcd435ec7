/*
 * Lets a user edit an existing group post. The title and comma-separated picture list come from a
 * GroupDynamicDetailsBean in the launching intent; they fill the text box and mPicList, and
 * mPicList feeds an image grid adapter. A grid tap opens either the album picker, whose results
 * are appended, or a preview screen, whose returned list replaces mPicList. On release the text is
 * checked and local picture paths are uploaded first; the new URLs are joined with the kept remote
 * ones. One form POST then sends the new title and pictures with the bean's other fields, and
 * success finishes the screen and posts a refresh event.
 */
package com.callevo.love.ui.activity.group;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.ImagePickerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.GroupDynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicDetailsBean;
import com.callevo.love.entity.mine.SavePhotoBean;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.utlis.SavePhotoUtils;
import com.callevo.love.utlis.configuration.GifSizeFilter;
import com.callevo.love.utlis.configuration.Glide4Engine;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.BaseShowDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 群动态修改
 */

public class GroupDynamicModificationActivity extends MyBaseActivity
        implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;//内容
    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;//执行文本字数输入
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;

    ArrayList<String> originalPicture = new ArrayList<>();//原图片集合
    /**
     * Only read after a successful update, when each listed URL is removed through
     * SavePhotoUtils.delectPhoto.
     */
    ArrayList<String> deletePicture = new ArrayList<>();//删除图片

    /**
     * Wait dialog opened on release; the upload-failure, offline, error and response paths each
     * dismiss it.
     */
    private RadishDialog radishDialog;
    private GroupDynamicDetailsBean groupDynamicDetailsBean;
    /**
     * Local image files waiting for upload; rebuilt on every release tap.
     */
    private ArrayList<File> fileList;//照片集合
    /**
     * Post text captured by getInputContent just before validation and sent as the title field.
     */
    private String content;
    private static final int UPDATE_TIME = 5000;
    /**
     * Current pictures in display order, both remote URLs and local file paths; the adapter, the
     * preview screen and the upload all work from this list.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ImagePickerAdapter adapter;

    /**
     * Position value the adapter reports for the add tile, as checked in onItemClick.
     */
    public static final int IMAGE_ITEM_ADD = -1;//选择照片
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private int maxImgCount = 2;

    private String longitude = "", latitude = "";


    /**
     * Comma-joined picture URLs sent as pic; emptied at the start of each upload.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();//图片路径

    /**
     * Kept so onDestroy can release the picker built in selectPic.
     */
    GlobalSetting mGlobalSetting;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_dynamic_modification;
    }

    @Override
    protected void initView() {
        // The post being edited must arrive as a serializable extra under this key; setCircleView
        // reads from it straight away.
        groupDynamicDetailsBean = (GroupDynamicDetailsBean) getIntent().getSerializableExtra("groupDynamicDetailsBean");
        setCircleView();
    }


    /**
     * Fills the text box and mPicList from the post; initData then hands mPicList to the adapter.
     */
    private void setCircleView() {

        //动态内容
        String title = groupDynamicDetailsBean.getData().getTitle();
        mContentEt.setText(title);

        //转化显示数组
        String pic = groupDynamicDetailsBean.getData().getPic();
        if(StringUtils.isNotEmpty(pic)){
            // Empty pieces are dropped: "a,,b," splits into a, empty and b (String.split discards
            // the trailing empty piece), which gives [a, b].
            String[] split = pic.split(",");
            try {
                for(String item :split){
                    if (StringUtils.isNotEmpty(item)) {
                        mPicList.add(item);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void initTitle() {
        // The left image sends its clicks to onClick, which closes the screen.
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("群动态发布").setLeftTextOrImageListener(GroupDynamicModificationActivity.this);

    }


    @Override
    protected void initData() {

        //新增修改
        adapter = new ImagePickerAdapter(GroupDynamicModificationActivity.this, mPicList, 3);
        adapter.setOnItemClickListener(this);
        // Three-column grid over mPicList; taps come back through onItemClick.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }




    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD (-1) marks the add tile. The picker takes the current count against a
        // quota of 3, so with 1 picture already shown up to 2 more can be picked.
        if (position == IMAGE_ITEM_ADD) {
            selectPic(mPicList.size());
        } else {
            viewPluImg(position);
        }
    }

    private void viewPluImg(int position) {
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        // Request code 10 ties the preview's result to the first branch of onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the picker was never opened.
        if(mGlobalSetting!=null){
            mGlobalSetting.onDestroy();
        }
    }


    //图片sdk接入 STAR---------------------start
    private void selectPic(int alreadyPicked) {
        LogUtils.i("maxTotal="+alreadyPicked);
        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofImage());

        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofImage())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .originalEnable(true)
                .maxOriginalSize(10);

        // A fresh setting is built on every open and replaces the one onDestroy will release.
        mGlobalSetting = MultiMediaSetting.from(GroupDynamicModificationActivity.this)
                .choose(MimeType.ofImage());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);
        mGlobalSetting
                .allStrategy(
                        new SaveStrategy(true, "com.callevo.love.fileprovider", "aabb"))
                .imageEngine(new Glide4Engine())
                .maxSelectablePerMediaType(null,3,0,0,alreadyPicked,0,0)
                .forResult(REQUEST_CODE_CHOOSE);
    }




  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The preview may have removed pictures, so its list replaces mPicList wholesale; returning
    // skips the picker branch below.
    if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_IMG_LIST ) {
        ArrayList<String> img_list = data.getStringArrayListExtra("img_list");

        mPicList.clear();
        mPicList.addAll(img_list);
        adapter.setImages(mPicList);
        return;
    }

    // A cancelled picker can return a null Intent; the exception that getBooleanExtra then throws
    // is caught here and only printed.
    try{
      if (requestCode == REQUEST_CODE_CHOOSE) {
        boolean boo =
                data.getBooleanExtra("extra_result_apply", false);
        // Paths are added only when extra_result_apply is false.
        if (!boo) {

          // 通过返回的 Intent 获取选择的图片的地址、原图的地址、额外信息等路径数据.
          List<LocalFile> localFiles = MultiMediaSetting.obtainLocalFileResult(data);
          for (LocalFile localFile : localFiles) {
            if (localFile.isImageOrGif()) {
              // 是否是普通图片
              if (localFile.isImage()) {
                LogUtils.d("onResult" + " 图片类型");
              } else if (localFile.isImage()) {
                LogUtils.d("onResult" + " 图片类型");
              }
            } else if (localFile.isVideo()) { // 是否为视频
              LogUtils.d("onResult"+" 视频类型");
            } else if (localFile.isAudio()) { // 是否为音频
              LogUtils.d("onResult" + " 音频类型");
            }
            LogUtils.i("onResult" + " 具体类型:" + localFile.getMimeType());

            // Video size is read from the file only when the picker left the width at 0.
            if (localFile.getWidth() == 0 && localFile.isVideo()) { // 读取视频信息
              MediaExtraInfo mediaExtraInfo = MediaUtils.getVideoSize(getApplication(), localFile.getPath());
              localFile.setWidth(mediaExtraInfo.getWidth());
              localFile.setHeight(mediaExtraInfo.getHeight());
              localFile.setDuration(mediaExtraInfo.getDuration());
            }

            LogUtils.i("onResult" + " 宽高: " + localFile.getWidth() + "x" + localFile.getHeight());

          }

          // Picked paths go after the existing ones, so new pictures appear at the end of the
          // grid.
          for (LocalFile localFile : localFiles) {
            mPicList.add(localFile.getPath());
          }
          adapter.setImages(mPicList);
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }

//图片sdk接入 END

    @Override
    protected void initListener() {
        //监听输入框
        mContentEt.addTextChangedListener(new TextWatcher() {
            // The counter shows 500 minus the box length, e.g. 480 after a 20-character title.
            int MAX_LENGTH = 500;
            int Rest_Length = MAX_LENGTH;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged shows the count from the previous edit; afterTextChanged below
                // shows the updated one.
                mControlInputTv.setText(Html.fromHtml("您还可以输入：<font color=\"red\">" + Rest_Length + "</font>字"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Measured from the whole box rather than the change, so pastes and deletions are
                // counted alike.
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入：<font color=\"red\">" + Rest_Length + "</font>字"));

            }
        });

        //修改内容
        mContentEt.setText(groupDynamicDetailsBean.getData().getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached from the title bar's left image registered in initTitle.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }


    @OnClick({R.id.id_btn_release})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id_btn_release) {
            // Taps that NoDoubleClickUtils reports as repeats are ignored before any work starts.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getInputContent();
            // The wait dialog opens only for valid input, and each later exit path dismisses it.
            if (mJudgeData()) {
                radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布群动态");
                uploadPictures();
            }
        }
    }

    //检测上传图片位置
    private void uploadPictures() {
        //清除上次提交留下的数据
        fileList = null;
        // Clearing both buffers keeps URLs and files from an earlier failed attempt out of this
        // one.
        thumbImgUrlS.setLength(0);
        if (mPicList != null && mPicList.size() > 0) {
            fileList = new ArrayList<>();
            for (String imgStr : mPicList) {
                //集合中为图片路径
                if (imgStr.indexOf("http") == -1) {
                    fileList.add(new File(imgStr));
                } else {//集合中有原图片(拼接线上路径)
                    thumbImgUrlS.append(imgStr).append(",");
                }
            }
        }

        // Without local files the request goes out at once; if only kept URLs exist, pic then ends
        // in a comma, e.g. "U1,".
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "jqj/love/dynamic", fileList, result -> {
                // Code 1 appends the uploaded URLs comma-separated with no trailing comma, e.g.
                // kept U1 plus uploaded N1 gives "U1,N1". Any other code closes the wait dialog and
                // tells the user, without submitting.
                if (1 == result.getCode()) {//成功
                    SavePhotoBean.UrlBean data = result.getUrl();

                    for (int i = 0; i < data.getHttps().size(); i++) {
                        if (data.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(data.getHttps().get(i)).append(",");
                        } else {
                            thumbImgUrlS.append(data.getHttps().get(i));
                        }
                    }
                    mLoadData();
                    return;
                }
                radishDialog.dismiss();
                ToastUtil.showShort(mActivity, "图片上传失败，请重试");
            });
        } else {
            mLoadData();
        }
    }

    /**
     * Builds the update form: the edited text replaces title, pic goes in only when a URL exists,
     * and the other fields are copied from the loaded post.
     */
    private void mLoadData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("groupId",groupDynamicDetailsBean.getData().getGroupId());
        maps.put("trendsId",groupDynamicDetailsBean.getData().getId());
        maps.put("district",groupDynamicDetailsBean.getData().getDistrict());
        if (thumbImgUrlS.length() > 0) {
            maps.put("pic", thumbImgUrlS.toString());
        }
        maps.put("shareContent",groupDynamicDetailsBean.getData().getShareContent());
        maps.put("shareTitle",groupDynamicDetailsBean.getData().getShareTitle());

        maps.put("title", content);

        maps.put("userId",groupDynamicDetailsBean.getData().getUserId());
        maps.put("userName",groupDynamicDetailsBean.getData().getUserName());
        maps.put("userPhone",groupDynamicDetailsBean.getData().getUserPhone());
        LogUtils.i(maps.toString());

        // When offline the request is skipped and the dialog closed, so the user can tap release
        // again.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            radishDialog.dismiss();
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The token is sent only when present, prefixed with "bearer".
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/update")).params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showLong(mActivity, "群动态修改");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                radishDialog.dismiss();
                LogUtils.i(s);


                // Only code "000" counts as success; any other code just closes the dialog and
                // leaves the screen open.
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                //成功
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                    // Posts a GroupDynamicRefreshBus with 3 and the post id on EventBus's default
                    // bus for its subscribers.
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(3,groupDynamicDetailsBean.getData().getId()));

                    // Old pictures are deleted only after the server accepts the update.
                    if (deletePicture.size() > 0) {
                        for (String url : deletePicture) {
                            SavePhotoUtils.delectPhoto(url);
                        }
                    }
                }
            }
        });
    }


    //输入内容
    private void getInputContent() {
        content = mContentEt.getText().toString();
    }

    //验证数据是否为空
    private boolean mJudgeData() {
        // Only an empty box is refused; whitespace such as "  " passes TextUtils.isEmpty and is
        // submitted.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }
        return true;
    }
}
