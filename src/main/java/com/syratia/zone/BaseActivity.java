/*
 * Gives each screen built on it a layout from getLayoutResId, a handle to the CApplication object,
 * one reusable toast, handling of server error codes and a runtime permission flow.
 * requestPermissions stores a callback in a field and either reports granted at once or starts a
 * request with code 0x0400. onRequestPermissionsResult later reads that same field, so the two
 * must run in that order on one instance. Session error codes reset login data in CApplication and
 * call removeALLActivity_, and onDestroy takes each activity back out of the application's list.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.syratia.zone.dialog.DialogUitl;

import org.json.JSONException;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set in onCreate by casting getApplication(). setCode, setCode1 and onDestroy depend on it,
     * and the cast throws unless the application class is CApplication.
     */
    CApplication cApplication;
    /**
     * Alias of this activity, kept for calls that need a Context, such as the dialog opened in
     * setCode1.
     */
    protected Context mContext;
    /**
     * One toast per activity, created on first use and reused afterwards.
     */
    Toast mToast;
    /**
     * Request code 0x0400 (1024) tags requests started by requestPermissions. Results that carry
     * any other code are ignored by onRequestPermissionsResult.
     */
    private final int mRequestCode = 0x0400;//权限请求Code
    /**
     * Holds the callback from the latest requestPermissions call and is null until that first
     * call. A second call made before a result arrives replaces it.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;//权限请求结果接口回调

    /**
     * 初始化布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in the base onCreate, so a subclass that calls super.onCreate first
        // can look up views right after. initView, initEvent and initDatas are not called here and
        // are left to the subclass.
        setContentView(getLayoutResId());
        cApplication = (CApplication) getApplication();
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Activities collected by addActivity leave the application's list here.
        cApplication.removeActivity(this);
    }

    /**
     * 设置透明状态栏
     */
    private void setStatusBar() {
        // The whole block runs only on API 21 or later, where setStatusBarColor exists. Older
        // versions keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Layout-fullscreen together with layout-stable lets content draw under the status
            // bar, and the light-status-bar flag asks for dark icons over it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The window has to draw the system bar backgrounds itself for the transparent colour
            // set next to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 获取设置的布局
     *
     * @return
     */
    protected abstract int getLayoutResId();


    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化监听
     */
    public abstract void initEvent();

    /**
     * 初始化数据
     */
    public abstract void initDatas();

    /**
     * 打印Toast
     *
     * @param text
     */
    public void showTextToast(String text) {
        // Reusing one Toast means a new message replaces the text of the toast on screen instead
        // of queuing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }


    /**
     * 错误码处理
     *
     * @param code
     * @param message
     */
    public void setCode(String code, String message) {
        // code is compared by calling equals on it, so a null code throws NullPointerException.
        // Codes 401, -100, -1 and any unknown value only show message; the four session codes also
        // sign the user out.
        if (code.equals("401")) {
            showTextToast(message);
        } else if (code.equals("40001")
                || code.equals("40002")
                || code.equals("40005")
                || code.equals("40007")) {
            // The toast comes first. Then the session held in CApplication is cleared (login flag,
            // phone, sex and authorization) before every activity in its list is removed.
            showTextToast(message);
            cApplication.setLogin(false);
            cApplication.setPhone("");
            cApplication.setSex("");
            /**
             * 清除所有Activity
             */
            cApplication.setAuthorization("");
            cApplication.removeALLActivity_();

        } else if (code.equals("-100") || code.equals("-1")) {
            showTextToast(message);
        } else {
            showTextToast(message);
        }
    }

    /**
     * 错误码处理1
     *
     * @param code
     * @param message
     */
    public void setCode1(String code, String message, String data, String orderId) {
        // Same mapping as setCode plus code 206, which hands data and orderId to
        // DialogUitl.showFufei. For the session codes only the login flag and authorization are
        // reset here; phone and sex are kept.
        if (code.equals("401")) {
            showTextToast(message);
        } else if (code.equals("206")) {
            try {
                DialogUitl.showFufei(mContext, data, orderId);
            } catch (JSONException e) {
                // A JSONException from showFufei is only printed, so for that response the user
                // sees neither a dialog nor a toast.
                e.printStackTrace();
            }
        } else if (code.equals("40001")
                || code.equals("40002")
                || code.equals("40005")
                || code.equals("40007")) {
            showTextToast(message);
            cApplication.setLogin(false);
            /**
             * 清除所有Activity
             */
            cApplication.setAuthorization("");
            cApplication.removeALLActivity_();

        } else if (code.equals("-100") || code.equals("-1")) {
            showTextToast(message);
        } else {
            showTextToast(message);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //申请权限的结果
        StringBuilder mStringBuilder = new StringBuilder();
        // Permission names are joined with CRLF so the dialog below can list them one per line.
        for (String mString : permissions) {
            mStringBuilder.append(mString + "\r\n");
        }
        //检查权限请求Code是否匹配
        if (requestCode == mRequestCode) {
            //判断权限申请结果是否通过
            boolean isAllGrant = true;
            // Only the first denied entry matters, because both branches below return and a later
            // denied permission is never examined. If grantResults is empty, isAllGrant stays true
            // and granted() is called.
            for (int i = 0; i < grantResults.length; i++) {
                //如果权限获取结果是PackageManager.PERMISSION_DENIED，将isAllGrant置false
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGrant = false;
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[i]);
                    // A true rationale flag means the user denied without choosing
                    // never-ask-again, so the caller just gets denied(). False after a denial
                    // means the system prompt would not appear again, so the user is sent toward
                    // settings instead.
                    if (showRequestPermission) {
                        mRequestPermissionCallBack.denied();
                        return;
                    } else {
                        //禁止后不再询问显示弹窗
                        new AlertDialog.Builder(this)
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败:" + mStringBuilder
                                        + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //跳转至应用设置页面
                                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package URI built from this app's own package name
                                        // opens its details page in system settings.
                                        Uri mUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        mIntent.setData(mUri);
                                        startActivity(mIntent);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // In this branch the callback hears of a cancel (back, outside
                                // touch or the cancel button). The settings button calls neither
                                // denied nor granted.
                                mRequestPermissionCallBack.denied();
                            }
                        })
                                .show();
                        return;
                    }
                }
            }
            if (isAllGrant) {
                // Reached only when no entry was denied. mRequestPermissionCallBack must already
                // have been set by requestPermissions, or this call throws.
                mRequestPermissionCallBack.granted();
            }
        }
    }

    /**
     * 请求权限
     *
     * @param context    上下文
     * @param requestAll 请求权限数组
     * @param callBack   权限请求结果回调接口
     */
    public void requestPermissions(final Context context, final String[] requestAll,
                                   RequestPermissionCallBack callBack) {
        //赋值权限请求结果回调接口
        mRequestPermissionCallBack = callBack;
        //申请权限的结果
        StringBuilder mStringBuilder = new StringBuilder();
        // Builds the CRLF-separated list of requested names that the explanation dialog shows.
        for (String mString : requestAll) {
            mStringBuilder.append(mString + "\r\n");
        }
        //判断权限申请结果是否通过
        boolean isAllGranted = true;
        // Stops at the first permission not yet held. With an empty array, or with every
        // permission already held, the loop ends normally and granted() fires before the method
        // returns.
        for (String mString : requestAll) {
            //权限Granted状态检查每一个权限
            int mPermissionState = ContextCompat.checkSelfPermission(context, mString);
            //判断是否被拒绝了权限
            if (mPermissionState == PackageManager.PERMISSION_DENIED) {
                //用户拒绝后下次再次申请时回调
                boolean showRequestPermission = ActivityCompat
                        .shouldShowRequestPermissionRationale((Activity) context, mString);
                if (showRequestPermission) {
                    // After an earlier denial an explanation dialog is shown first, and the
                    // request waits for its OK button. The method returns without calling either
                    // callback method.
                    new AlertDialog.Builder(this)
                            .setTitle("PermissionTest")
                            .setMessage("您好，程序使用需要如下权限：" + mStringBuilder + " 请允许，否则将影响程序的正常使用。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The whole array is requested, including permissions already
                                    // granted. The answer reaches this class's
                                    // onRequestPermissionsResult only when context is this
                                    // activity.
                                    ActivityCompat.requestPermissions((Activity) context,
                                            requestAll, mRequestCode);
                                }
                            }).show();
                    isAllGranted = false;
                    return;
                }
                // No explanation is needed, so the request starts at once. The loop then breaks
                // and leaves the granted or denied report to onRequestPermissionsResult.
                ActivityCompat.requestPermissions((Activity) context, requestAll, mRequestCode);
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            //权限申请通过回调
            mRequestPermissionCallBack.granted();
        }
    }

    /**
     * 权限请求结果接口回调
     */
    protected interface RequestPermissionCallBack {

        //权限通过请求
        void granted();

        //权限拒绝请求
        void denied();
    }

    /**
     * 检查是否存在SDCard
     *
     * @return
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts. Read-only, removed or unmounted storage all give false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
