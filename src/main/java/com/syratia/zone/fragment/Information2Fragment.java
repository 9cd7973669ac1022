/*
 * Shows one profile's details for the cid supplied by the host InfomationDetailActivity and lets
 * the user request access to it. onCreateView binds views, reads cid and wires the click listener,
 * and each onResume calls getData, which fills the text views from the details endpoint. Tapping
 * tv_submit opens a confirm dialog and then a camera/album picker. ProcessImageUtil returns the
 * chosen file to the callback set in initView, and signUp uploads it. Tapping tv_wx calls jiesuo,
 * which posts to the unlock endpoint and shows the returned accounts. Every request path ends with
 * "/" plus cid, so cid must be set before any of them runs.
 */
package com.syratia.zone.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ProcessImageUtil;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Information2Fragment extends BaseFragment {
        
     @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
     @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tv_tizhong)
    TextView tv_tizhong;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_jiemu)
    TextView tv_jiemu;
    @BindView(R.id.tv_qiwang)
    TextView tv_qiwang;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_info)
    TextView tv_info;

    /**
     * Root of the inflated layout, kept so onCreateView can return it after binding.
     */
    View view;
    CApplication cApplication;
    /**
     * Created in initView. Its success callback is the only caller of signUp in this class.
     */
    private ProcessImageUtil mImageUtil;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_information2, container, false);
        // Must run before initEvent, which sets listeners on tv_submit and tv_wx. Those fields are
        // null until bound.
        ButterKnife.bind(this, view);
        cApplication = (CApplication) getActivity().getApplication();
        initView();
        initEvent();
        return view;
    }
    /**
     * Set once in initView and appended to the send, details and unlock URLs. The lifecycle calls
     * onCreateView before onResume, so getData sees it already set.
     */
    String cid;
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // The cast assumes the host is InfomationDetailActivity. Any other host throws
        // ClassCastException here.
        cid = ((InfomationDetailActivity)getActivity()).getCid();
        mImageUtil = new ProcessImageUtil(getActivity());
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File image) {
                // A null file is ignored, so nothing is uploaded.
                if (image != null) {
                    signUp(image);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /**
     * Posts a multipart request to Config.send + "/" + cid with type "1" and the photo file. A
     * status of "200" shows a success toast, and any other status is handed with msg to setCode.
     */
    public void signUp(File image) {
        RequestParams mParams = new RequestParams(Config.send + "/" + cid);
        mParams.addBodyParameter("type", "1");
        mParams.addBodyParameter("photo", image);
        String request_url = Config.send + "/" + cid;
        // This map repeats the URL and the type field but not the photo. TreeMap keeps the keys in
        // alphabetical order, so "request_url" comes before "type".
        SortedMap<String, String> parameter = new TreeMap<>();
        parameter.put("request_url", request_url);
        parameter.put("type", "1");

        xHttpUrl.xUtilsPostRequest(mParams, parameter, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String status = mJSONObject.getString("status");
                    // status is read as a string and compared with "200". A numeric 200 in the
                    // JSON also matches, because getString coerces the value to text.
                    if (status.equals("200")) {
                        showTextToast("申请成功,等待对方审核");
                    } else {
                        String msg = "" + mJSONObject.getString("msg");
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
        // Both views share one listener, which picks its action by view id.
        tv_submit.setOnClickListener(listener);
            tv_wx.setOnClickListener(listener);

    }

    @Override
    public void initDatas() {
        getData();
    }

    /**
     * initDatas runs on every resume, so returning from another screen reloads the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        initDatas();
    }

    /**
     * GETs Config.details + "/" + cid. The data field is read as text and parsed again, and so is
     * its info field. This works whether the server sends them as nested objects or as
     * JSON-encoded strings, because getString returns a nested object as JSON text.
     */
    public void getData() {
        RequestParams params = new RequestParams(Config.details + "/" + cid);
        String request_url = Config.details + "/" + cid;
        SortedMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("request_url", request_url);
        xHttpUrl.xUtilsGetRequest(params, parameter, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String status = mJSONObject.getString("status");
                    if (status.equals("200")) {
                        String data = mJSONObject.getString("data");
                        JSONObject mJSONObject2=new JSONObject(data);
                        String role = mJSONObject2.getString("role");
                        // A role of "1" hides ll_view, and any other value, for example "2", shows
                        // it.
                        if (role!=null&&role.equals("1")){
                            ll_view.setVisibility(View.GONE);
                        }else{
                            ll_view.setVisibility(View.VISIBLE);
                        }
                        String info = mJSONObject2.getString("info");
                        JSONObject mJSONObject3=new JSONObject(info);
                        String height = mJSONObject3.getString("height");
                        // Units are appended as plain text, so a height of "170" shows as "170CM"
                        // and a weight of "55" as "55KG".
                        tv_shengao.setText(height+"CM");
                        String weight = mJSONObject3.getString("weight");
                        tv_tizhong.setText(weight+"KG");
                        String city = mJSONObject3.getString("city");
                        tv_city.setText(city);

                        String datings = mJSONObject3.getString("datings");
                        tv_jiemu.setText(datings);
                        String hopes = mJSONObject3.getString("hopes");
                        tv_qiwang.setText(hopes);
                        String wx_account = mJSONObject3.getString("wx_account");
                        // An account value of "0" shows the not-filled text. The click handler
                        // checks for that exact text, so the two strings must stay identical.
                        if (wx_account!=null&&wx_account.equals("0")){
                            tv_wx.setText("未填写");
                        }else{
                            tv_wx.setText("已填写，点击查看");
                        }

                        String introduction = mJSONObject3.getString("introduction");
                      // If the introduction comes back as the literal text "null", tv_info keeps
                      // whatever it showed before.
                      if (introduction!=null&&!introduction.equals("null")){
                          tv_info.setText(introduction);
                      }

                    } else {
                        String msg = "" + mJSONObject.getString("msg");
                        setCode(status, msg);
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
                    // Confirming dismisses this tip dialog before the picker opens. The picked
                    // image arrives later through the callback registered in initView.
                    DialogUitl.showSimpleTipDialog(getActivity(), null, "申请查看需给对方发一张你的照片。放心，你的照片会在对方长按屏幕查看2秒后焚毁", "选择照片", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            dialog.dismiss();
                            DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                                @Override
                                public void onItemClick(String str, int position) {
                                    // A choice matching the camera resource id opens the camera,
                                    // and any other choice opens the album.
                                    if (position == R.string.camera) {
                                        mImageUtil.getImageByCamera();
                                    } else {
                                        mImageUtil.getImageByAlumb();
                                    }
                                }
                            });
                        }
                    });
                    break;
                case R.id.tv_wx:
                    // The click handler decides from the label set by getData rather than from
                    // stored data. The "not filled" label only shows a toast, and any other label
                    // requests the unlock.
                    if (tv_wx.getText().toString().equals("未填写")){
                        showTextToast("未填写社交账号");
                    }else{

                        jiesuo();
                    }
                    break;


            }
        }
    };
    /**
     * POSTs to Config.unlock + "/" + cid. On "200", it reads wx_account and qq_account from data
     * and shows them in the account dialog. On "401", it only toasts msg. Any other status passes
     * status, msg, data and cid to setCode1.
     */
    public void jiesuo (){
        RequestParams mParams= new RequestParams(Config.unlock+"/"+cid);
        String request_url=Config.unlock+"/"+cid;
        SortedMap<String, String> parameter= new TreeMap<>();
        parameter.put("request_url",request_url);
        xHttpUrl.xUtilsPostRequest(mParams, parameter, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String status = mJSONObject.getString("status");
                    if (status.equals("200")) {
                        String data = mJSONObject.getString("data");
                        JSONObject mJSONObject2=new JSONObject(data);
                        String wx_account = mJSONObject2.getString("wx_account");
                        String qq_account = mJSONObject2.getString("qq_account");
                        DialogUitl.showAccount(getActivity(),wx_account,qq_account,"");
                    } else {
                        String msg = "" + mJSONObject.getString("msg");
                        if (status.equals("401")){
                            showTextToast(msg);
                        }else{
                            // data is read only in the non-401 failure branch. A response without
                            // it lands in the JSONException catch and shows nothing.
                            String data = "" + mJSONObject.getString("data");
                            setCode1(status,msg,data,cid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    }
