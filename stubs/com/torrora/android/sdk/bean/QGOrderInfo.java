/*
 * Stand-in for the QuickGame SDK (sign-in and billing, not rebuilt here): a bean that
 * QuickGameManager hands ThirdPlatform or takes from it.
 */
package com.torrora.android.sdk.bean;

public class QGOrderInfo {
    private String productOrderId;
    private String orderSubject;
    private double amount;
    private String goodsId;
    private String extrasParams;
    private String suggestCurrency;
    private String callbackURL;

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setSuggestCurrency(String suggestCurrency) {
        this.suggestCurrency = suggestCurrency;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    @Override
    public String toString() {
        return productOrderId + " " + goodsId + " " + orderSubject + " " + amount + " " + suggestCurrency + " " + callbackURL;
    }
}
