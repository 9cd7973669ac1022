/*
 * Shows the user's media as a grid with a photos tab (type "1") and a videos tab (type "2"), and
 * lets the user upload, open or delete items. getCenter loads every item into social_photoall. It
 * rebuilds social_photo as a blank placeholder at index 0, followed by the items of the current
 * type, and the adapter draws social_photo. Tapping the placeholder starts video selection or an
 * album image pick; the results arrive through onActivityResult and mImageUtil's callback, and
 * both call signUp. Delete mode sets a hint on the adapter, whose item callback calls delete; both
 * signUp and delete reload through getCenter on success.
 */
package com.syratia.zone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.R;
import com.syratia.zone.adapter.Photo1_Adapter;
import com.syratia.zone.bean.InforBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ProcessImageUtil;
import com.syratia.zone.utils.SelectMediaUtil;
import com.syratia.zone.view.MyGridview;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PhotoActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_jubao1)
    ImageView img_jubao;
    @BindView(R.id.tv_setting)
    TextView tv_setting;

    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.my_gridview)
    MyGridview my_gridview;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Every item from the last successful load, of both types; social_photo is always derived from
     * this list.
     */
    List<InforBean.DataBean.PhotosBean> social_photoall = new ArrayList<>();
    /**
     * The list the adapter draws: a placeholder bean at index 0, then the items of the current
     * type. Grid positions index directly into it.
     */
    List<InforBean.DataBean.PhotosBean> social_photo = new ArrayList<>();
    Photo1_Adapter adapter;
    /**
     * Upload progress dialog; signUp shows it and closes it when the request ends.
     */
    Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo;
    }

    SelectMediaUtil selectMediaUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Created before anything can trigger signUp, which calls show on it.
        dialog = DialogUitl.loadingDialog(mContext,"正在上传");
        initView();
        initEvent();

    }

    /**
     * Delete-mode flag: "0" means off and "1" means on. The tv_delete tap flips it and passes the
     * new value to the adapter's setHint.
     */
    String delete="0";
    /**
     * Current tab: "1" is photos and "2" is videos. It is compared with each item's getType when
     * filtering, and it picks the viewer when an item is tapped.
     */
    String type="1";
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_back) {
                finish();
            }else if (v.getId() == R.id.tv_delete){
                if (delete.equals("0")){
                    adapter.setHint("1");
                    delete="1";
                    tv_delete.setText("取消");
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.setHint("0");
                    delete="0";
                    tv_delete.setText("删除");
                    adapter.notifyDataSetChanged();
                }

            }else if (v.getId() == R.id.tv_photo){
                // Switching tab rebuilds social_photo from the cached list without a network call,
                // skipping items whose type is null. Example: all = [A type "1", B type "2"] gives
                // [placeholder, A].
                type="1";
                social_photo.clear();
                InforBean.DataBean.PhotosBean photo = new InforBean.DataBean.PhotosBean();
                social_photo.add(photo);
                for (int i = 0; i < social_photoall.size(); i++) {
                    if (social_photoall.get(i).getType()!=null){
                        if (social_photoall.get(i).getType().equals(type)) {
                            social_photo.add(social_photoall.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                tv_photo.setTextColor(getResources().getColor(R.color.black));
                tv_video.setTextColor(getResources().getColor(R.color.thre));
            } else if (v.getId() == R.id.tv_video){
                // Same rebuild with type "2"; the placeholder is added first so position 0 stays
                // the add cell.
                type="2";
                social_photo.clear();
                InforBean.DataBean.PhotosBean photo = new InforBean.DataBean.PhotosBean();
                social_photo.add(photo);
                for (int i = 0; i < social_photoall.size(); i++) {
                    if (social_photoall.get(i).getType()!=null) {
                        if (social_photoall.get(i).getType().equals(type)) {
                            social_photo.add(social_photoall.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                tv_video.setTextColor(getResources().getColor(R.color.black));
                tv_photo.setTextColor(getResources().getColor(R.color.thre));
            }
        }

    };

    public void initView() {
        tv_title.setText("我的相册");
        selectMediaUtil = new SelectMediaUtil();
        // The adapter is given social_photo itself; the code only mutates that list in place and
        // then calls notifyDataSetChanged.
        adapter = new Photo1_Adapter(mContext, social_photo);
        adapter.setClickListener(new Photo1_Adapter.SetClickLis() {
            @Override
            public void setClick(int position, boolean isYouChecked) {
                // position indexes social_photo, so the id of the item at that position is what
                // gets deleted.
                delete(social_photo.get(position).getId());
            }
        });
        my_gridview.setAdapter(adapter);
        my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the placeholder add cell; any other position is a real item of the
            // current tab.
            if (position==0){
                DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera1, R.string.alumb1}, new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String str, int id) {
                        // The first option starts SelectMediaUtil video selection, whose outcome
                        // returns in onActivityResult; the other option picks an album image
                        // through mImageUtil.
                        if (id == R.string.camera1) {
                            selectMediaUtil.select(PhotoActivity.this, SelectMediaUtil.SelectType.video);
                        } else {
                            mImageUtil.getImageByAlumb();
                        }
                    }
                });
            }else {
                if (type.equals("1")) {
                    // The viewer gets the whole social_photo list as JSON, placeholder included,
                    // plus the tapped position as a string, so the index matches the serialized
                    // list.
                    startActivity(new Intent(mContext, ImageLoad2Activity.class).putExtra("imgs", new Gson().toJson(social_photo)).putExtra("possion", position + ""));
                } else {
                    // A video opens alone, with the tapped item's role, link and id and a fixed
                    // type "1".
                    startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("role", social_photo.get(position).getRole()).
                            putExtra("play", social_photo.get(position).getLink()).putExtra("id", social_photo.get(position).getId()).putExtra("type", "1"));
                }
            }
            }
        });
        // Assigned here, after the grid listener that uses it; its callback uploads only a
        // non-null file, as type "1".
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    signUp("1",file);
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }




    private void selectVideo() {
        if (Build.BRAND.equals("Huawei")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Before KitKat it uses GET_CONTENT; from KitKat on it uses OPEN_DOCUMENT with
            // CATEGORY_OPENABLE, so only openable documents are offered.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to SelectMediaUtil. A non-null path is uploaded as type "2",
        // and a null path shows the failure toast.
        String videoPath = selectMediaUtil.onActivityResult(requestCode, resultCode, data);
        if (videoPath!=null){
            signUp("2", new File(videoPath));
        }else {
            showTextToast("获取失败");
        }
        Log.e("", "onActivityResult: videoPath="+videoPath );
    }


    /**
     * Queries the DATA column for a content URI and returns the first row's value, or null when
     * there are no rows; the cursor is closed before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String path=null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path= cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }
    @Override
    public void initEvent() {
        // One shared listener handles these views by their id.
        ll_back.setOnClickListener(listener);
        tv_setting.setOnClickListener(listener);
        tv_photo.setOnClickListener(listener);
        tv_video.setOnClickListener(listener);
        tv_delete.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getCenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list also reloads each time the screen returns to the foreground, so changes made in
        // the viewers show up.
        getCenter();
    }

    /**
     * Requests the center endpoint with no body fields. On status 200, Gson parses the whole reply
     * into InforBean and both lists are rebuilt.
     */
    public void getCenter() {
        RequestParams params = new RequestParams(Config.center);
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.center);
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        InforBean bean = gson.fromJson(result, InforBean.class);
                        if (bean != null && bean.getData() != null) {
                            // Both lists are reset even when photos is null or empty, which leaves
                            // only the placeholder, so a user with no items still sees the add
                            // cell.
                            social_photo.clear();
                            InforBean.DataBean.PhotosBean photo = new InforBean.DataBean.PhotosBean();
                            social_photo.add(photo);
                            social_photoall.clear();
                            if (bean.getData().getPhotos()!=null&&bean.getData().getPhotos().size() > 0) {
                                social_photoall.addAll(bean.getData().getPhotos());
                                for (int i = 0; i < social_photoall.size(); i++) {
                                    if (social_photoall.get(i).getType()!=null){
                                        if (social_photoall.get(i).getType().equals(type)) {
                                            social_photo.add(social_photoall.get(i));
                                        }
                                    }
                                }

                            }
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Uploads one file with body fields type and file; the sorted map carries request_url and type
     * but not the file. Type "1" comes from the image callback and "2" from the video result.
     */
    public void signUp(String type, File file) {
        dialog.show();
        RequestParams params = new RequestParams(Config.photo);
        params.addBodyParameter("type", type);
        params.addBodyParameter("file", file);
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.photo);
        parameters.put("type", type);
        xHttpUrl.xUtilsPostRequest1(params, parameters, new xHttpUrl.FromNetDataBack1() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    if (code.equals("200")) {
                        showTextToast("上传成功");
                        // Reloading puts the new item into the grid.
                        getCenter();
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }
                    // Dismissing a dialog that is already closed has no effect, so closing it both
                    // here and in onFinish is harmless.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // Also closes the dialog when a parse error skips the dismiss above.
                dialog.dismiss();
            }
        });
    }

    /**
     * The id goes into the URL path, the body and the sorted map; for example, id 15 gives
     * Config.delete + "/15".
     */
    public void delete(String id) {
        RequestParams params = new RequestParams(Config.delete+"/"+id);
        params.addBodyParameter("id", id);
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.delete+"/"+id);
        parameters.put("id", id);
        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    if (code.equals("200")) {
                        showTextToast("删除成功");
                        // Reloading drops the removed item; delete mode is left as it was.
                        getCenter();
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Declared last but assigned in initView; both the album option and the image upload depend on
     * it.
     */
    private ProcessImageUtil mImageUtil;
}
