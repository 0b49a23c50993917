/*
 * Holds one of the user's own meal orders as plain strings: content, contentid, eatmode, img,
 * iscomplete, name, price and time. FoodOrderComboMyselfRlAdapter reads these values to fill a
 * row. It maps iscomplete from the status codes "00", "01", "02", "03" and "99" to display text,
 * prefixes eatmode and time with labels, and loads img only when it is not empty.
 */
package com.prinolix.qrcode.chengde.toolbean.foodorder;

public class FoodOrderComboMyselfBean {

    private String content;
    private String contentid;
    private String eatmode;
    private String img;
    private String iscomplete;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setEatmode(String eatmode) {
        this.eatmode = eatmode;
    }

    public String getContent() {
        return content;
    }

    public String getContentid() {
        return contentid;
    }

    public String getEatmode() {
        return eatmode;
    }

    public String getImg() {
        return img;
    }

    public String getIscomplete() {
        return iscomplete;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIscomplete(String iscomplete) {
        this.iscomplete = iscomplete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows for instance
     * fields read inside methods.
     */
    private String name;
    private String price;
    private String time;
}
