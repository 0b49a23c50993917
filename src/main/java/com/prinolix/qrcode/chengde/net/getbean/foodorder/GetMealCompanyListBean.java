/*
 * Parses the company list reply into id and name pairs. The list starts empty, so a reply without
 * one gives no companies rather than null.
 */
package com.prinolix.qrcode.chengde.net.getbean.foodorder;

import java.util.ArrayList;

/** The companies that meals are ordered for. */
public class GetMealCompanyListBean {

    private ArrayList<ListBean> list = new ArrayList<>();

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String companyId;
        private String companyName;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
