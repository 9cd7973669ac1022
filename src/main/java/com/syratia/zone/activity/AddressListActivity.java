/*
 * Lets the user search for places by keyword within a chosen city and returns the tapped place to
 * the caller. onCreate binds the views, reads the saved city and the search keyword, and wires the
 * list, back button, city picker and keyboard search key. It then fires the first search. Results
 * arrive asynchronously in onGetPoiResult, which refills the shared poiInfos list behind the
 * adapter. The province, city and content fields are the search state that the picker and the
 * search box overwrite before each new search.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.AddressList_Adapter;
import com.syratia.zone.utils.PermissionsChecker;
import com.syratia.zone.view.XListView;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索列表页面
 */
public class AddressListActivity extends BaseActivity implements XListView.IXListViewListener,OnGetPoiSearchResultListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    ListView xListView;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_city)
    TextView tv_city;

    InputMethodManager imm;
    AddressList_Adapter adapter;
    CApplication cApplication;
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place and
     * each change is followed by notifyDataSetChanged rather than a new list.
     */
    public List<PoiInfo> poiInfos = new ArrayList<>();

    /**
     * Holds the decor view whose window token hideSoftInputFromWindow needs. peekDecorView can
     * return null, which is why the search handler checks it first.
     */
    View vimm;
    // 当前选中地理中心
    private LatLng center = new LatLng(40.047854,116.313459);
    // 搜索相关
    private PoiSearch mPoiSearch = null;
    /**
     * These defaults stay in use until initView finds a saved city or the picker returns one.
     */
    String province="江苏省";
    String city="苏州市";

    /**
     * Holds the search keyword. initView replaces it with the intent's content extra, which is
     * null when that extra is absent.
     */
    String content="地点";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        // Order matters here: initEvent creates mPoiSearch, and initDatas uses it to start the
        // first search, so initDatas must come last.
        initView();
        initEvent();
        initDatas();
    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        // The saved city is read as province-dash-city. For example, A-B gives province A and city
        // B. With no dash, the defaults and the label stay as they are, and any parts after the
        // second are ignored.
        if (cApplication.getCity()!=null) {
            if (cApplication.getCity().split("-").length>1) {
                province=cApplication.getCity().split("-")[0];
                city=cApplication.getCity().split("-")[1];
                tv_city.setText(city);
            }
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        vimm = AddressListActivity.this.getWindow().peekDecorView();
        Intent intent=getIntent();
        if (intent!=null) {
            content=intent.getStringExtra("content");
        }
        tv_title.setText("");
        // This overwrites the built-in default centre, so the nearby search in initDatas uses the
        // application's centre.
        center = cApplication.center;
        adapter = new AddressList_Adapter(mContext, poiInfos);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes poiInfos directly, which matches the adapter because both
                // share that list. Coordinates travel as strings, and the result code is
                // RESULT_CANCELED, so the caller must read the extras rather than test for
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("latitude",""+poiInfos.get(i).location.latitude);
                intent.putExtra("longitude",""+poiInfos.get(i).location.longitude);
                intent.putExtra("name",poiInfos.get(i).name);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        PermissionsChecker mPermissionsChecker=new PermissionsChecker(this);
        // If lacksPermissions reports a missing permission, a toast is shown and the app's system
        // settings page opens. The screen itself keeps running.
        boolean isLakesPermissions=mPermissionsChecker.lacksPermissions();
        if (isLakesPermissions){
            Toast.makeText(this,"缺少权限，请开启权限！",Toast.LENGTH_LONG).show();
            openSetting();
        }
    }

    @Override
    public void initEvent(){
        ll_back.setOnClickListener(listener);
        tv_city.setOnClickListener(listener);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a search. Returning false for any
                // other action leaves it to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    content=et_name.getText().toString();
                    searchNearbyProcess();
                    if(vimm != null) {
                        imm.hideSoftInputFromWindow(vimm.getWindowToken(), 0); //强制隐藏键盘
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initDatas() {
        // The literal content 123123 switches to a nearby search for a fixed keyword within 500
        // metres of center, nearest first. Any other value, null included, searches the current
        // city for content.
        if (content!=null&&content.equals("123123")) {
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword("生活服务");
            option.location(center);
            option.radius(500);  // 检索半径，单位是米
            option.sortType(PoiSortType.distance_from_near_to_far);//排序规则
            mPoiSearch.searchNearby(option);
        }else {
            searchNearbyProcess();
        }
    }

    public void openSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_back:
                    AddressListActivity.this.finish();
                    break;
                case R.id.tv_city:
                    // The picker opens on the current province and city. On selection, both fields
                    // and the label update before a new city search runs, so that search uses the
                    // picked city.
                    CityPicker cityPicker = new CityPicker.Builder( mContext )
                            .province( province )
                            .city( city )
                            .itemPadding(20)
                            .visibleItemsCount(7)
                            .cancelTextColor( "#7D7F9A" )
                            .confirTextColor( "#9C21FF" )
                            .onlyShowProvinceAndCity( true )
                            .build();
                    cityPicker.show();

                    /**
                     * 监听事件设置
                     */
                    cityPicker.setOnCityItemClickListener( new CityPicker.OnCityItemClickListener() {
                        @Override
                        public void onSelected(String... citySelected) {
                            province=citySelected[0];
                            city=citySelected[1];
                            tv_city.setText(city);
                            searchNearbyProcess();
                        }
                    } );
                    break;
            }
        }
    };
    public void searchNearbyProcess() {
        // Asks for up to 500 results on one page. The answer comes back through onGetPoiResult,
        // not as a return value.
        PoiCitySearchOption nearbySearchOption = new PoiCitySearchOption().city(city).keyword(content).pageCapacity(500);
        mPoiSearch.searchInCity(nearbySearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The list is emptied first, so stale results vanish even when this search fails.
        poiInfos.clear();
        adapter.notifyDataSetChanged();
        //获取POI检索结果
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            poiInfos.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            poiInfos.clear();
            // Each hit is copied into a new PoiInfo holding only name, address and a new LatLng.
            // All other fields of the result are dropped.
            for (PoiInfo info : result.getAllPoi()) {
                PoiInfo poiInfo = new PoiInfo();
                LatLng ll = new LatLng(info.location.latitude, info.location.longitude);
                poiInfo.name = info.name;
                poiInfo.location = ll;
                poiInfo.address = info.address;
                poiInfos.add(poiInfo);
            }
            adapter.notifyDataSetChanged();
        }

        // For an ambiguous keyword, the suggested cities are joined into the toast. For example,
        // cities A and B give 在A,B,找到结果, with the trailing comma kept.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Shows the detail result as a toast, name then address. Any error code other than
        // NO_ERROR gives the not-found toast instead.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, poiDetailResult.getName() + ": " + poiDetailResult.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Both list callbacks wait 1500 ms and then call onLoad on the thread that created the
        // Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }
    public void onLoad() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_adresslist;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPoiSearch is created in initEvent, so it exists by the time the activity is destroyed.
        // destroy releases the search instance.
        mPoiSearch.destroy();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
