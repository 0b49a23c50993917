/*
 * Holds the card info the server answers for the signed-in phone: card number, platform user id,
 * status code and bound pay ways. Every field starts empty, so a reply that leaves one out reads
 * as "" or an empty list.
 */
package com.prinolix.qrcode.chengde.net.getbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The QR card of the signed-in phone, as the server's card info answers it. cardStatus: "0" not
 * opened, "1" in order, "2" balance unusable, "3" arrears, "4" deposit owed.
 */
public class QrcodeStatusBean {

    private String cardNo = "";
    private String platformUserId = "";
    private String cardStatus = "";
    /**
     * One entry per bound pay way; an empty list means the reply named none.
     */
    private List<BindWayBean> bindWay = new ArrayList<>();

    public String getCardNo() {
        return cardNo;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public List<BindWayBean> getBindWay() {
        return bindWay;
    }

    /** A pay way bound to the card; "00" pays from the card's balance. */
    public static class BindWayBean {

        private String payWayCode = "";

        public String getPayWayCode() {
            return payWayCode;
        }
    }
}
