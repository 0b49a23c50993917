/*
 * One home-list row, filled by FoodOrderHomeFragment.fill. The price is already formatted text
 * such as "¥12.50", and the image is "" when the meal has no picture.
 */
package com.prinolix.qrcode.chengde.toolbean.foodorder;

/** One meal of the home list: title, price in yuan as shown, first picture. */
public class FoodOrderComboBean {
    private String name;
    private String price;
    private String img;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
