/*
 * Final screen of the real-person verification flow, opened after the photo upload returns status
 * "200". Submit, the back row and the hardware back key all run the same close-out. It finishes
 * ZRRZActivity, ZRRZ1Activity and ZRRZ2Activity through their static instance fields when they are
 * non-null, then finishes itself. This way the user leaves the whole flow instead of stepping back
 * through the earlier screens.
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.ProcessImageUtil;

import java.io.File;

public class ZRRZ3Activity extends BaseActivity {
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
        return R.layout.activity_zrrz3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        cApplication = (CApplication) this.getApplication();

        initView();

        initEvent();

        initDatas();
    }

    @Override
    public void initView() {

        tv_title.setText("真人认证");

        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File image) {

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

    //关闭整个认证流程的页面
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_submit:
                    // Each instance is null-checked because that screen may never have been
                    // created. ZRRZActivity also resets its own field in onDestroy.
                    if(ZRRZActivity.instance!=null)
                    {
                        ZRRZActivity.instance.finish();
                    }
                    if(ZRRZ1Activity.instance!=null)
                    {
                        ZRRZ1Activity.instance.finish();
                    }
                    if(ZRRZ2Activity.instance!=null)
                    {
                        ZRRZ2Activity.instance.finish();
                    }
                    // This screen finishes last, after the earlier screens have been asked to
                    // close.
                    finish();
                    break;
                case R.id.ll_back:
                    // The back row repeats the submit close-out, so going back never returns to
                    // the photo step.
                    if(ZRRZActivity.instance!=null)
                    {
                        ZRRZActivity.instance.finish();
                    }
                    if(ZRRZ1Activity.instance!=null)
                    {
                        ZRRZ1Activity.instance.finish();
                    }
                    if(ZRRZ2Activity.instance!=null)
                    {
                        ZRRZ2Activity.instance.finish();
                    }
                    finish();
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back key event is handled here. Repeats (repeat count above zero) and all
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){

            if(ZRRZActivity.instance!=null)
            {
                ZRRZActivity.instance.finish();
            }
            if(ZRRZ1Activity.instance!=null)
            {
                ZRRZ1Activity.instance.finish();
            }
            if(ZRRZ2Activity.instance!=null)
            {
                ZRRZ2Activity.instance.finish();
            }
            finish();
            // Returning true consumes the event, so the default back action does not also run
            // after the flow has been closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
