package net.lorritix.sdk.views;

class UIPaymentGoogle$2$1 implements java.lang.Runnable {
    
    final UIPaymentGoogle$2 outer;
    
    private final org.json.JSONObject jsonObject;
    
    UIPaymentGoogle$2$1(UIPaymentGoogle$2 outer, org.json.JSONObject jsonObject) {
        this.outer = outer;
        this.jsonObject = jsonObject;
    }
    
    public void run()
    {
        net.lorritix.sdk.utils.DialogUtils.vDialogLoadingDismiss();
        if (this.jsonObject != null) {
            try {
                String tokensing = this.jsonObject.getString("tokensing").trim();
                String time = this.jsonObject.getString("time");
                String status = this.jsonObject.getString("status");
                String msg = this.jsonObject.getString("msg");
                String order_info = this.jsonObject.getString("order_info");
                String Trans_ID = this.jsonObject.getString("Trans_ID");

                String Check = UIPaymentGoogle.MD5(new StringBuilder(String.valueOf(
                        UIPaymentGoogle.key
                )).append(order_info).append(time).toString()).trim();
                net.lorritix.sdk.utils.Logger.e("Trans_ID = " + Trans_ID + " | Check:" + Check);
                if (tokensing.equals(Check)) {
                    net.lorritix.sdk.utils.Logger.e("CALL GOOGLE PAY");
                    if (!net.lorritix.sdk.BamBooSDK.readyToPurchase) {
                        net.lorritix.sdk.utils.Logger.e("Billing not initialized.");
                        return;
                    }
                    net.lorritix.sdk.utils.Logger.e("Mua sản phẩm có ID là :" + order_info);
                    net.lorritix.sdk.BamBooSDK.BuyItem(order_info, Trans_ID);
                } else {
                    net.lorritix.sdk.utils.ToastUtils.vToastLong(UIPaymentGoogle.mActivity, msg);
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                net.lorritix.sdk.utils.ToastUtils.vToastErrorTryAgain(net.lorritix.sdk.views.UIPaymentGoogle.mActivity);
            }
        } else {
            net.lorritix.sdk.utils.ToastUtils.vToastErrorTryAgain(net.lorritix.sdk.views.UIPaymentGoogle.mActivity);
        }
        new android.os.Handler().postDelayed(new UIPaymentGoogle$2$1$1(this), 500L);
    }
}
