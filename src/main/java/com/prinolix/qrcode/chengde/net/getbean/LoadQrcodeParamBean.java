/*
 * Holds the city's QR-code parameters read from stored JSON. Every field starts empty, so a
 * missing key reads as "" and never as null.
 */
package com.prinolix.qrcode.chengde.net.getbean;

/**
 * The city's QR-code parameters, stored as JSON. The nested config starts out empty, not null, so
 * a fresh install with nothing stored still reads "".
 */
public class LoadQrcodeParamBean {

    private CityQrParamConfigBean cityQrParamConfig = new CityQrParamConfigBean();

    public CityQrParamConfigBean getCityQrParamConfig() {
        return cityQrParamConfig;
    }

    public static class CityQrParamConfigBean {

        private String paramVersion = "";
        private String qrPayType = "";

        public String getParamVersion() {
            return paramVersion;
        }

        public String getQrPayType() {
            return qrPayType;
        }
    }
}
