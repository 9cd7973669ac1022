/*
 * Home screen fragment that hosts three child fragments in a ViewPager and highlights the tab text
 * of the selected page. After the city, the zaixian flag or the home sex setting changes, it calls
 * initDatas on the child shown at the current page. onCreateView inflates the layout once and
 * caches it, then binds views with ButterKnife and runs initView, initEvent and initDatas in that
 * order. Every click goes to the shared listener, which dispatches on the view id. The page index
 * po is shared between the page listener and the click handlers, and the city is stored in
 * CApplication as a "province-city" string.
 */
package com.syratia.zone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.activity.FabuActivity;
import com.syratia.zone.activity.SearchActivity;
import com.syratia.zone.adapter.AppFragmentPageAdapter;
import com.syratia.zone.dialog.DialogUitl;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.vp_container)
    ViewPager vp_container;
    @BindView(R.id.ll_dongtai)
    LinearLayout ll_dongtai;
    @BindView(R.id.ll_fujin)
    LinearLayout ll_fujin;
    @BindView(R.id.ll_new)
    LinearLayout ll_new;
    @BindView(R.id.tv_dongtai)
    TextView tv_dongtai;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_fujin)
    TextView tv_fujin;
    @BindView(R.id.tv_line1)
    TextView tv_line1;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_line2)
    TextView tv_line2;
    @BindView(R.id.img_address)
    TextView img_address;
    @BindView(R.id.img_shaixuan)
    ImageView img_shaixuan;
    @BindView(R.id.img_fabu)
    ImageView img_fabu;
    @BindView(R.id.tv_zaixian)
    TextView tv_zaixian;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Caches the inflated layout across onCreateView calls, so binding and listener setup happen
     * only on the first call.
     */
    View view;

    /**
     * Starting values until CApplication supplies a city string that contains '-'; they also seed
     * the picker's initial selection.
     */
    String province = "江苏省", city = "苏州市";

    /**
     * Flipped by tv_zaixian clicks and read through getZaixian.
     */
    boolean zaixian = false;

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Index-aligned with fragmentList: page i of the pager shows fragmentList[i], and its tab
     * label is textViewList[i]. onPageSelected depends on this because it indexes textViewList
     * with the page position.
     */
    List<TextView> textViewList = new ArrayList<>();
    /**
     * The children are created along with this fragment and the same instances go into the
     * adapter, so calling initDatas on these fields reaches the pages on screen. Page order is
     * home2, home3, home1.
     */
    Home2Fragment home2Fragment = new Home2Fragment();
    Home3Fragment home3Fragment = new Home3Fragment();
    Home1Fragment home1Fragment = new Home1Fragment();
    /**
     * Index of the selected page, updated in onPageSelected; it is 0 (home2Fragment) until the
     * first selection callback.
     */
    int po = 0;
    CApplication cApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When the cached view is returned, ButterKnife.bind and the init methods are skipped, so
        // the fields keep the bindings from the first call.
        if (view != null) {
            // 缓存的view需要判断是否已经被加载过parent,如果有parent需要从parent删除
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must be set before initView, which reads the city from it.
        cApplication = (CApplication) getActivity().getApplication();
        ButterKnife.bind(this, view);
        initView();
        initEvent();
        initDatas();

        return view;
    }

    @Override
    public void initView() {
        // Both lists are cleared before filling, so a repeated initView does not duplicate pages
        // or labels.
        fragmentList.clear();
        fragmentList.add(home2Fragment);
        fragmentList.add(home3Fragment);
        fragmentList.add(home1Fragment);
        textViewList.clear();
        textViewList.add(tv_dongtai);
        textViewList.add(tv_fujin);
        textViewList.add(tv_new);
        // With three pages, a limit of 4 keeps every page in memory once it has been created.
        vp_container.setOffscreenPageLimit(4);
        //把fragment内容添加到本fragment中
        vp_container.setAdapter(new AppFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int po) {
                HomeFragment.this.po = po;
                for (TextView view : textViewList) {
                    view.setTextSize(16);
                    view.setTextColor(getResources().getColor(R.color.textColor));
                }
                textViewList.get(po).setTextSize(20);
                textViewList.get(po).setTextColor(getResources().getColor(R.color.cA61));
                if(HomeFragment.this.po == 0) {
                    home2Fragment.initDatas();
                }else if(HomeFragment.this.po == 1) {
                    home3Fragment.initDatas();
                }else if(HomeFragment.this.po == 2) {
                    home1Fragment.initDatas();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Splits on '-': "A-B" gives province A and city B. A string with no '-' yields one part
        // and keeps the defaults. Extra parts after the second are ignored.
        if (cApplication.getCity() != null && cApplication.getCity().split("-").length > 1) {
            province = cApplication.getCity().split("-")[0];
            city = cApplication.getCity().split("-")[1];
            if (img_address != null) {
                img_address.setText(city);
            }
        }
    }

    /**
     * Parses the stored city the same way initView does, then always reloads home1Fragment (page
     * 2), whichever page is showing. Nothing happens while img_address is still null, that is,
     * before the views are bound.
     */
    public void setCity(){
        if (cApplication.getCity() != null && cApplication.getCity().split("-").length > 1) {
            province = cApplication.getCity().split("-")[0];
            city = cApplication.getCity().split("-")[1];
            if (img_address != null) {
                img_address.setText(city);
                if(home1Fragment !=null){
                    home1Fragment.initDatas();
                }
            }
        }
    }

    @Override
    public void initEvent() {
        // Registers the header controls; the tabs and img_fabu are registered in initDatas.
        img_address.setOnClickListener(listener);
        img_shaixuan.setOnClickListener(listener);
        tv_zaixian.setOnClickListener(listener);
        img_sex.setOnClickListener(listener);
        ll_search.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {

        ll_dongtai.setOnClickListener(listener);
        ll_fujin.setOnClickListener(listener);
        ll_new.setOnClickListener(listener);
        img_fabu.setOnClickListener(listener);
        tv_new.setOnClickListener(listener);
        tv_fujin.setOnClickListener(listener);
        tv_dongtai.setOnClickListener(listener);
        // Any sex value other than "1" sets the home sex flag to true and shows ic_nansheng; "1"
        // sets it to false and shows ic_nvsheng. getSex must not return null, because equals is
        // called on it.
        if (!cApplication.getSex().equals("1")) {
            cApplication.setHomeSex(true);
            img_sex.setImageResource(R.mipmap.ic_nansheng);
        } else {
            cApplication.setHomeSex(false);
            img_sex.setImageResource(R.mipmap.ic_nvsheng);
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; ids with no case fall through and do nothing.
            switch (v.getId()) {
                case R.id.img_fabu:
                    startActivity(new Intent(getActivity(), FabuActivity.class));
                    break;
                case R.id.img_address:
                    // Opens the picker at the current province and city.
                    final CityPicker cityPicker = new CityPicker.Builder(getActivity())
                            .province(province)
                            .city(city)
                            .itemPadding(20)
                            .visibleItemsCount(7)
                            .cancelTextColor("#7D7F9A")
                            .confirTextColor("#9C21FF")
                            .onlyShowProvinceAndCity(true)
                            .build();
                    cityPicker.show();
                    //监听方法，获取选择结果
                    cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                        @Override
                        public void onSelected(String... citySelected) {
                            //省份
                            province = citySelected[0];
                            //城市
                            city = citySelected[1];
                            // Stores the selection in the same "province-city" form that initView
                            // and setCity parse, then reloads only the child at the current page.
                            cApplication.setCity(province+"-"+city);
                            img_address.setText(city);
                            if(po == 0) {
                                home2Fragment.initDatas();
                            }else if(po == 1) {
                                home3Fragment.initDatas();
                            }else if(po == 2) {
                                home1Fragment.initDatas();
                            }
                        }
                    });
                    break;
                case R.id.img_shaixuan:
                    DialogUitl.showShaixuan(getActivity(), new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String worktype, int po) {
                        }
                    });
                    break;

                case R.id.ll_search:
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;
                case R.id.tv_zaixian:
                    // Flips zaixian and swaps the background and text colour to match the new
                    // state, then reloads the visible child.
                    if (zaixian) {
                        zaixian = false;
                        tv_zaixian.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_line_hui));
                        tv_zaixian.setTextColor(getResources().getColor(R.color.textColor));
                    } else {
                        zaixian = true;
                        tv_zaixian.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_line_zi));
                        tv_zaixian.setTextColor(getResources().getColor(R.color.cA61));
                    }
                    if(po == 0) {
                        home2Fragment.initDatas();
                    }else if(po == 1) {
                        home3Fragment.initDatas();
                    }else if(po == 2) {
                        home1Fragment.initDatas();
                    }
                    break;
                case R.id.img_sex:
                    // The flag lives in CApplication rather than in this fragment, so other code
                    // reading isHomeSex sees the new value.
                    if (cApplication.isHomeSex()) {
                        cApplication.setHomeSex(false);
                        img_sex.setImageResource(R.mipmap.ic_nvsheng);
                    } else {
                        cApplication.setHomeSex(true);
                        img_sex.setImageResource(R.mipmap.ic_nansheng);
                    }
                    if(po == 0) {
                        home2Fragment.initDatas();
                    }else if(po == 1) {
                        home3Fragment.initDatas();
                    }else if(po == 2) {
                        home1Fragment.initDatas();
                    }
                    break;
                case R.id.tv_new:
                    // Tabs map to pages by index. When the page changes, setCurrentItem triggers
                    // onPageSelected, which does the highlighting and the reload.
                    vp_container.setCurrentItem(2);
                    break;
                case R.id.tv_fujin:
                    vp_container.setCurrentItem(1);
                    break;
                case R.id.tv_dongtai:
                    vp_container.setCurrentItem(0);
                    break;
            }
        }
    };

    public boolean getZaixian() {
        return zaixian;
    }

    /**
     * Returns the same "province-city" form that is stored in CApplication.
     */
    public String getCity() {
        return province + "-" + city;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 0 whatever the result, and for a cancelled result from any
        // request.
        if (requestCode == 0 || resultCode == Activity.RESULT_CANCELED) {
            // initDatas registers the same listeners again and derives the home sex flag from
            // getSex again, so an earlier img_sex toggle is undone.
            initDatas();
        }
    }

}
