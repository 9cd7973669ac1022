/*
 * Screen for composing and publishing a post with text, up to nine photos, an optional place and
 * two switches. On open it asks the server, through checkRelease, whether the user may post; the
 * publish button runs the same check, and only a success reply leads on to setdatings, which
 * builds and sends the multipart post. Photos come from ProcessImageUtil and are kept in
 * social_photo, which backs the grid adapter and ends with one empty placeholder item that opens
 * the camera or album chooser. The place picked in AddressListActivity arrives through
 * onActivityResult and stays in the address and coordinate fields until the post is sent.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.Photo1_Adapter;
import com.syratia.zone.bean.InforBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ProcessImageUtil;
import com.syratia.zone.view.MyGridview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FabuActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_fabu)
    TextView btn_fabu;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tool_switch)
    Switch sw_comment;
    @BindView(R.id.sw_hint)
    Switch sw_show;
    @BindView(R.id.my_gridview)
    MyGridview my_gridview;
    /**
     * Adapter over social_photo; the grid and setdatings both read that same list.
     */
    Photo1_Adapter adapter;
    /**
     * Picked photos are inserted at the front and the placeholder added in initEvent stays last,
     * so the loops that stop at size() - 1 skip it.
     */
    List<InforBean.DataBean.PhotosBean> social_photo = new ArrayList<>();
    private ProcessImageUtil mImageUtil;
    String type;
    /**
     * Set only by onActivityResult; while it is null the post falls back to the application's city
     * for its place.
     */
    String address;
    String coordinate_x;
    String coordinate_y;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fabu;
    }

    CApplication cApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("发布动态");
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        btn_fabu.setOnClickListener(listener);
        ll_address.setOnClickListener(listener);

        // The delete callback ignores clicks, so nothing here removes photos from the list.
        adapter = new Photo1_Adapter(mContext, social_photo);
        adapter.setClickListener(new Photo1_Adapter.SetClickLis() {
            @Override
            public void setClick(int pos, boolean isDel) {
                //不做任何操作~
            }
        });
        my_gridview.setAdapter(adapter);
        my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the placeholder, opens the chooser; taps on real photos do
                // nothing.
                if (position == social_photo.size() - 1) {
                    // The size counts the placeholder: with 8 photos the size is 9 and a ninth may
                    // be added; with 9 photos the size is 10 and the toast stops a tenth.
                    if (social_photo.size() > 9) {
                        showTextToast("最多上传9张图片。。");
                        return;
                    }
                    // The chooser offers camera and album; the callback takes the camera path when
                    // the position it receives equals R.string.camera, and the album path
                    // otherwise.
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String str, int position) {
                            //打开相册or相机
                            if (position == R.string.camera) {
                                mImageUtil.getImageByCamera();
                            } else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });
                }
            }
        });
        // The placeholder has no file and is added once, before any real photo, which keeps it at
        // the end of the list.
        InforBean.DataBean.PhotosBean photo = new InforBean.DataBean.PhotosBean();
        social_photo.add(photo);
        adapter.notifyDataSetChanged();
        // mImageUtil is created only after the grid listener that uses it; the listener reads it
        // on tap, not during setup, so the order holds.
        mImageUtil = new ProcessImageUtil(this);


        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File imgFile) {
                //设置图片
                if (imgFile != null) {
                    InforBean.DataBean.PhotosBean photo = new InforBean.DataBean.PhotosBean();
                    photo.setLinkurl(imgFile);
                    // The tag uses the size before the insert, which includes the placeholder: the
                    // first photo gets photo1 and the second photo2, giving each photo its own
                    // upload field name.
                    photo.setTag("photo" + social_photo.size());
                    // Inserting at index 0 keeps the placeholder last.
                    social_photo.add(0, photo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void beforeCamera() {

            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_fabu:
                    String content = et_content.getText().toString();

                    // Empty text stops here with a toast; otherwise the text goes through
                    // checkRelease, so the post is sent only after the server's check succeeds.
                    if (content.isEmpty()) {
                        showTextToast("请输入动态的内容");
                        return;
                    }

                    checkRelease(content);
                    break;
                case R.id.ll_address:

                    // Request code 123 is the one onActivityResult matches to read the picked
                    // place.
                    startActivityForResult(new Intent(mContext, AddressListActivity.class).putExtra("content", "123123"), 123);
                    break;
            }
        }
    };

    @Override
    public void initDatas() {
        // Runs the check with empty text on open: errors from the server are shown, but setdatings
        // returns at once, so nothing is posted.
        checkRelease("");
    }

    public void checkRelease(String conten) {

        // type 1 is sent as a body parameter and also put in the sorted map next to the request
        // url, and both go to xHttpUrl.
        RequestParams params = new RequestParams(Config.checkRelease);
        params.addBodyParameter("type", "1");

        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.checkRelease);
        parameters.put("type", "1");
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String status = jo.getString("status");
                    // Status 200 leads on to the post; 401 shows only the server's message; any
                    // other status passes status, message and data to setCode1. A reply that is
                    // not valid JSON or lacks these keys is only logged.
                    if (status.equals("200")) {
                        //成功了
                        setdatings(conten);

                    } else {
                        String msg = jo.getString("msg") + "";
                        if (status.equals("401")) {
                            showTextToast(msg);
                        } else {
                            String data = jo.getString("data") + "";

                            setCode1(status, msg, data, "");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void setdatings(String content) {

        // An empty string ends here, which is how the check made on open avoids posting.
        if (content.isEmpty()) {
            return;
        }
        final RequestParams entity = new RequestParams(Config.getsocial);
        entity.addBodyParameter("content", content);

        // Coordinates are sent only with a picked address; otherwise place is the application's
        // city, or a fixed text saying the location is not shown when the city is null.
        if (address != null) {
            entity.addBodyParameter("coordinate_x", coordinate_x);
            entity.addBodyParameter("coordinate_y", coordinate_y);
            entity.addBodyParameter("place", address);
        } else {
            if (cApplication.getCity() != null) {
                entity.addBodyParameter("place", cApplication.getCity());
            } else {
                entity.addBodyParameter("place", "不显示所在位置");
            }
        }

        // Each photo that has a file becomes a file field named by its tag; the bound stops before
        // the placeholder.
        for (int i = 0; i < social_photo.size() - 1; i++) {
            if (social_photo.get(i).getLinkurl() != null) {
                entity.addBodyParameter(social_photo.get(i).getTag(), social_photo.get(i).getLinkurl());
            }
        }

        // comment=1 and show=1 are sent only while the matching switch is off; when a switch is
        // on, its field is left out.
        if (!sw_comment.isChecked()) {
            entity.addBodyParameter("comment", "1");
        }
        if (!sw_show.isChecked()) {
            entity.addBodyParameter("show", "1");
        }

        // One field lists the tags of the attached files, comma-joined, e.g. "photo1,photo2".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < social_photo.size() - 1; i++) {
            if (social_photo.get(i).getLinkurl() != null) {
                sb.append(social_photo.get(i).getTag() + ",");
            }
        }
        // The trailing comma is cut: tags photo1 and photo2 give "photo1,photo2". With no photos
        // the field is left out.
        if (sb.length() > 0) {
            entity.addBodyParameter("photo_name", sb.substring(0, sb.length() - 1));
        }

        // The sorted map repeats the text fields of the request, but not the files, and goes to
        // xHttpUrl along with it, so the two sets of fields mirror each other.
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.getsocial);
        parameters.put("content", content);


        if (address != null) {
            parameters.put("coordinate_x", coordinate_x);
            parameters.put("coordinate_y", coordinate_y);
            parameters.put("place", address);
        } else {
            if (cApplication.getCity() != null) {
                parameters.put("place", cApplication.getCity());
            } else {
                parameters.put("place", "不显示所在位置");
            }
        }


        if (!sw_comment.isChecked()) {
            parameters.put("comment", "1");
        }
        if (!sw_show.isChecked()) {
            parameters.put("show", "1");
        }
        if (sb.length() > 0) {
            parameters.put("photo_name", sb.substring(0, sb.length() - 1));
        }

        xHttpUrl.xUtilsPostRequest(entity, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String status = jo.getString("status");
                    // Success shows a toast and closes the screen; any other status goes to
                    // setCode with the status and message.
                    if (status.equals("200")) {
                        //成功了
                        showTextToast("发布成功");
                        finish();
                    } else {
                        String msg = jo.getString("msg") + "";
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null Intent is skipped; resultCode is not checked, so any Intent returned for
        // code 123 replaces the place.
        if (data == null)
            return;
        switch (requestCode) {
            case 123:

                address = data.getStringExtra("name");
                // Latitude is stored as coordinate_y and longitude as coordinate_x, the names sent
                // with the post.
                coordinate_y = data.getStringExtra("latitude");
                coordinate_x = data.getStringExtra("longitude");

                tv_address.setText(address);
                break;
        }
    }

}
