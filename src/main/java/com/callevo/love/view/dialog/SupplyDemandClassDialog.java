/*
 * Shows a bottom sheet for choosing a supply-and-demand category from up to three cascading lists.
 * onCreate binds the views, builds one adapter per level over that level's ManyClass list, wires
 * the two header buttons and then fetches the root categories over HTTP. Tapping a level-one item
 * selects it. If it has children they fill level two; if not, it is reported and the dialog
 * closes. Level two works the same way with level three, whose children arrive as a JSON string.
 * Any level-three tap reports and closes. category and categoryName hold the last tapped item, and
 * the determine button reports that item.
 */
package com.callevo.love.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.mine.ManyClassDialogAdapter;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.entity.classification.AllClassificationBean;
import com.callevo.love.entity.classification.AllClassificationContentBean;
import com.callevo.love.entity.classification.AllSonListBean;
import com.callevo.love.entity.classification.ManyClass;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 供求分类的多级联动选择
 */
public class SupplyDemandClassDialog extends Dialog {
    private TextView              mTvReturn;          // 关闭分类窗口
    private TextView              mTvDetermine;          // 确定选择
    private TextView              mTvTitle;
    private ListView              mLvOne;
    private ListView              mLvTow;
    private ListView              mLvThree;
    private View                  mViewTwo;
    private View                  mViewThree;
    OnSupplyDemandClassDialogClickListener onMyItemClickListener;
    private ManyClassDialogAdapter        oneDialogAdapter;
    private ManyClassDialogAdapter        towDialogAdapter;    //二级
    private ManyClassDialogAdapter        threeDialogAdapter;    //三级

    /**
     * Each level pairs a display list of ManyClass rows (selection flag plus name), bound to its
     * adapter, with a list of source beans in the same order. A row's position therefore indexes
     * both lists.
     */
    private ArrayList<ManyClass>                mOneTitleDetails            = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private ArrayList<ManyClass>               mTowTitleDetails            = new ArrayList<>();
    private List<AllSonListBean>               towLevelClassificationList = new ArrayList<>();
    private ArrayList<ManyClass>               mThreeTitleDetails            = new ArrayList<>();
    private List<AllSonListBean>               threeLevelClassificationList = new ArrayList<>();

    private String strTitle;           //标题
    /**
     * Id and name of the last tapped item at any level. Both are null until the first tap, and the
     * listener is only called when categoryName is non-empty.
     */
    private String category;
    private String categoryName;

    public SupplyDemandClassDialog(Context context) {
        super(context);
    }

    public SupplyDemandClassDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SupplyDemandClassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setStrTitle(String strTitle){
        this.strTitle = strTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_class_dialog);
        setCanceledOnTouchOutside(true);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部不能dismiss
        setCancelable(false);
        // init must find the views before setAdapter uses the ListViews. The adapters must exist
        // before the response handler calls notifyDataSetChanged on them.
        init();
        setAdapter();
        setListener();
        getClassificationModule();
    }

    private void init() {
        mTvReturn = findViewById(R.id.id_tv_return);
        mTvTitle = findViewById(R.id.id_tv_title);
        mTvDetermine = findViewById(R.id.id_tv_determine);
        mLvOne = findViewById(R.id.id_lv_one);
        mLvTow = findViewById(R.id.id_lv_tow);
        mLvThree = findViewById(R.id.id_lv_three);
        mViewTwo = findViewById(R.id.id_view_tow);
        mViewThree = findViewById(R.id.id_view_three);
    }

    private void setAdapter() {
        oneDialogAdapter = new ManyClassDialogAdapter(getContext(), mOneTitleDetails);
        mLvOne.setAdapter(oneDialogAdapter);

        towDialogAdapter = new ManyClassDialogAdapter(getContext(), mTowTitleDetails);
        mLvTow.setAdapter(towDialogAdapter);

        threeDialogAdapter = new ManyClassDialogAdapter(getContext(), mThreeTitleDetails);
        mLvThree.setAdapter(threeDialogAdapter);
    }

    private void getClassificationModule() {
        Map<String, String> mapParams = new HashMap<>();
        // Page 0 with a size of Integer.MAX_VALUE asks for the root list as one page.
        mapParams.put("module", "6");
        mapParams.put("page", "0");
        mapParams.put("size", "2147483647");
        LogUtils.i(mapParams.toString());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all")).params(mapParams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the error is only logged, so the first list stays empty and no
                // category can be picked.
                LogUtils.i("供求分类"+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("供求分类"+response);
                // The parsed content replaces the level-one bean list, and the display rows are
                // then rebuilt from it.
                AllClassificationBean allClassificationBean1 = JSON.parseObject(response, AllClassificationBean.class);
                oneLevelClassificationList = allClassificationBean1.getData().getContent();
                setOneClassification();
            }
        });
    }

    private void setOneClassification() {
        // clear() empties the list on the first pass, so the loop runs at most once and only
        // clears the list before it is refilled.
        for (int i = 0; i < mOneTitleDetails.size(); i++) {
            mOneTitleDetails.clear();
        }
        for (int i = 0; i < oneLevelClassificationList.size(); i++) {
            // Rows start unselected, and row i shows the name of bean i.
            mOneTitleDetails.add(new ManyClass(false, oneLevelClassificationList.get(i).getCategoryName()));
        }
        oneDialogAdapter.notifyDataSetChanged();
        // Picking a new top item first hides levels two and three and their dividers, so stale
        // lower lists disappear until the new item's children are shown.
        mLvOne.setOnItemClickListener((parent, itemView, position, id) -> {
            mLvTow.setVisibility(View.GONE);
            mLvThree.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setOneClassificationData(position);
        });
    }
    /**setOneClassification的方法内*/
    private void setOneClassificationData(int position) {
        // All flags are cleared and then the tapped row is set, so exactly one row at this level
        // is highlighted.
        for (ManyClass oneTitleDetail : mOneTitleDetails) {
            oneTitleDetail.setShow(false);
        }
        mOneTitleDetails.get(position).setShow(true);
        oneDialogAdapter.notifyDataSetChanged();
        List<AllSonListBean> towData = oneLevelClassificationList.get(position).getSonList();
        // An item with a non-empty child list is a branch: it is recorded but not reported, and
        // level two is refilled and shown. An item without children is a leaf and is reported at
        // once.
        if (towData != null && towData.size() != 0) {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            towLevelClassificationList.clear();
            // Clearing and refilling copies the children into this dialog's own list instead of
            // pointing at the bean's list.
            towLevelClassificationList.addAll(towData);
            setTowClassification();
            mLvTow.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        } else {
            category = oneLevelClassificationList.get(position).getId();
            categoryName = oneLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            // dismiss runs even when nothing was reported because the name was empty.
            dismiss();
        }
    }
    /**setOneClassificationData的方法内*/
    private void setTowClassification() {
        for (int i = 0; i < mTowTitleDetails.size(); i++) {
            mTowTitleDetails.clear();
        }

        for (int i = 0; i < towLevelClassificationList.size(); i++) {
            mTowTitleDetails.add(new ManyClass(false, towLevelClassificationList.get(i).getCategoryName()));
        }

        towDialogAdapter.notifyDataSetChanged();
        mLvTow.setOnItemClickListener((parent, itemView, position, id) -> {
            // A new level-two pick hides level three before deciding whether to refill it.
            mLvThree.setVisibility(View.GONE);
            mViewThree.setVisibility(View.GONE);
            setTowClassificationData(position);
            LogUtils.i("position" + position);
        });
    }

    /**setTowClassification的方法内*/
    private void setTowClassificationData(int position) {
        for (ManyClass towTitleDetail : mTowTitleDetails) {
            towTitleDetail.setShow(false);
        }
        mTowTitleDetails.get(position).setShow(true);
        towDialogAdapter.notifyDataSetChanged();

        // Level-two children arrive as a JSON string, not a list as at level one, and are parsed
        // into beans here. An empty string makes the item a leaf.
        String threeData = towLevelClassificationList.get(position).getSonList();
        if (StringUtils.isNotEmpty(threeData)) {
            List<AllSonListBean> allThreeClassificationChildBeans = JSON.parseArray(threeData, AllSonListBean.class);
            threeLevelClassificationList.clear();
            threeLevelClassificationList.addAll(allThreeClassificationChildBeans);
            setThreeClassification();
            // The branch is still recorded. If the user taps A in level one and B in level two and
            // then presses determine, B is reported as the deepest tap.
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            mLvThree.setVisibility(View.VISIBLE);
            mViewThree.setVisibility(View.VISIBLE);
        } else {
            category = towLevelClassificationList.get(position).getId();
            categoryName = towLevelClassificationList.get(position).getCategoryName();
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            dismiss();
        }
    }

    /** setTowClassificationData的方法内*/
    private void setThreeClassification() {
        for (int i = 0; i < mThreeTitleDetails.size(); i++) {
            mThreeTitleDetails.clear();
        }
        for (int i = 0; i < threeLevelClassificationList.size(); i++) {
            mThreeTitleDetails.add(new ManyClass(false, threeLevelClassificationList.get(i).getCategoryName()));
        }
        threeDialogAdapter.notifyDataSetChanged();

        mLvThree.setOnItemClickListener((parent, itemView, position, id) -> {
            LogUtils.i("position" + position);
            setTreeClassificationData(position);
        });
    }

    /**setThreeClassification的方法内*/
    private void setTreeClassificationData(int position) {
        // Level three has no deeper list, so every tap here records the item, reports it and
        // closes.
        category = threeLevelClassificationList.get(position).getId();
        categoryName = threeLevelClassificationList.get(position).getCategoryName();
        for (ManyClass treeTitleDetail : mThreeTitleDetails) {
            treeTitleDetail.setShow(false);
        }
        mThreeTitleDetails.get(position).setShow(true);
        threeDialogAdapter.notifyDataSetChanged();
        if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
            onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
        dismiss();
    }

    private void setListener() {
        // Return closes without reporting, even if a branch was already tapped.
        mTvReturn.setOnClickListener(view -> {
            dismiss();
        });
        mTvDetermine.setOnClickListener(view -> {
            // Determine reports the last tapped item, whether branch or leaf, and then closes.
            if (onMyItemClickListener != null && StringUtils.isNotEmpty(categoryName))
                onMyItemClickListener.OnSupplyDemandClassPopClickListener(category, categoryName);
            dismiss();
        });
    }

    public void setOfferClassDialogClickListener(OnSupplyDemandClassDialogClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    //定义一个接口来处理View的点击事件
    @SuppressWarnings("all")
    public interface OnSupplyDemandClassDialogClickListener {
        /**
         * Receives the chosen item's id and name.
         */
        void OnSupplyDemandClassPopClickListener(String category,String categoryName);
    }
}
