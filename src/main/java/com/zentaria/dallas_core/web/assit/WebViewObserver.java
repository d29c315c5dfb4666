package com.zentaria.dallas_core.web.assit;

/**
 * What a screen hosting an ExtendedWebView is told of its page and browser events (both observer
 * sets); a true return means the screen handled the event.
 */
public interface WebViewObserver extends ExtendedWebViewClient.WebViewClientObserver, ExtendedWebChromeClient.ChromeClientObserver {
}
