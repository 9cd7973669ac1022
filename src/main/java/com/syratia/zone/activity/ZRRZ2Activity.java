/*
 * Second step of the real-person verification flow: the user takes a photo, it is uploaded for a
 * face check, and success moves on to ZRRZ3Activity. onCreate binds the views, then initView sets
 * the title and registers the image callback, and initEvent attaches one shared click listener.
 * Tapping submit opens a choice dialog that starts image capture through mImageUtil. The
 * callback's onSuccess hands the file to bindDetails, which posts it and reads the JSON status.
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
import com.syratia.zone.utils.ProcessImageUtil;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ZRRZ2Activity extends BaseActivity {

    /**
     * Assigned in onCreate and read by ZRRZ3Activity, which uses it to finish this screen when the
     * flow closes.
     */
    public static ZRRZ2Activity instance=null;
    CApplication cApplication;
    private ProcessImageUtil mImageUtil;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zrrz2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        cApplication = (CApplication) this.getApplication();

        instance=this;

        initView();

        initEvent();

        initDatas();
    }

    @Override
    public void initView() {

        tv_title.setText("真人认证");

        // Created before initEvent wires the submit button, because the dialog callback calls
        // mImageUtil directly.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File image) {
                // A null image is ignored, so nothing is uploaded when capture yields no file.
                if (image != null) {
                    bindDetails(image);
                }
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
    }

    @Override
    public void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_submit:
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String item, int position) {
                            // The dialog lists only the camera entry. When position equals
                            // R.string.camera the camera starts; any other value falls back to the
                            // album.
                            if (position == R.string.camera) {
                                mImageUtil.getImageByCamera();
                            } else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });
                    break;
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    //上传照片进行人脸认证
    public void bindDetails(File image) {
        showTextToast("认证中。。。");

        RequestParams params = new RequestParams(Config.face);
        // The steps value and the photo file go in the request body. The sorted map carries only
        // request_url and steps, and it is passed to xHttpUrl alongside the request.
        params.addBodyParameter("steps", "2");
        params.addBodyParameter("photo", image);
        //通过TreeMap自动排序
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.face);
        parameters.put("steps", "2");
        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status=jsonObject.getString("status");
                    // Status "200" opens ZRRZ3Activity without finishing this screen, so it stays
                    // open underneath. Any other status passes status and msg to setCode. A reply
                    // missing either key throws JSONException, which is only printed.
                    if(status.equals("200"))
                    {
                        Intent intent=new Intent(mContext,ZRRZ3Activity.class);
                        startActivity(intent);
                    }else
                    {
                        String msg="" +jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
