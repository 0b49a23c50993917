/*
 * Holds a company's companyid and name as plain strings, with getters and setters.
 */
package com.prinolix.qrcode.chengde.toolbean.foodorder;

public class FoodOrderCompanyBean {
    private String companyid;
    private String name;

    public String getCompanyid() {
        return companyid;
    }

    public String getName() {
        return name;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
