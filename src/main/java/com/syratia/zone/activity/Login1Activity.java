/*
 * Lets the user choose between a man row and a woman row, then passes that choice on. Tapping the
 * man row ticks checkbox1 and checkbox2 and clears 3 and 4; tapping the woman row does the
 * reverse. tv_bind turns the state of checkbox1 into a sex code and starts Login2Activity with it.
 * It also forwards the city, img_head and name extras that this screen received, which initView
 * reads into fields.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;

public class Login1Activity extends BaseActivity {

    @BindView(R.id.tv_bind)
    TextView tv_bind;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_man)
    LinearLayout ll_man;
    @BindView(R.id.ll_woman)
    LinearLayout ll_woman;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.checkbox4)
    CheckBox checkbox4;

    String city;
    String img_head1;
    String name1;

    CApplication cApplication;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers this screen with the application object right after binding and before any
        // listeners are set.
        cApplication = (CApplication) getApplication();
        cApplication.addActivity(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        // Each value is null if the launching intent lacks it, and is forwarded as-is.
        city = getIntent().getStringExtra("city");
        img_head1 = getIntent().getStringExtra("img_head");
        name1 = getIntent().getStringExtra("name");
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        tv_bind.setOnClickListener(listener);
        ll_man.setOnClickListener(listener);
        ll_woman.setOnClickListener(listener);

    }

    @Override
    public void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each row sets all four boxes, so after either row is tapped, boxes 1–2 and boxes
                // 3–4 hold opposite states.
                case R.id.ll_woman:
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(false);
                    checkbox3.setChecked(true);
                    checkbox4.setChecked(true);
                    break;
                case R.id.ll_man:
                    checkbox1.setChecked(true);
                    checkbox2.setChecked(true);
                    checkbox3.setChecked(false);
                    checkbox4.setChecked(false);
                    break;
                case R.id.tv_bind:
                    // Only checkbox1 decides the code: ticked gives "1", otherwise "2". Before
                    // either row is tapped, the result depends on checkbox1's state from the
                    // layout.
                    String sex = "1";
                    if (checkbox1.isChecked()) {
                        sex = "1";
                    } else {
                        sex = "2";
                    }
                    // This screen is not finished here, so going back from Login2Activity returns
                    // to it.
                    startActivity(new Intent(Login1Activity.this, Login2Activity.class).
                            putExtra("sex", sex).
                            putExtra("city",city).
                            putExtra("img_head",img_head1).
                            putExtra("name",name1));
                    break;
                case R.id.ll_back:
                    finish();
                    break;

            }
        }
    };
}
