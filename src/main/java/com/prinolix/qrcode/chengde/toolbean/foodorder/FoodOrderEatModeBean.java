/*
 * Pairs an eat mode's shown name with its meal type code. Both are plain fields that stay null
 * until set.
 */
package com.prinolix.qrcode.chengde.toolbean.foodorder;

/** An eat mode of the pay screen's picker: its name and the meal type sent with the order. */
public class FoodOrderEatModeBean {
    private String name;
    private String mealType;

    public String getName() {
        return name;
    }

    public String getMealType() {
        return mealType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }
}
