// Stand-in for the area library's AddressPickerView (com.zxw.arealibrary.view): a province/city/district picker over a built-in table.
package com.zxw.arealibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerView extends LinearLayout {

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, String district);
    }

    /** Province → cities → districts: each row is {province, "city:district,district", ...}. */
    private static final String[][] AREAS = {
            {"北京市", "北京市:东城区,西城区,朝阳区,海淀区"},
            {"上海市", "上海市:黄浦区,徐汇区,浦东新区"},
            {"河北省", "石家庄市:长安区,桥西区,新华区,裕华区", "保定市:竞秀区,莲池区", "唐山市:路南区,路北区"},
            {"广东省", "广州市:越秀区,天河区,海珠区", "深圳市:福田区,罗湖区,南山区"},
            {"浙江省", "杭州市:上城区,西湖区,滨江区", "宁波市:海曙区,江北区"},
            {"四川省", "成都市:锦江区,青羊区,武侯区", "绵阳市:涪城区,游仙区"},
    };

    private static final String[] HINTS = {"省份", "城市", "区县"};
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;

    private final TextView[] tabs = new TextView[3];
    private final TextView sureView;
    private final ArrayAdapter<String> adapter;
    private final String[] chosen = new String[3];
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int level = LEVEL_PROVINCE;
    private OnAddressPickerSureListener listener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setText(HINTS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(16, 24, 16, 24);
            tab.setOnClickListener(v -> showLevel(tabLevel));
            bar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        sureView = new TextView(context);
        sureView.setText("确定");
        sureView.setGravity(Gravity.CENTER);
        sureView.setPadding(16, 24, 16, 24);
        sureView.setOnClickListener(v -> sure());
        bar.addView(sureView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showLevel(LEVEL_PROVINCE);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.listener = listener;
    }

    private void pick(int position) {
        chosen[level] = adapter.getItem(position);
        if (level == LEVEL_PROVINCE) {
            provinceIndex = position;
            cityIndex = -1;
            chosen[LEVEL_CITY] = null;
            chosen[LEVEL_DISTRICT] = null;
            showLevel(LEVEL_CITY);
        } else if (level == LEVEL_CITY) {
            cityIndex = position;
            chosen[LEVEL_DISTRICT] = null;
            showLevel(LEVEL_DISTRICT);
        } else {
            showLevel(LEVEL_DISTRICT);
        }
    }

    /** Shows the entries of a level; a level whose parent is not chosen yet cannot be opened. */
    private void showLevel(int target) {
        if ((target >= LEVEL_CITY && provinceIndex < 0) || (target == LEVEL_DISTRICT && cityIndex < 0)) {
            return;
        }
        level = target;
        List<String> items = new ArrayList<>();
        if (target == LEVEL_PROVINCE) {
            for (String[] province : AREAS) {
                items.add(province[0]);
            }
        } else if (target == LEVEL_CITY) {
            String[] province = AREAS[provinceIndex];
            for (int i = 1; i < province.length; i++) {
                items.add(province[i].substring(0, province[i].indexOf(':')));
            }
        } else {
            String city = AREAS[provinceIndex][cityIndex + 1];
            for (String district : city.substring(city.indexOf(':') + 1).split(",")) {
                items.add(district);
            }
        }
        adapter.clear();
        adapter.addAll(items);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(chosen[i] != null ? chosen[i] : HINTS[i]);
            tabs[i].setTextColor(i == level ? Color.RED : Color.DKGRAY);
        }
        sureView.setEnabled(chosen[LEVEL_DISTRICT] != null);
    }

    /** Hands on "province city district" once all three are chosen. */
    private void sure() {
        if (chosen[LEVEL_DISTRICT] == null || listener == null) {
            return;
        }
        String address = chosen[LEVEL_PROVINCE] + " " + chosen[LEVEL_CITY] + " " + chosen[LEVEL_DISTRICT];
        listener.onSureClick(address, chosen[LEVEL_PROVINCE], chosen[LEVEL_CITY], chosen[LEVEL_DISTRICT]);
    }
}
