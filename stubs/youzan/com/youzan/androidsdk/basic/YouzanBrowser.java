// Plain stand-in for service Youzan shop SDK (com.youzan.androidsdk) for this app: the shop browser is a plain WebView
// without the shop's JavaScript bridge. sync() keeps the login for the process, sharePage() hands
// the page's title and address to the share subscribers, and the login subscribers hear from the
// page only through callAuth().
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {
    private final List<Event> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YouzanBrowser subscribe(Event event) {
        if (event != null) {
            events.add(event);
        }
        return this;
    }

    public void sync(YouzanToken token) {
        YouzanSDK.sync(token);
    }

    /** The app has no login to give: the page stays logged out. */
    public void syncNot() {
        YouzanSDK.sync(null);
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel();
        model.setTitle(getTitle());
        model.setLink(getUrl());
        // The description and image are always empty in this stub, unlike the shop SDK, which
        // takes the share data from the page.
        model.setDesc("");
        model.setImgUrl("");
        for (Event event : new ArrayList<>(events)) {
            if (event instanceof AbsShareEvent) {
                ((AbsShareEvent) event).call(getContext(), model);
            }
        }
    }

    /** The page asks for a login (needLogin) or for the login state. */
    public void callAuth(boolean needLogin) {
        for (Event event : new ArrayList<>(events)) {
            if (event instanceof AbsAuthEvent) {
                ((AbsAuthEvent) event).call(getContext(), needLogin);
            }
        }
    }
}
