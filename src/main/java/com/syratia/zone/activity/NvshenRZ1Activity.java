/*
 * Lets the user pick a file from the camera or the album, shows it as a preview, and uploads it to
 * the Config.goddess endpoint as either "image" or "video". The ProcessImageUtil callback stores
 * the picked file in file1, and the tv_nvshen click reads it, so a pick must succeed before an
 * upload can start. A loading dialog covers the upload, and a "200" status closes the screen.
 */
package com.syratia.zone.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NvshenRZ1Activity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_nvshen)
    TextView tv_nvshen;
    @BindView(R.id.img_up)
    ImageView img_up;


    CApplication cApplication;
    String type;
    /**
     * Last file delivered by the image callback; it is null until the first successful pick, and
     * each new pick replaces it.
     */
    File file1;
    Dialog dialog;
    private ProcessImageUtil mImageUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The dialog is created once here and reused: getDatas shows it and the response handler
        // dismisses it.
        dialog = DialogUitl.loadingDialog(mContext,"正在上传");
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("女神认证");
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {

            @Override
            public void onSuccess(File file) {
                // A null file leaves both the preview and file1 as they were.
                if (file != null) {
                    ImgLoader.display(mContext, file, img_up);
                    file1 = file;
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
        tv_nvshen.setOnClickListener(listener);
        img_up.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_nvshen:
                    if (file1 != null){
                        // The type is chosen by whether the path text contains ".png": "/a/b.png"
                        // is sent as "image" and "/a/b.mp4" as "video".
                        if ( String.valueOf(file1).contains(".png")){
                            getDatas("image",file1);
                        }else {
                            getDatas("video",file1);
                        }
                    }else {
                        showTextToast("请先上传文件");
                    }
                    break;
                case R.id.img_up:
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera1, R.string.alumb1}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String str, int id) {
                            // The camera1 entry calls getImageByVideo, and any other id (here
                            // alumb1) opens the album.
                            if(id == R.string.camera1) {
                                mImageUtil.getImageByVideo();
                            }else{
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });

                    break;
            }
        }
    };


    public void getDatas(String typec,File fileimg){
        dialog.show();
        RequestParams params = new RequestParams(Config.goddess);
        params.addBodyParameter("type",typec);
        // The file goes only into the request body; the sorted map carries just the URL and type.
        params.addBodyParameter("file",fileimg);
        SortedMap<Object,Object> map = new TreeMap<>();
        map.put("request_url",Config.goddess);
        map.put("type",typec);
        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes on success, on an error
                // status, and on a JSONException alike.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                        showTextToast("上传成功");
                        // Closing returns to the previous screen. When that is NvshenRZActivity,
                        // its onResume fetches the status again.
                        finish();
                    }else {
                        String msg = jsonObject.getString("msg");
                        msg = msg+"";
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged, and the activity stays open
                    // with file1 still set.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_nvshen1;
    }
}
