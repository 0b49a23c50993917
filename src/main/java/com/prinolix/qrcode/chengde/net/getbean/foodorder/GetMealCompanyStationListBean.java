/*
 * Parses one company's station list reply into id and name pairs. The list starts empty, so a
 * reply without one reads as no stations.
 */
package com.prinolix.qrcode.chengde.net.getbean.foodorder;

import java.util.ArrayList;

/** The stations of one company where meals are picked up. */
public class GetMealCompanyStationListBean {

    private ArrayList<ListBean> list = new ArrayList<>();

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String stationId;
        private String stationName;

        public String getStationId() {
            return stationId;
        }

        public String getStationName() {
            return stationName;
        }
    }
}
