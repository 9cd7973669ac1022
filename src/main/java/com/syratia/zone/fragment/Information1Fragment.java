/*
 * Shows a grid of another user's photos and videos for the cid taken from the host activity, and
 * handles a locked album. following fetches the list and a role or status, then fills the shared
 * listBeans used by the adapter, shows or hides the lock panel and sets the submit label. It also
 * keeps the response's data object for a later payment. The submit button's current label decides
 * the next step: one label starts a photo pick whose result signUp uploads, and any other label
 * opens payment with the stored data. ButterKnife must bind the views before initView and
 * initEvent use them.
 */
package com.syratia.zone.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.activity.ImageLoadActivity;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.activity.PayActivity;
import com.syratia.zone.activity.VideoPlayActivity;
import com.syratia.zone.adapter.Infomation1_Adapter;
import com.syratia.zone.bean.InfPhotoBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ProcessImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @Description: 相册
 */
public class Information1Fragment extends BaseFragment {
    /**
     * Assigned in onCreateView from the host activity's Application, which must be a CApplication.
     */
    CApplication cApplication;

    @BindView(R.id.list_view)
    GridView gridView;
    View view;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    Infomation1_Adapter adapter;
    /**
     * The same list object is handed to the adapter, so following changes it in place and then
     * notifies the adapter rather than replacing it.
     */
    List<InfPhotoBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Read from the host activity in initView and used to build every request URL, so it must be
     * set before following or signUp runs.
     */
    String cid;
    /**
     * Raw data string from the last response whose status was not 200; the pay branch of the click
     * listener parses it for method and pay.
     */
    String data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information1, container, false);
        // Binding has to come before initView and initEvent, which use gridView and tv_submit
        // straight away.
        ButterKnife.bind(this, view);
        cApplication = (CApplication) getActivity().getApplication();
        initView();
        initEvent();
        return view;

    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        adapter = new Infomation1_Adapter(getActivity(), listBeans);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item for the tapped cell; its type "1" sends it to the image
                // viewer, and any other type goes to the video player.
                InfPhotoBean.DataBean.ListBean item = (InfPhotoBean.DataBean.ListBean) parent.getItemAtPosition(position);//item即为当前点击的item
                // This local list holds only type "1" items, so the image viewer gets images only
                // and no videos.
                List<InfPhotoBean.DataBean.ListBean> listBeans = new ArrayList<>();
                if (item.getType().equals("1")) {
                    for (int i = 0; i < Information1Fragment.this.listBeans.size(); i++) {
                        if (Information1Fragment.this.listBeans.get(i).getType().equals("1")) {
                            listBeans.add(Information1Fragment.this.listBeans.get(i));
                        }
                    }
                    // Turns the grid position into an index in the filtered list by matching pid.
                    // For types [1,2,1], tapping grid position 2 gives index 1. If no pid matches,
                    // the grid position is kept, and if several match, the last one wins.
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).getPid().equals(item.getPid())) {
                            position = i;
                        }
                    }
                    // Both extras are strings: the filtered list as JSON and the index as text
                    // under the key "possion".
                    startActivity(new Intent(getActivity(), ImageLoadActivity.class).putExtra("imgs", new Gson().toJson(listBeans)).putExtra("possion", "" + position));
                } else {
                    startActivity(new Intent(getActivity(), VideoPlayActivity.class).putExtra("play", item.getVague_link()).putExtra("id", item.getPid()).putExtra("type", "2"));
                }

            }
        });
        // Casts the host activity, so this fragment can only be attached to
        // InfomationDetailActivity.
        cid = ((InfomationDetailActivity) getActivity()).getCid();
        mImageUtil = new ProcessImageUtil(getActivity());
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    signUp(file);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private ProcessImageUtil mImageUtil;

    /**
     * Uploads the chosen photo as a type "1" request for cid. On status 200 it shows a toast; any
     * other status goes to setCode with the server message.
     */
    public void signUp(File file) {
        //文件，类型名，传输的键的名字
        RequestParams params = new RequestParams(Config.send + "/" + cid);

        params.addBodyParameter("type", "1");
        params.addBodyParameter("photo", file);
        // The sorted map repeats the URL and type but not the file, and is passed to xHttpUrl next
        // to the request parameters.
        SortedMap<String, Object> parameters = new TreeMap<>();
        parameters.put("request_url", Config.send + "/" + cid);
        parameters.put("type", "1");
        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    String status = object.getString("status");
                    if (status.equals("200")) {
                        showTextToast("申请成功");
                    } else {
                        String msg = object.getString("msg") + "";
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initEvent() {
        tv_submit.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // Runs the same fetch as onResume, so the album reloads both on first load and when the
        // fragment comes back into view.
        following();
    }

    @Override
    public void onResume() {
        super.onResume();
        following();
    }

    /**
     * 相册
     */
    public void following() {
        // GET of the album for cid. A 200 status fills the grid and applies the role; any other
        // status keeps data, and status 206 shows the lock panel with a payment label.
        RequestParams params = new RequestParams(Config.photoWall + "/" + cid);
        SortedMap<String, Object> parameters = new TreeMap<>();
        parameters.put("request_url", Config.photoWall + "/" + cid);
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    String status = object.getString("status");
                    if (status.equals("200")) {
                        InfPhotoBean bean = new Gson().fromJson(result, InfPhotoBean.class);

                        if (bean != null && bean.getData() != null) {
                            // The list is replaced only when the response has items; an empty or
                            // missing list leaves the earlier items and the no-data text
                            // unchanged.
                            if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                listBeans.clear();
                                listBeans.addAll(bean.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                            if (bean.getData().getRole() != null) {
                                // Role "1" hides the action panel, role "2" leaves it as it is,
                                // and role "3" shows it with the request-to-view label that the
                                // click listener checks.
                                if (bean.getData().getRole().equals("1")) {
                                    ll_view.setVisibility(View.GONE);
                                } else if (bean.getData().getRole().equals("2")) {

                                } else if (bean.getData().getRole().equals("3")) {
                                    ll_view.setVisibility(View.VISIBLE);
                                    tv_submit.setText("申请查看");

                                }
                            }
                        }
                    } else {
                        String msg = object.getString("msg") + "";
                        // Kept for every status other than 200, not only 206, so a later tap on a
                        // payment label parses whatever the last such response carried.
                        data = object.getString("data") + "";
                        if (status.equals("206")) {
                            ll_view.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = new JSONObject(data);
                            tv_content.setText("他/她设置了相册锁");
                            // The price comes from the pay field inside data, with optString
                            // giving an empty string when the field is absent.
                            tv_submit.setText("付费（" + jsonObject.optString("pay") + "元)");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    // The button's current text picks the branch, so this label must match the one
                    // set for role "3" exactly, or the tap goes to payment.
                    if (tv_submit.getText().toString().equals("申请查看")) {
                        DialogUitl.showSimpleTipDialog(getActivity(), null, "申请查看需给对方发一张你的照片。放心，你的照片会在对方长按屏幕查看2秒后焚毁", "选择照片", new DialogUitl.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String content) {
                                dialog.dismiss();
                                // The dialog returns the chosen string resource id as position, so
                                // the camera test compares against R.string.camera and every other
                                // choice opens the album.
                                DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                                    @Override
                                    public void onItemClick(String itemValue, int position) {
                                        if (position == R.string.camera) {
                                            mImageUtil.getImageByCamera();
                                        } else {
                                            mImageUtil.getImageByAlumb();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        try {
                            // Parses the data stored by following for the payment method and
                            // amount, which go to PayActivity together with cid.
                            JSONObject object = new JSONObject(data);
                            startActivity(new Intent(getActivity(), PayActivity.class)
                                    .putExtra("method", object.optString("method"))
                                    .putExtra("pay", object.optString("pay"))
                                    .putExtra("Cid", cid)
                            );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

}
