// Plain stand-in for service BeeCloud payment SDK (beecloudpaysdk, cn.beecloud) for this app: there is no payment server. Access checks
// answer "not bought" (code 10000, status false), gold-coin and order payments fail, and the charge list is
// unavailable; answers arrive on the main thread. Only a test's own call to setPaidAnswer(true)
// makes access checks answer "bought" and payments succeed.
package beecloudpaysdk.utils.net;

import android.os.Handler;
import android.os.Looper;

public class PayDataInvokeUtils {
    public static final String ERROR_NO_SERVICE = "payment service not available";

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static volatile boolean sPaidAnswer;
    private static String sPrivateKey;
    private static String sIv;
    private static String sAppKey;

    /** For tests only: whether access checks and payments answer as paid. */
    public static void setPaidAnswer(boolean paid) {
        sPaidAnswer = paid;
    }

    public static void initPublicParams(String privateKey, String iv, String appKey) {
        sPrivateKey = privateKey;
        sIv = iv;
        sAppKey = appKey;
    }

    /** Whether the user has bought goodsId: {"code":10000,"data":{"goods_id":..,"status":bool}}. */
    public static void userGainAccess(String platform, String goodsId, String tenantId, String userId, final OkHttpCallBack callBack) {
        final String answer = "{\"code\":10000,\"message\":\"ok\",\"data\":{\"goods_id\":" + quote(goodsId)
                + ",\"status\":" + sPaidAnswer + "}}";
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(answer);
            }
        });
    }

    /** The gold-coin charge packages of cpsId. */
    public static void getChargeMoney(String cpsId, final OkHttpCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(ERROR_NO_SERVICE);
            }
        });
    }

    /** Pays goodsId with the user's gold coins. */
    public static void payGoldCoins(String userId, String source, String cpsId, String goodsId, String tenantId, int type, final OkHttpCallBack callBack) {
        answerPayment(callBack);
    }

    /** Pays goodsId (price yuan) through a pay channel such as WeChat or Alipay. */
    public static void payOrder(String channel, String userId, String source, String cpsId, String goodsId, String price, String tenantId, final OkHttpCallBack callBack) {
        answerPayment(callBack);
    }

    /** A payment is refused unless a test has set the paid answer. */
    private static void answerPayment(final OkHttpCallBack callBack) {
        final boolean paid = sPaidAnswer;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onSuccess("{\"code\":\"10000\",\"message\":\"ok\"}");
                } else {
                    callBack.onFailed(ERROR_NO_SERVICE);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return org.json.JSONObject.quote(value);
    }
}
