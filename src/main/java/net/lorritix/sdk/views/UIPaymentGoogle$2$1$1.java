package net.lorritix.sdk.views;

class UIPaymentGoogle$2$1$1 implements java.lang.Runnable {
    
    final UIPaymentGoogle$2$1 outer;
    
    UIPaymentGoogle$2$1$1(UIPaymentGoogle$2$1 outer) {
        this.outer = outer;
    }
    
    public void run()
    {
        UIPaymentGoogle.mDialog.dismiss();
    }
}
