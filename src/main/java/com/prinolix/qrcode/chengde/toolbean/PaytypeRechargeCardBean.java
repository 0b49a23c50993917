/*
 * Plain holder for one payment way: a payLevel group, plus the payWayCode and payWayName pair
 * under it, all as strings with unchecked getters and setters.
 */
package com.prinolix.qrcode.chengde.toolbean;

/**
 *  后台返回的 充值卡  支付方式 分支付类型 payLevel 具体 payWayCode-payWayName
 */

public class PaytypeRechargeCardBean {
    private String payLevel;
    private String payWayCode;
    private String payWayName;

    public String getPayLevel() {
        return payLevel;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
