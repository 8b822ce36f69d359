/*
 * Shows a two-column province and city picker and returns the chosen names and codes through
 * ChooseCityInterface.sure. createDialog uses the province list cached in GloData; if there is
 * none, it first fetches the list from the server, caches it and then calls showDialog. showDialog
 * builds two single-choice lists side by side. Their click listeners and the confirm button share
 * the fields list, provinceIndex, cityIndex and lv_city, so the confirm button reads the latest
 * selection. Picking a province rebuilds the city column from that province's child cities.
 */
package com.renvino.haojievv.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvino.haojievv.bean.City;
import com.renvino.haojievv.bean.GloData;
import com.renvino.haojievv.bean.Province;
import com.renvino.haojievv.callback.DialogCallback;
import com.renvino.haojievv.constant.URLDefind;
import com.renvino.haojievv.http.utils.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择省市对话框：左边省，右边该省的市
 */
public class ChooseCity {
    /**
     * Province data copied from GloData each time the dialog opens; cities() and the confirm
     * handler index into it.
     */
    private List<Province> list;
    /**
     * Row index of the checked province. It is written by the click listeners and read when 确定 is
     * pressed.
     */
    private int provinceIndex;
    private int cityIndex;
    private ListView lv_city;

    public void createDialog(final Activity activity, final String[] oldCityArray, String[] oldCodeArray, final ChooseCityInterface cityInterface) {
        // Once GloData holds a list, later calls open the dialog at once without a network
        // request.
        if (GloData.getList() != null) {
            showDialog(activity, oldCityArray, cityInterface);
            return;
        }
        // 还没有省市数据，先从服务器取
        OkHttpUtils.get(URLDefind.ADDRESS).tag(activity).execute(new DialogCallback<String>(activity, String.class, null) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    // The data array is parsed and cached only for statusCode 200. Any other code
                    // shows the server message and opens no dialog, and a JSON parse error is only
                    // printed.
                    if (json.getInt("statusCode") == 200) {
                        List<Province> provinces = new Gson().fromJson(json.getJSONArray("data").toString(),
                                new TypeToken<List<Province>>() {}.getType());
                        GloData.setList(provinces);
                        showDialog(activity, oldCityArray, cityInterface);
                    } else {
                        Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            }
        });
    }

    private void showDialog(Activity activity, String[] oldCityArray, final ChooseCityInterface cityInterface) {
        list = GloData.getList();
        List<String> provinceNames = new ArrayList<>();
        for (Province province : list) {
            provinceNames.add(province.name);
        }
        // 预选原来的省市
        provinceIndex = Math.max(provinceNames.indexOf(oldCityArray[0]), 0);
        List<String> cityNames = cityNames(provinceIndex);
        // The same clamp is applied to the city within the preselected province. If that province
        // has no cities, the index is 0 and the city column is empty.
        cityIndex = Math.max(cityNames.indexOf(oldCityArray[1]), 0);

        // Converts 300 dp to pixels for the list height; at density 2.0 each list is 600 px tall.
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        ListView lv_province = newListView(activity, layout, (int) (300 * d));
        lv_city = newListView(activity, layout, (int) (300 * d));
        lv_province.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, provinceNames));
        lv_city.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, cityNames));
        lv_province.setItemChecked(provinceIndex, true);
        lv_province.setSelection(provinceIndex);
        lv_city.setItemChecked(cityIndex, true);
        lv_city.setSelection(cityIndex);

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 换省后市列表跟着换，默认第一个市
                provinceIndex = position;
                // Resets to the first city so cityIndex cannot point past the end of the new,
                // possibly shorter city list.
                cityIndex = 0;
                lv_city.setAdapter(new ArrayAdapter<>(lv_city.getContext(), android.R.layout.simple_list_item_single_choice, cityNames(position)));
                lv_city.setItemChecked(0, true);
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the current province's cities again. A province with no cities
                        // closes the dialog without calling sure.
                        List<City> cities = cities(provinceIndex);
                        if (cities.isEmpty()) {
                            return;
                        }
                        Province province = list.get(provinceIndex);
                        City city = cities.get(cityIndex);
                        cityInterface.sure(new String[]{province.name, city.name},
                                new String[]{province.value, city.value});
                    }
                })
                .show();
    }

    private ListView newListView(Activity activity, LinearLayout layout, int height) {
        ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Width 0 with weight 1 makes the two lists split the row width equally.
        layout.addView(listView, new LinearLayout.LayoutParams(0, height, 1));
        return listView;
    }

    // 某省的市，没有时为空表
    private List<City> cities(int index) {
        // An index past the end of the list, or a province whose child list is null, both give an
        // empty list instead of null, so callers can loop over the result without checks.
        List<City> cities = index < list.size() ? list.get(index).child : null;
        return cities == null ? new ArrayList<City>() : cities;
    }

    private List<String> cityNames(int index) {
        List<String> names = new ArrayList<>();
        for (City city : cities(index)) {
            names.add(city.name);
        }
        return names;
    }
}
