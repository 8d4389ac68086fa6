// Stand-in for AgentWeb (com.just.agentweb): the page's WebViewClient, given to the builder.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
