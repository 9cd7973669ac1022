/*
 * Lets the user fill in and send a post: a place picked on another screen, the hoped-for partners,
 * a date, a time slot, up to three photos and two switches. onCreate binds the views, reads the
 * intent extras and attaches one shared click listener. It then starts two requests: the hope list
 * for the partner dialog and a release check. Pickers and callbacks write their results into
 * fields of the activity. The submit button validates those fields and runs the release check
 * again; only a 200 from that check lets setdatings build the multipart post, and a 200 reply to
 * the post closes the screen.
 */
package com.syratia.zone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.R;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DpUtil;
import com.syratia.zone.utils.ImgLoader;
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
 * 发布
 */
public class Fabu1Activity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_up)
    ImageView ll_up;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_birth1)
    TextView tv_birth1;
    @BindView(R.id.tv_duixiang)
    TextView tv_duixiang;
    @BindView(R.id.rl_shengao)
    RelativeLayout rl_shengao;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.sw_comment)
    Switch sw_comment;
    @BindView(R.id.sw_show)
    Switch sw_show;
    @BindView(R.id.ll_imgs)
    LinearLayout ll_imgs;
    /**
     * Filled by gethopes from the server and read by the partner dialog. It stays empty until that
     * reply arrives, so the dialog gets an empty list if it is opened sooner.
     */
    List<QiWangBean.DataBean> qiWangBeans = new ArrayList<>();
    /**
     * Read from the intent extra "type", shown as the name text and passed on to the address
     * picker as "content".
     */
    String type;
    private ProcessImageUtil mImageUtil;
    /**
     * Picked photos fill these in order: file1, then file2, then file3. A later slot is set only
     * when the earlier ones are, and the photo_name logic in setdatings relies on this.
     */
    File file1;
    File file2;
    File file3;
    String photo_name;
    String show;
    String comment;
    /**
     * hope, date and slot are set by the pickers and stay null until the user chooses them; the
     * submit button refuses to post while any of them is null.
     */
    String hope;
    String date;
    String slot;
    /**
     * Read from the intent extra "id" and sent in the post as did.
     */
    String did;
    /**
     * Filled together from the address picker's result: longitude goes to coordinate_x and
     * latitude to coordinate_y.
     */
    String coordinate_x;
    String coordinate_y;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initEvent, because both read the bound views.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fabu1;
    }

    @Override
    public void initView() {
        tv_title.setText("发布动态");
        type = getIntent().getStringExtra("type");
        did = getIntent().getStringExtra("id");
        name.setText(type);

        // ll_up's dialog starts camera or album picks through this helper, and the picked file
        // arrives in onSuccess below.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File imageFile) {
                if (imageFile != null) {
                    ImageView view = new ImageView(mContext);
                    // Each picked image gets a 75dp square thumbnail, which is appended to
                    // ll_imgs.
                    view.setLayoutParams(new LinearLayout.LayoutParams(DpUtil.dp2px(75), DpUtil.dp2px(75)));
                    ImgLoader.display(mContext, imageFile, view);
                    // The file goes into the first empty slot. Filling the third slot hides the
                    // add button, so no more picks can be started from it.
                    if (file1 == null) {
                        file1 = imageFile;
                    } else if (file2 == null) {
                        file2 = imageFile;
                    } else if (file3 == null) {
                        file3 = imageFile;
                        ll_up.setVisibility(View.GONE);
                    }
                    ll_imgs.addView(view);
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
        ll_up.setOnClickListener(listener);
        tv_birth.setOnClickListener(listener);
        tv_birth1.setOnClickListener(listener);
        tv_duixiang.setOnClickListener(listener);
        rl_shengao.setOnClickListener(listener);
        tv_bind.setOnClickListener(listener);
        tv_address.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {

        // With "1", a 200 reply only calls setdatings("1"), which sends nothing; any other reply
        // shows the server's message as soon as the screen opens.
        checkRelease("1");
        gethopes();
    }

    //获取期望对象列表
    public void gethopes() {
        RequestParams params = new RequestParams(Config.gethopes);
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.gethopes);
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        // On 200 the whole reply is parsed again with Gson. The list is cleared
                        // and refilled in place rather than reassigned, so the listener's dialog
                        // reads the new items.
                        QiWangBean bean = new Gson().fromJson(content, QiWangBean.class);
                        if (bean != null && bean.getData() != null) {
                            qiWangBeans.clear();
                            qiWangBeans.addAll(bean.getData());

                        }
                    } else {
                        // Non-200 replies pass the status and message to setCode. Any
                        // JSONException, such as one from a missing key, is only printed, and the
                        // user sees nothing.
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sends the form only when type is not "1". The startup check passes "1" and the submit button
     * passes "2", both through checkRelease. address, hope, date and slot are non-null here
     * because submit checks them first.
     */
    public void setdatings(String type) {
        if (type.equals("1")) {

        } else {
            RequestParams params = new RequestParams(Config.getdates);
            params.addBodyParameter("did", did);
            params.addBodyParameter("coordinate_x", coordinate_x);
            params.addBodyParameter("coordinate_y", coordinate_y);
            params.addBodyParameter("place", address);
            // Photos are attached as files under photo1, photo2 and photo3; empty slots are
            // skipped.
            if (file1 != null)
                params.addBodyParameter("photo1", file1);
            if (file2 != null)
                params.addBodyParameter("photo2", file2);
            if (file3 != null)
                params.addBodyParameter("photo3", file3);
            params.addBodyParameter("hope", hope);
            params.addBodyParameter("date", date);
            params.addBodyParameter("slot", slot);
            // The switches work in reverse: an unchecked switch sends "1", and a checked one
            // leaves the key out.
            if (!sw_comment.isChecked()) {
                params.addBodyParameter("comment", "1");
            }
            if (!sw_show.isChecked()) {
                params.addBodyParameter("show", "1");
            }
            // photo_name lists the keys of the attached photos. Because files fill in order,
            // checking file1, then file2, then file3 covers every case: two photos give
            // "photo1,photo2", and no photos give no key at all.
            if (file1 != null) {
                if (file2 != null) {
                    if (file3 != null) {
                        params.addBodyParameter("photo_name", "photo1,photo2,photo3");
                    } else {
                        params.addBodyParameter("photo_name", "photo1,photo2");
                    }
                } else {
                    params.addBodyParameter("photo_name", "photo1");
                }
            }
            // The same fields, without the files, go into a sorted map together with the request
            // URL, and xHttpUrl receives this map alongside params. TreeMap keeps the string keys
            // in alphabetical order.
            SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
            parameters.put("request_url", Config.getdates);
            parameters.put("did", did);
            parameters.put("coordinate_x", coordinate_x);
            parameters.put("coordinate_y", coordinate_y);
            parameters.put("place", address);
            parameters.put("hope", hope);
            parameters.put("date", date);
            // A slot of "0" is kept out of this map, although params above always carries slot.
            // The null check on submit means equals is never called on null here.
            if (!slot.equals("0")) {
                parameters.put("slot", slot);
            }

            if (!sw_comment.isChecked()) {
                parameters.put("comment", "1");
            }
            if (!sw_show.isChecked()) {
                parameters.put("show", "1");
            }
            if (file1 != null) {
                if (file2 != null) {
                    if (file3 != null) {
                        parameters.put("photo_name", "photo1,photo2,photo3");
                    } else {
                        parameters.put("photo_name", "photo1,photo2");
                    }
                } else {
                    parameters.put("photo_name", "photo1");
                }
            }
            xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
                @Override
                public void onNetSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String status = jsonObject.getString("status");
                        // A 200 reply shows a toast and closes the screen. Otherwise the status
                        // and message go to setCode, and the form stays open for another try.
                        if (status.equals("200")) {
                            showTextToast("发布成功");
                            finish();
                        } else {
                            String msg = "" + jsonObject.getString("msg");
                            setCode(status, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Always asks the server with type "2"; the argument only decides what follows a 200, and
     * setdatings does nothing for "1". For a non-200 reply, 401 shows msg as a plain toast, and
     * any other status goes to setCode1 together with the reply's data field. A missing msg or
     * data key ends in a printed JSONException.
     */
    public void checkRelease(final String type) {
        RequestParams params = new RequestParams(Config.checkRelease);
        params.addBodyParameter("type", "2");

        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.checkRelease);
        parameters.put("type", "2");
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        setdatings(type);
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        if (status.equals("401")) {
                            showTextToast(msg);
                        } else {
                            String data = "" + jsonObject.getString("data");
                            setCode1(status, msg, data, "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;

                case R.id.ll_up:
                    // pos is compared with the string resource ids passed in, so any choice other
                    // than camera opens the album.
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String strValue, int pos) {
                            if (pos == R.string.camera) {
                                mImageUtil.getImageByCamera();
                            } else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });
                    break;

                case R.id.tv_birth:
                    DialogUitl.showDatePickerDialog1(mContext, new DialogUitl.DataPickerCallback() {
                        @Override
                        public void onConfirmClick(String date) {
                            Fabu1Activity.this.tv_birth.setText(date);
                            Fabu1Activity.this.date = date;
                        }
                    });
                    break;

                case R.id.tv_birth1:
                    // The seven choices map to slot values "0" to "6"; for example, picking the
                    // type3 entry sets slot to "3" and shows its text. A pos that matches none of
                    // them leaves slot unchanged but still sets the text.
                    final Integer[] types = {R.string.type0, R.string.type1, R.string.type2, R.string.type3, R.string.type4, R.string.type5, R.string.type6};
                    DialogUitl.showStringArrayDialog(mContext, types, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String strValue, int pos) {
                            if (pos == R.string.type0) {
                                slot = "0";
                            } else if (pos == R.string.type1) {
                                slot = "1";
                            } else if (pos == R.string.type2) {
                                slot = "2";
                            } else if (pos == R.string.type3) {
                                slot = "3";
                            } else if (pos == R.string.type4) {
                                slot = "4";
                            } else if (pos == R.string.type5) {
                                slot = "5";
                            } else if (pos == R.string.type6) {
                                slot = "6";
                            }
                            tv_birth1.setText(strValue);
                        }
                    });
                    break;

                case R.id.tv_duixiang:
                    DialogUitl.showStringArrayDialog(mContext, qiWangBeans, new DialogUitl.QiwangCallback() {
                        @Override
                        public void onConfirmClick(Dialog mDialog, List<QiWangBean.DataBean> dataBeans) {
                            StringBuffer sb = new StringBuffer();
                            // Assumes the dialog's list has the same length and order as
                            // qiWangBeans. Names are read from qiWangBeans and checked flags from
                            // dataBeans.
                            for (int j = 0; j < qiWangBeans.size(); j++) {
                                if (dataBeans.get(j).isChecked()) {
                                    sb.append(qiWangBeans.get(j).getName() + "/");
                                }
                            }
                            // Each checked name is followed by "/", so the last character is cut
                            // off: A and C checked give "A/C/", which becomes "A/C". If nothing is
                            // checked, sb is empty, and hope and the text keep their earlier
                            // values.
                            if (sb != null && sb.length() > 1) {
                                hope = sb.substring(0, sb.length() - 1);
                                tv_duixiang.setText(sb.substring(0, sb.length() - 1));
                            }

                        }
                    });
                    break;

                case R.id.rl_shengao:
                    List<String> list = new ArrayList<>();

                    // Builds 51 entries from 149 to 199, with labels at both ends marking
                    // at-or-below and at-or-above: "149CM及以下", "150CM", and so on up to
                    // "199CM及以上".
                    for (int i = 149; i < 200; i++) {
                        if (i == 149) {
                            list.add(i + "CM及以下");

                        } else if (i == 199) {
                            list.add(i + "CM及以上");

                        } else {
                            list.add(i + "CM");
                        }
                    }
                    DialogUitl.showSelectDialog(mContext, list, "", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog mDialog, String number) {
                            // The chosen height is shown in its own row. No field keeps it, so it
                            // is not part of the post.
                            ((TextView) findViewById(R.id.tv_shengao)).setText(number);
                        }
                    });
                    break;

                case R.id.tv_bind:
                    // The checks run in this order and stop at the first missing value with a
                    // toast: place, partners, date, then time.
                    if (address == null) {
                        showTextToast("请选择活动地点");
                        return;
                    }
                    if (hope == null) {
                        showTextToast("请选择期望对象");
                        return;
                    }
                    if (date == null) {
                        showTextToast("请选择活动日期");
                        return;
                    }
                    if (slot == null) {
                        showTextToast("请选择活动时间");
                        return;
                    }

                    // Submitting runs the release check again; the post is sent only if that check
                    // answers 200.
                    checkRelease("2");
                    break;
                case R.id.tv_address:
                    // Request code 123 links the picker's reply to onActivityResult below.
                    startActivityForResult(new Intent(mContext, AddressListActivity.class).putExtra("content", type), 123);
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no result intent comes back, for example when the picker closes without one, the
        // earlier address and coordinates stay as they were.
        if (data == null) return;
        switch (requestCode) {
            case 123:
                // The picker's name, latitude and longitude fill address and the coordinate pair,
                // and the name is shown in tv_address.
                address = data.getStringExtra("name");
                coordinate_y = data.getStringExtra("latitude");
                coordinate_x = data.getStringExtra("longitude");
                tv_address.setText(address);
                break;
        }
    }
}
