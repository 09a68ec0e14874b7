/*
 * Web view for ad pages that adds a JavaScript module named "xblocal" during setup. The module
 * exposes a close method that answers the page with an empty JSON result and then tells the
 * listener to close. setup must run before a page can call close, because the module is registered
 * there. setUrl also records the URL in currentUrl after the base class has handled it.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;

import unnamed.BaseJsModule;
import unnamed.BaseWebView;
import unnamed.JsCall;
import unnamed.JsMethod;
import unnamed.JsModule;
import unnamed.JsResult;

public class AdWebView extends BaseWebView {

    /**
     * Created together with the view, and registered under "xblocal" each time setup runs.
     */
    public final JsModule closeHandler = new CloseActionHandler();

    public AdWebView(Context context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setup(Activity activity, View webContainer, ProgressBar progressBar) {
        super.setup(activity, webContainer, progressBar);
        registerModule("xblocal", closeHandler);
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        currentUrl = url;
    }

    public static abstract class WebListener implements Listener {

    }

    private class CloseActionHandler extends BaseJsModule {
        /**
         * Does nothing when no listener is set, so the page's callback gets no reply then.
         * Otherwise the empty result is sent before the listener's onClose runs.
         */
        @JsMethod(name = "close", permission = 0) public void onClose(JsCall js) {
            if (AdWebView.this.listener != null) {
                JsResult response = JsResult.create(new JsonObject());
                js.getCallback().onResult(response);
                AdWebView.this.listener.onClose();
            }
        }
    }
}
