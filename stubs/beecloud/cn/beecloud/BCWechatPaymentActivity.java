// Plain stand-in for service BeeCloud payment SDK (beecloudpaysdk, cn.beecloud) for this app: the screen WeChat returns to after a
// payment. No payment is ever started here, so there is no result to hand on: it closes at once.
package cn.beecloud;

import android.app.Activity;
import android.os.Bundle;

public class BCWechatPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
