package net.lorritix.sdk.views;

class UIPaymentGoogle$2 implements java.lang.Runnable {
    
    final UIPaymentGoogle outer;
    
    private final String productId;
    
    UIPaymentGoogle$2(UIPaymentGoogle outer, String productId) {
        this.outer = outer;
        this.productId = productId;
    }
    
    public void run()
    {
        net.lorritix.sdk.utils.DialogUtils.vDialogLoadingShowProcessing(UIPaymentGoogle.mActivity, false);
        org.json.JSONObject jsonObject = net.lorritix.sdk.server.APIConnector.orderGoogle(UIPaymentGoogle.mActivity,
                net.lorritix.sdk.utils.Utils.getSoapAccessToken(UIPaymentGoogle.mActivity), this.productId,
                net.lorritix.sdk.BamBooSDK.areaId, net.lorritix.sdk.BamBooSDK.roleId);
        UIPaymentGoogle.mActivity.runOnUiThread(new UIPaymentGoogle$2$1(this, jsonObject));
    }
}
