/*
 * Opens the "url" extra in a WebView and puts the loaded page's title in the title bar; the back
 * control closes the screen. The client is set in initView before initDatas calls loadUrl, so the
 * first page and every link after it go through onPageFinished.
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;

/**
 * Shows the page of the "url" extra in a WebView; the title bar shows the page's title.
 */
public class WebX5Activity extends BaseActivity {

    CApplication cApplication;
    WebView webView;
    TextView tv_title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webx5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Links open inside this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When the page has no title, the bar keeps whatever text it already showed.
                if (view.getTitle() != null) {
                    tv_title.setText(view.getTitle());
                }
            }
        });
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded, and the title bar keeps its layout text.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
