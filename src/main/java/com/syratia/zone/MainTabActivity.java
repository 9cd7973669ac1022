package com.syratia.zone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syratia.zone.fragment.HomeFragment;
import com.syratia.zone.fragment.Message1Fragment;
import com.syratia.zone.fragment.Message2Fragment;
import com.syratia.zone.fragment.MyFragment;
import com.syratia.zone.fragment.YueHuiFragment;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Main screen after login: four bottom tabs (首页, 约会, 消息, 我的). The message tab holds the
 * conversations and the notifications behind a two-way switch. It also keeps the chat socket and
 * turns every pushed message into the "com.syratia.zone.contentmsg" broadcast.
 */
public class MainTabActivity extends BaseActivity {

    HomeFragment homeFragment = new HomeFragment();
    YueHuiFragment yueHuiFragment = new YueHuiFragment();
    Message1Fragment message1Fragment = new Message1Fragment();
    Message2Fragment message2Fragment = new Message2Fragment();
    MyFragment myFragment = new MyFragment();

    TextView[] tabs;
    Fragment[] tabFragments;
    TextView tv_message1, tv_message2;
    View ll_message, v_dot;
    /**
     * Shown fragment of the message area: message1Fragment or message2Fragment.
     */
    Fragment messageFragment = message1Fragment;
    int tab = 0;
    WebSocketClient socket;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_maintab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication.addActivity(this);
        initView();
        initEvent();
        initDatas();
        connectSocket();
    }

    @Override
    public void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab1), (TextView) findViewById(R.id.tv_tab2),
                (TextView) findViewById(R.id.tv_tab3), (TextView) findViewById(R.id.tv_tab4)};
        tabFragments = new Fragment[]{homeFragment, yueHuiFragment, null, myFragment};
        tv_message1 = (TextView) findViewById(R.id.tv_message1);
        tv_message2 = (TextView) findViewById(R.id.tv_message2);
        ll_message = findViewById(R.id.ll_message);
        v_dot = findViewById(R.id.v_dot);
        // Must be set before message1Fragment resumes: its chat list load reports "1" (unread
        // messages) or "2" (none) through it.
        message1Fragment.setClickListener(new Message1Fragment.SetClickLis() {
            @Override
            public void setClick(String state) {
                if (state.equals("1")) {
                    v_dot.setVisibility(View.VISIBLE);
                } else if (state.equals("2")) {
                    v_dot.setVisibility(View.GONE);
                }
            }
        });
        // All fragments are added at once, so the message list (and its unread mark) loads without
        // the message tab being opened; showTab then hides all but the first tab.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, homeFragment)
                .add(R.id.fl_content, yueHuiFragment)
                .add(R.id.fl_content, myFragment)
                .add(R.id.fl_message, message1Fragment)
                .add(R.id.fl_message, message2Fragment).hide(message2Fragment)
                .commit();
        showTab(0);
    }

    @Override
    public void initEvent() {
        for (TextView tv : tabs) {
            tv.setOnClickListener(listener);
        }
        tv_message1.setOnClickListener(listener);
        tv_message2.setOnClickListener(listener);
    }

    /**
     * Reloads the data of the tab on screen (MyFragment's rl_up and each tab switch call it). In
     * onCreate the tabs have no views yet and load themselves.
     */
    @Override
    public void initDatas() {
        Fragment f = tab == 2 ? messageFragment : tabFragments[tab];
        if (f.getView() != null) {
            ((BaseFragment) f).initDatas();
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tab1:
                    showTab(0);
                    break;
                case R.id.tv_tab2:
                    showTab(1);
                    break;
                case R.id.tv_tab3:
                    showTab(2);
                    break;
                case R.id.tv_tab4:
                    showTab(3);
                    break;
                case R.id.tv_message1:
                    showMessage(message1Fragment, message2Fragment);
                    break;
                case R.id.tv_message2:
                    showMessage(message2Fragment, message1Fragment);
                    break;
            }
        }
    };

    /**
     * Shows tab i (0 首页, 1 约会, 2 消息, 3 我的) and hides the other tabs.
     */
    void showTab(int i) {
        tab = i;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int k = 0; k < tabs.length; k++) {
            tabs[k].setTextColor(getResources().getColor(k == i ? R.color.cA61 : R.color.textColor));
            if (tabFragments[k] != null) {
                if (k == i) {
                    ft.show(tabFragments[k]);
                } else {
                    ft.hide(tabFragments[k]);
                }
            }
        }
        ft.commit();
        ll_message.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        // Shown tabs are never resumed again, so the page shown reloads here. The home tab's
        // initDatas only resets its sex filter, so it is left out.
        if (i != 0) {
            initDatas();
        }
    }

    void showMessage(Fragment show, Fragment hide) {
        messageFragment = show;
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
        tv_message1.setTextColor(getResources().getColor(show == message1Fragment ? R.color.cA61 : R.color.textColor));
        tv_message2.setTextColor(getResources().getColor(show == message2Fragment ? R.color.cA61 : R.color.textColor));
        initDatas();
    }

    public boolean getZaixian() {
        return homeFragment.getZaixian();
    }

    public String getCity() {
        return homeFragment.getCity();
    }

    /**
     * Joins the chat socket at the address the "client" endpoint gave (ws://host:port/chat) and
     * hands each pushed text on as the broadcast MessageChatActivity and Message1Fragment read.
     */
    void connectSocket() {
        if (cApplication.getWs() == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", cApplication.getToken());
        socket = new WebSocketClient(URI.create(cApplication.getWs()), headers) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(new Intent("com.syratia.zone.contentmsg").putExtra("message", message));
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
            }
        };
        socket.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            socket.close();
        }
    }
}
