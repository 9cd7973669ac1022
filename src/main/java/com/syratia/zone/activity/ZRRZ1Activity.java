/*
 * Runs the first step of real-person verification: the user picks a photo, sees it in the preview
 * and submits it to Config.face with steps=1. ProcessImageUtil hands the chosen file to the
 * callback registered in initView, which stores it in file1, and the submit click uploads file1
 * only once one has been picked. A "200" response opens ZRRZ2Activity; any other status goes to
 * setCode. onCreate also stores this activity in the static instance field.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ProcessImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 真人认证第一步
 */

public class ZRRZ1Activity extends BaseActivity {
    /**
     * Set in onCreate to the most recently created instance; nothing in this class clears it.
     */
    public static ZRRZ1Activity instance=null;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_up)
    RoundedImageView img_up;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Created in initView with this activity, so picked images come back through the callback
     * registered there.
     */
    private ProcessImageUtil mImageUtil;//上传图片帮助类
    /**
     * The last photo picked; null until the callback receives a non-null file, and each later pick
     * replaces it.
     */
    private File file1;

    CApplication cApplication;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zrrz1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication= (CApplication) getApplication();
        instance=this;
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("真人认证");

        mImageUtil=new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                // A null file is ignored, leaving any earlier pick and its preview in place.
                if (file !=null){
                    file1 = file;
                    ImgLoader.display(mContext, file, img_up);
                }
            }

            @Override
            public void beforeCamera() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        img_up.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_up:
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String str, int id) {
                            // The camera runs only when the callback reports R.string.camera; any
                            // other id, R.string.alumb included, opens the album picker.
                            if (id==R.string.camera){
                                mImageUtil.getImageByCamera();
                            }else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });
                    break;
                case R.id.tv_submit:
                    // Submitting without a photo only shows a toast; no request is sent.
                    if(file1!=null) {
                        bindDetails(file1);
                    }else {
                        showTextToast("请上传图片");
                    }
                    break;
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * 提交真人认证
     */
    public void bindDetails(File photo){
        RequestParams params = new RequestParams(Config.face);

        params.addBodyParameter("steps", "1");
        // The File object itself is added as a body parameter, so the image is sent with the form.
        params.addBodyParameter("photo", photo);

        SortedMap<Object,Object> map = new TreeMap<Object,Object>();
        map.put("request_url", Config.face);
        // map mirrors the text parameters only, not the photo file.
        map.put("steps","1");
        xHttpUrl.xUtilsPostRequest(params, map,new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code=object.getString("status");
                    if(code.equals("200")){
                        // Only a "200" status moves on to step two; the Intent carries no extras.
                        startActivity(new Intent(mContext,ZRRZ2Activity.class));
                    }else{
                        String msg=""+object.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    // A response without status is only logged, so the user stays on this screen
                    // with no message shown.
                    e.printStackTrace();
                }
            }
        });
    }
}
