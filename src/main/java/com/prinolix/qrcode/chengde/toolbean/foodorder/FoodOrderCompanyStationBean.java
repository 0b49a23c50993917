/*
 * Holds a station's name and stationId as plain strings, with getters and setters.
 */
package com.prinolix.qrcode.chengde.toolbean.foodorder;

public class FoodOrderCompanyStationBean {
    private String name;
    private String stationId;

    public String getName() {
        return name;
    }

    public String getStationId() {
        return stationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
