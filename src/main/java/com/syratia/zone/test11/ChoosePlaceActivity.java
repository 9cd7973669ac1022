/*
 * Shows places near CApplication.center. initEvent creates the PoiSearch and its listener, and
 * initDatas then starts the nearby search, so onCreate must keep that order or searchNearby would
 * run on a null mPoiSearch. Each reply replaces the contents of the shared poiInfos list the
 * adapter was built on and refreshes the view. A tap builds a result intent from the chosen
 * PoiInfo and finishes.
 */
package com.syratia.zone.test11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.AddressList_Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the places near the user (a nearby POI search around CApplication.center); a tap returns
 * the place to the chat with result code 1 and String extras name, address, longitude, latitude.
 */
public class ChoosePlaceActivity extends BaseActivity {

    /**
     * Kept to read center for the search, and set in onCreate from getApplication().
     */
    CApplication cApplication;
    ListView list_view;
    AddressList_Adapter adapter;
    /**
     * This same list instance is handed to the adapter, so it must be cleared and refilled in
     * place, never reassigned.
     */
    List<PoiInfo> poiInfos = new ArrayList<>();
    PoiSearch mPoiSearch;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chooseplace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initDatas, which reads cApplication.center.
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        list_view = (ListView) findViewById(R.id.list_view);
        adapter = new AddressList_Adapter(mContext, poiInfos);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // No header views are added, so the row position i matches the index into
                // poiInfos.
                PoiInfo info = poiInfos.get(i);
                Intent intent = new Intent();
                intent.putExtra("name", info.name);
                intent.putExtra("address", info.address);
                // Coordinates are sent as Strings by concatenating with "", so the receiver must
                // parse them; 116.4 becomes "116.4".
                intent.putExtra("longitude", "" + info.location.longitude);
                intent.putExtra("latitude", "" + info.location.latitude);
                // MessageChatActivity accepts result code 1 only.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must exist before initDatas runs, since that method calls searchNearby on it.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // The list is cleared before the null check, so a failed or empty search shows an
                // empty list instead of the old places.
                poiInfos.clear();
                if (result != null && result.getAllPoi() != null) {
                    poiInfos.addAll(result.getAllPoi());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
    }

    /**
     * Searches within 1000 metres of center and asks only for the first page (pageNum 0). Later
     * pages are never requested.
     */
    @Override
    public void initDatas() {
        // Same keyword as AddressListActivity's nearby search.
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(cApplication.center)
                .keyword("生活服务")
                .radius(1000)
                .pageNum(0));
    }
}
