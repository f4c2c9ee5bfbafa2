/*
 * Presents a three-column picker whose final choice is a weather code. onCreate binds the views
 * and focus chain, builds flat province, city and district lists from the parallel LocalUtil
 * arrays, then attaches adapters. Columns are linked by id prefixes: a city belongs to a province
 * when its first two characters match, and a district belongs to a city when its first four match.
 * Selecting a province refills the city column and then the district column for that province's
 * first city; selecting a city refills districts only. The confirm view stores the chosen
 * district's weather code in the DATA preferences and hands it to the listener.
 */
package com.dalsaria.calendar.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.ui.CityRecyclerView;
import com.dalsaria.calendar.ui.base.BaseDialogForCity;
import com.dalsaria.calendar.ui.weather.copy.SpUtil;
import com.dalsaria.calendar.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CityPickerDialog extends BaseDialogForCity implements View.OnClickListener{

    private CityRecyclerView mProvinceRv;
    private CityRecyclerView mCityRv;
    private CityRecyclerView mDistrictRv;
    private XTextView mClick;

    private ProvinceAdapter mCityAdapter;
    private ProvinceAdapter mDistrictAdapter;
    /**
     * Receives the weather code on confirm; when it is null the code is still saved to preferences
     * but no callback runs.
     */
    private OnCityPickerDialogListener mOnCityPickerDialogListener;

    public void setOnCityPickerDialogListener(OnCityPickerDialogListener onCityPickerDialogListener) {
        mOnCityPickerDialogListener = onCityPickerDialogListener;
    }

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_picker);
        // The order matters: initView must run first because initAdapter sets adapters on the
        // views it finds, and initData must fill provinceArray before initAdapter wraps it.
        initView();
        initData();
        initAdapter();
    }

    /**
     * Full lists built once in initData; the single-map fields are loop scratch, and each loop
     * puts a new map into them per entry so list elements never share one map object.
     */
    private ArrayList<HashMap<String,Object>> provinceArray= new ArrayList<>();
    private HashMap<String,Object> provinceMap= new HashMap<>();
    private ArrayList<HashMap<String,Object>> cityArray= new ArrayList<>();
    private HashMap<String,Object> cityMap= new HashMap<>();
    private ArrayList<HashMap<String,Object>> districtArray= new ArrayList<>();
    private HashMap<String,Object> districtMap= new HashMap<>();

    /**
     * Each loop pairs arrays by index, so names, ids and codes must be parallel and at least as
     * long as the array that bounds the loop. Ids are cut to 2, 4 and 6 characters, giving the
     * prefixes the listeners compare; an id shorter than its cut throws
     * StringIndexOutOfBoundsException.
     */
    private void initData() {
        for (int i = 0; i < LocalUtil.getProvanceNames().length ; i++) {
            provinceMap= new HashMap<>();
            provinceMap.put("id",LocalUtil.getShengIds()[i].substring(0,2));
            provinceMap.put("name",LocalUtil.getProvanceNames()[i]);
            provinceArray.add(provinceMap);
        }

        for (int i = 0; i < LocalUtil.getShiNames().length; i++) {
            cityMap= new HashMap<>();
            cityMap.put("id",LocalUtil.getShiIds()[i].substring(0,4));
            cityMap.put("name",LocalUtil.getShiNames()[i]);
            cityArray.add(cityMap);
        }
        // The district loop is bounded by getCityCodes, and each entry also carries the
        // weatherCode that onClick finally saves.
        for (int i = 0; i < LocalUtil.getCityCodes().length; i++) {
            districtMap= new HashMap<>();
            districtMap.put("id",LocalUtil.getQuIds()[i].substring(0,6));
            districtMap.put("name",LocalUtil.getCityNames()[i]);
            districtMap.put("weatherCode",LocalUtil.getCityCodes()[i]);
            districtArray.add(districtMap);
        }
    }

    private void initAdapter() {
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(provinceArray);
        mProvinceRv.setAdapter(provinceAdapter);
        mProvinceRv.setSelectedPosition(0);
        // The city and district adapters start with a null list, which ProvinceAdapter reports as
        // zero items until a selection listener fills them.
        mCityAdapter = new ProvinceAdapter(null);
        mCityRv.setAdapter(mCityAdapter);
        mDistrictAdapter = new ProvinceAdapter(null);
        mDistrictRv.setAdapter(mDistrictAdapter);
    }

    private void initView() {
        mProvinceRv = (CityRecyclerView) findViewById(R.id.dialog_city_picker_province);
        mCityRv = (CityRecyclerView) findViewById(R.id.dialog_city_picker_city);
        mDistrictRv = (CityRecyclerView) findViewById(R.id.dialog_city_picker_district);
        mClick = (XTextView) findViewById(R.id.dialog_city_picker_click);
        mClick.setOnClickListener(this);
        // Links left and right focus neighbours into one row of province, city, district and then
        // the confirm view, so focus can move between columns in both directions.
        mProvinceRv.setFocusRightView(mCityRv);

        mCityRv.setFocusRightView(mDistrictRv);
        mCityRv.setFocusLeftView(mProvinceRv);

        mDistrictRv.setFocusLeftView(mCityRv);
        mDistrictRv.setFocusRightView(mClick);

        mClick.setFocusLeftView(mDistrictRv);
        initListener();

    }

    /**
     * Filtered lists rebuilt on every selection; a new list is created each time rather than
     * cleared, so the list an adapter already holds is replaced, not changed under it.
     */
    private ArrayList<HashMap<String,Object>>  CityArrayTemp= new ArrayList<>();
    private HashMap<String,Object> CityMapTemp= new HashMap<>();
    private HashMap<String,Object> CountyMapTemp= new HashMap<>();
    private  ArrayList<HashMap<String,Object>> CountyArrayTemp= new  ArrayList<>();
    private void initListener() {
        mProvinceRv.setOnChildViewSelectedListener(new CityRecyclerView.OnChildViewSelectedListener() {
            @Override
            public void OnChildViewSelectedListener(int position) {
                HashMap<String,Object> hashMap = provinceArray.get(position);
                CityArrayTemp=new ArrayList<>();
                for (int i = 0; i < cityArray.size(); i++) {
                    // Example: province id "12" keeps a city whose id is "1203", because
                    // "1203".substring(0,2) equals "12".
                    if (cityArray.get(i).get("id").toString().substring(0,2).equals(hashMap.get("id"))) {
                        CityMapTemp=new HashMap<>();
                        CityMapTemp.put("id",cityArray.get(i).get("id"));
                        CityMapTemp.put("name",cityArray.get(i).get("name"));
                        CityArrayTemp.add(CityMapTemp);
                    }
                }
                mCityAdapter.setData(CityArrayTemp);
                mCityAdapter.notifyDataSetChanged();
                mCityRv.setSelectedPositionSmooth(0);
                //设置区县数据
                ProvinceAdapter adapter = (ProvinceAdapter) mCityRv.getAdapter();
                ArrayList<HashMap<String, Object>> cities = adapter.getProvinceArray();
                HashMap<String,Object> firstCity = cities.get(0);
                CountyArrayTemp=new ArrayList<>();
                for (int i = 0; i < districtArray.size(); i++) {
                    // A district with id "120305" matches city "1203" through its first four
                    // characters.
                    if (districtArray.get(i).get("id").toString().substring(0,4).equals(firstCity.get("id").toString())) {
                        CountyMapTemp=new HashMap<>();
                        CountyMapTemp.put("id",districtArray.get(i).get("id"));
                        CountyMapTemp.put("name",districtArray.get(i).get("name"));
                        CountyMapTemp.put("weatherCode",districtArray.get(i).get("weatherCode"));
                        CountyArrayTemp.add(CountyMapTemp);
                    }
                }
                mDistrictAdapter.setData(CountyArrayTemp);
                mDistrictAdapter.notifyDataSetChanged();
                mDistrictRv.setSelectedPositionSmooth(0);
            }
        });

        mCityRv.setOnChildViewSelectedListener(new CityRecyclerView.OnChildViewSelectedListener() {
            @Override
            public void OnChildViewSelectedListener(int position) {
                // position indexes the city adapter's current filtered list, not the full
                // cityArray.
                ProvinceAdapter adapter = (ProvinceAdapter) mCityRv.getAdapter();
                ArrayList<HashMap<String, Object>> cities = adapter.getProvinceArray();
                HashMap<String,Object> city = cities.get(position);
                CountyArrayTemp=new ArrayList<>();
                for (int i = 0; i < districtArray.size(); i++) {
                    if (districtArray.get(i).get("id").toString().substring(0,4).equals(city.get("id").toString())) {
                        CountyMapTemp=new HashMap<>();
                        CountyMapTemp.put("id",districtArray.get(i).get("id"));
                        CountyMapTemp.put("name",districtArray.get(i).get("name"));
                        CountyMapTemp.put("weatherCode",districtArray.get(i).get("weatherCode"));
                        CountyArrayTemp.add(CountyMapTemp);
                    }
                }
                mDistrictAdapter.setData(CountyArrayTemp);
                mDistrictAdapter.notifyDataSetChanged();
                mDistrictRv.setSelectedPositionSmooth(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_city_picker_click:
                // The selected position indexes the district adapter's filtered list; the local
                // districtArray shadows the field of the same name.
                int selectedPosition = mDistrictRv.getSelectedPosition();
                ArrayList<HashMap<String, Object>> districtArray = mDistrictAdapter.getProvinceArray();
                HashMap<String, Object> hashMap = districtArray.get(selectedPosition);
                Object weatherCode = hashMap.get("weatherCode");
                // The code is written to preferences before the listener check, so it is stored
                // whether or not a listener is set.
                SpUtil.putString(SpUtil.SpName.DATA, "weatherCode", weatherCode.toString());
                if (mOnCityPickerDialogListener != null) {
                    mOnCityPickerDialogListener.onSureClick(weatherCode.toString());
                    dismiss();
                }
                break;
        }
    }

    /**
     * Callback for the confirm action, given the weather code string of the chosen district.
     */
    public interface OnCityPickerDialogListener{
        void onSureClick(String weatherCode);
    }
}
