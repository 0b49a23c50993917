/*
 * Holds a card number, a merchant order number and a nested payment parameter object whose only
 * value is the tn string, with plain getters and setters and no checks. A value left unset stays
 * null.
 */
package com.prinolix.qrcode.chengde.net.getbean.payunity;

public class UnionBean {

    private String cardNo;
    private String merchantOderNo;
    private PayParamBean payParam;

    public String getCardNo() {
        return cardNo;
    }

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMerchantOderNo(String merchantOderNo) {
        this.merchantOderNo = merchantOderNo;
    }

    public void setPayParam(PayParamBean payParam) {
        this.payParam = payParam;
    }

    /**
     * Static nested holder for the payment parameter block, so it can be created without an outer
     * UnionBean instance.
     */
    public static class PayParamBean {

        private String tn;

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }
    }
}
