// Stand-in for AgentWeb (com.just.agentweb): a WebView (and, with useDefaultIndicator, a thin
// progress bar over it) added to the given parent. The creator, URL loader, JS interface holder
// and lifecycle that the library hands out separately are all this one object here.
package com.just.agentweb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;
    private final View root;

    private AgentWeb(WebView webView, View root) {
        this.webView = webView;
        this.root = root;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireContext());
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public void addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
        webView.destroy();
    }

    public static class Builder {
        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private WebChromeClient chromeClient = new WebChromeClient();
        private WebViewClient webViewClient = new WebViewClient();
        private AgentWeb agentWeb;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder createAgentWeb() {
            // The WebView keeps its default settings, so JavaScript stays off, unlike AgentWeb,
            // whose default settings turn JavaScript on.
            WebView webView = new WebView(context);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(chromeClient);
            FrameLayout root = new FrameLayout(context);
            root.addView(webView);
            if (indicator) {
                chromeClient.indicator = new ProgressBar(context, null,
                        android.R.attr.progressBarStyleHorizontal);
                root.addView(chromeClient.indicator, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.round(3 * context.getResources().getDisplayMetrics().density)));
            }
            parent.addView(root, params);
            agentWeb = new AgentWeb(webView, root);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }
}
