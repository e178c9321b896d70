// Stand-in for the city picker library (not served on Maven Central): a small bottom dialog with a
// province list and a city list (a handful of places held here), OK and Cancel.
package com.duyc.kqhdt.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duyc.kqhdt.citypicker.bean.CityBean;
import com.duyc.kqhdt.citypicker.bean.ProvinceBean;
import com.duyc.kqhdt.citypicker.impl.OnCityItemClickListener;
import com.duyc.kqhdt.citypicker.util.CityConfig;

import java.util.Arrays;

public class CityPickerView
{
    public static final String[] PROVINCES = {"北京", "上海", "天津", "重庆", "广东", "浙江", "江苏", "四川", "湖北", "山东"};
    public static final String[][] CITIES = {
            {"北京"}, {"上海"}, {"天津"}, {"重庆"},
            {"广州", "深圳", "珠海", "东莞"},
            {"杭州", "宁波", "温州"},
            {"南京", "苏州", "无锡"},
            {"成都", "绵阳"},
            {"武汉", "宜昌"},
            {"济南", "青岛"}};

    public Activity activity;
    public CityConfig config = new CityConfig.Builder().build();
    public OnCityItemClickListener listener;
    public Dialog dialog;

    public void init(Activity activity)
    {
        this.activity = activity;
    }

    public void setConfig(CityConfig config)
    {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener)
    {
        this.listener = listener;
    }

    public void showCityPicker()
    {
        int rowHeight = dp(44);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消", Gravity.START | Gravity.CENTER_VERTICAL);
        TextView ok = button("确定", Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, rowHeight, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, rowHeight, 1));
        root.addView(bar);

        LinearLayout lists = new LinearLayout(activity);
        ListView provinceList = list();
        ListView cityList = list();
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * Math.max(1, config.visibleItemsCount)));

        // Starts at the configured province and city; unknown names start at the first entry.
        int province = Math.max(0, Arrays.asList(PROVINCES).indexOf(config.province));
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, PROVINCES));
        provinceList.setItemChecked(province, true);
        provinceList.setSelection(province);
        showCities(cityList, province, Math.max(0, Arrays.asList(CITIES[province]).indexOf(config.city)));
        provinceList.setOnItemClickListener((parent, view, position, id) -> showCities(cityList, position, 0));

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setOnCancelListener(d ->
        {
            if (listener != null)
            {
                listener.onCancel();
            }
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v ->
        {
            int p = provinceList.getCheckedItemPosition();
            int c = cityList.getCheckedItemPosition();
            dialog.dismiss();
            if (listener != null && p >= 0 && c >= 0)
            {
                // Each bean holds only the name and the district is always null; wheelType is
                // never read here, so province and city are all the picker returns.
                listener.onSelected(new ProvinceBean(PROVINCES[p]), new CityBean(CITIES[p][c]), null);
            }
        });
        dialog.show();
    }

    private void showCities(ListView cityList, int province, int city)
    {
        cityList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, CITIES[province]));
        cityList.setItemChecked(city, true);
        cityList.setSelection(city);
    }

    private ListView list()
    {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(Color.parseColor(config.lineColor)));
        list.setDividerHeight(1);
        return list;
    }

    private TextView button(String text, int gravity)
    {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(gravity);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value)
    {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
