/*
 * Lets the user file a report about the item whose id arrives in the "cid" intent extra. The user
 * ticks one or more reason boxes, may type a remark, may attach one picture, and submits with
 * btn_cancel. One click listener routes taps on the back row, that button and the image. Picking
 * an image goes through ProcessImageUtil, whose callback stores the file in file1 and shows it.
 * report() builds a form POST from the ticked reasons, the trimmed remark, cid and file1, and
 * closes the screen when the server's status is "200".
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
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

public class JubaoActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    EditText tv_content;
    @BindView(R.id.check_box1)
    CheckBox check_box1;
    @BindView(R.id.check_box2)
    CheckBox check_box2;
    @BindView(R.id.check_box3)
    CheckBox check_box3;
    @BindView(R.id.check_box4)
    CheckBox check_box4;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.img_up)
    RoundedImageView img_up;

    /**
     * Created in initView. Its result callback is the only place file1 is set.
     */
    private ProcessImageUtil mImageUtil;

    /**
     * The last picture picked. It stays null until a pick succeeds, and while it is null report
     * sends no photo.
     */
    File file1;

    /**
     * Read once in initView and sent unchanged; it is null if the launching intent lacks the
     * extra.
     */
    String cid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jubao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initEvent, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("匿名举报");
        cid=getIntent().getStringExtra("cid");
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File imageFile) {
                // A later pick replaces the earlier file, so only one photo is ever kept.
                if (null != imageFile) {
                    file1=imageFile;
                    ImgLoader.display(mContext,imageFile,img_up);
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
        btn_cancel.setOnClickListener(listener);
        img_up.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_cancel:
                    // Labels of ticked boxes are appended in box order with no separator. For
                    // example, ticking boxes 1 and 3 gives the first label followed directly by
                    // the third.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (check_box1.isChecked()) {
                        stringBuffer.append("广告/骗子");
                    }
                    if (check_box2.isChecked()) {
                        stringBuffer.append("虚假信息/盗用照片");
                    }
                    if (check_box3.isChecked()) {
                        stringBuffer.append("色情低俗");
                    }
                    if (check_box4.isChecked()) {
                        stringBuffer.append("骚扰/谩骂/不文明聊天");
                    }
                    // With no box ticked the buffer stays empty, so a toast asks for a choice and
                    // nothing is sent.
                    if (stringBuffer.toString().length() <= 0) {
                        showTextToast("请选择举报内容");
                        return;
                    }
                    report(stringBuffer.toString());
                    break;
                case R.id.img_up:
                    // Only the album entry is listed. A pos equal to R.string.camera opens the
                    // camera, and any other pos opens the album picker.
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String str, int pos) {
                            if (pos == R.string.camera) {
                                mImageUtil.getImageByCamera();
                            } else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });
                    break;

            }
        }
    };

    public void report(String reason) {
        // A remark that is empty after trimming is left out of both the request and the map.
        String content=tv_content.getText().toString().trim();
        RequestParams params = new RequestParams(Config.report);
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("reason", reason);
        if (content.length()>0){
            params.addBodyParameter("remark", content);
        }
        if (file1!=null){
            params.addBodyParameter("photo", file1);
        }
        // TreeMap keeps its String keys sorted as cid, reason, remark, request_url. The map
        // carries the text fields and the URL but never the photo.
        SortedMap<Object, Object> imap = new TreeMap<>();
        imap.put("request_url", Config.report);
        imap.put("reason", reason);
        imap.put("cid", cid);
        if (content.length()>0){
            imap.put("remark", content);
        }
        xHttpUrl.xUtilsPostRequest(params, imap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String httpResultStr) {
                try {
                    JSONObject jsonObject = new JSONObject(httpResultStr);
                    String status = jsonObject.getString("status");
                    // Status is compared as a string. Only "200" counts as success, and then the
                    // screen closes.
                    if (status.equals("200")) {
                        showTextToast("举报成功");
                        finish();
                    }else {
                        // Any other status is passed with its msg to setCode from the base class.
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
