/*
 * Supplies fragments with a CApplication handle, a lazily created toast, handling of server error
 * codes and a runtime permission flow. requestPermissions stores the callback. When a permission
 * is missing, it requests the whole array through the fragment with code 0x0400, so the answer
 * returns to this fragment's onRequestPermissionsResult, which reads the stored callback. Most
 * methods go through getActivity(), so they expect the fragment to be attached to its host.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.syratia.zone.dialog.DialogUitl;

import org.json.JSONException;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Taken in onCreate from the host activity's application. The cast requires the application
     * class to be CApplication.
     */
    CApplication cApplication;
    /**
     * One toast per fragment, created on first use and reused afterwards.
     */
    Toast mToast;
    /**
     * Request code 0x0400 (1024), compared against the code that comes back in
     * onRequestPermissionsResult.
     */
    private final int mRequestCode = 0x0400;//权限请求Code
    /**
     * Callback from the latest requestPermissions call. It is null until that first call and is
     * replaced by every later call.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;//权限请求结果接口回调

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getActivity().getApplication();
    }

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
        if (mToast == null) {
            // Only the first toast is guarded: null or empty text, or a detached fragment, skips
            // it. Once mToast exists, every later text, even an empty one, is set and shown.
            if (text == null || text.length() <= 0 || getActivity() == null) {
                return;
            }
            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * 错误码处理
     *
     * @param code
     * @param msg
     */
    public void setCode(String code, String msg) {
        // Code 40006 shows a fixed no-access message and finishes the host activity. There is no
        // 401 branch here, so 401 falls to the last else and shows msg.
        if (code.equals("40006")) {
            showTextToast("没有访问权限");
            getActivity().finish();
        } else if (code.equals("40001")
                || code.equals("40002")
                || code.equals("40005")
                || code.equals("40007")) {
            // The toast comes first. Then the login flag and authorization in CApplication are
            // reset before every activity in its list is removed.
            showTextToast(msg);
            cApplication.setLogin(false);
            /**
             * 清除所有Activity
             */
            cApplication.setAuthorization("");
            cApplication.removeALLActivity_();

        } else if (code.equals("-100") || code.equals("-1")) {
            showTextToast(msg);
        } else {
            showTextToast(msg);
        }

    }

    /**
     * 错误码处理1
     *
     * @param code
     * @param msg
     */
    public void setCode1(String code, String msg, String data, String orderId) {
        // Code 206 passes data and orderId to DialogUitl.showFufei with the host activity as
        // context. Unlike setCode, code 40006 gets no special handling here and falls to the plain
        // toast.
        if (code.equals("401")) {
            showTextToast(msg);
        } else if (code.equals("206")) {
            try {
                DialogUitl.showFufei(getActivity(), data, orderId);
            } catch (JSONException e) {
                // A JSONException is only printed, so that response shows nothing to the user.
                e.printStackTrace();
            }
        } else if (code.equals("40001")
                || code.equals("40002")
                || code.equals("40005")
                || code.equals("40007")) {
            showTextToast(msg);
            cApplication.setLogin(false);
            /**
             * 清除所有Activity
             */
            cApplication.setAuthorization("");
            cApplication.removeALLActivity_();

        } else if (code.equals("-100") || code.equals("-1")) {
            showTextToast(msg);
        } else {
            showTextToast(msg);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //申请权限的结果
        StringBuilder mStringBuilder = new StringBuilder();
        // Permission names are joined with CRLF for the never-ask-again dialog message.
        for (String mString : permissions) {
            mStringBuilder.append(mString + "\r\n");
        }
        //检查权限请求Code是否匹配
        if (requestCode == mRequestCode) {
            //判断权限申请结果是否通过
            boolean isAllGrant = true;
            // The first denied entry decides the outcome, because both branches return. An empty
            // grantResults leaves isAllGrant true, so granted() is called.
            for (int i = 0; i < grantResults.length; i++) {
                //如果权限获取结果是PackageManager.PERMISSION_DENIED，将isAllGrant置false
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGrant = false;
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(
                            getActivity(), permissions[i]);
                    // A true rationale flag means never-ask-again was not chosen, so the caller
                    // only gets denied(). False leads to the dialog that points to settings.
                    if (showRequestPermission) {
                        mRequestPermissionCallBack.denied();
                        return;
                    } else {
                        //禁止后不再询问显示弹窗
                        new AlertDialog.Builder(getActivity())
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】获取相关权限失败:" + mStringBuilder
                                        + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //跳转至应用设置页面
                                        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package name of the host activity identifies this
                                        // app's details page in settings.
                                        Uri mUri = Uri.fromParts("package", getActivity().getPackageName(), null);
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
                                // In this branch the callback hears of a cancel: back, an
                                // outside touch or the cancel button. The settings button does
                                // not call it.
                                mRequestPermissionCallBack.denied();
                            }
                        })
                                .show();
                        return;
                    }
                }
            }
            if (isAllGrant) {
                // Reached only when no entry was denied. The callback stored by requestPermissions
                // must be non-null here.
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
        for (String mString : requestAll) {
            mStringBuilder.append(mString + "\r\n");
        }
        //判断权限申请结果是否通过
        boolean isAllGranted = true;
        // context must be an Activity because of the cast. With an empty array or all permissions
        // held, granted() runs before this method returns.
        for (String mString : requestAll) {
            //权限Granted状态检查每一个权限
            int mPermissionState = ContextCompat.checkSelfPermission(context, mString);
            //判断是否被拒绝了权限
            if (mPermissionState == PackageManager.PERMISSION_DENIED) {
                //用户拒绝后下次再次申请时回调
                boolean showRequestPermission = ActivityCompat
                        .shouldShowRequestPermissionRationale((Activity) context, mString);
                // After an earlier denial an explanation dialog is shown first. The method returns
                // without calling either callback method; the result arrives only if OK is
                // pressed.
                if (showRequestPermission) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("PermissionTest")
                            .setMessage("【用户曾经拒绝过你的请求，所以这次发起请求时解释一下】您好，需要如下权限：" + mStringBuilder + " 请允许，否则将影响部分功能的正常使用。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This is Fragment's two-argument requestPermissions, not this
                                    // class's three-argument one, so it does not recurse. The
                                    // result is routed back to this fragment with mRequestCode.
                                    requestPermissions(requestAll, mRequestCode);
                                }
                            }).show();
                    isAllGranted = false;
                    return;
                }
                // The whole array is requested through this fragment, including permissions
                // already held, so the result comes back to onRequestPermissionsResult here.
                requestPermissions(requestAll, mRequestCode);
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
    public interface RequestPermissionCallBack {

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
    public boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts. A read-only mount, or removed or unmounted storage, returns
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
