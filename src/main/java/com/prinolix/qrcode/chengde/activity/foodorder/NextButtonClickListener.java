/*
 * Starts ActivityFoodOrderPay with the meal JSON under "info" and "detail" under "way". The JSON
 * string is passed on unchanged.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The detail's "next": opens the pay screen on the same meal JSON, way "detail". */
class NextButtonClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String mealInfo;

    NextButtonClickListener(Activity activity, String mealInfo) {
        this.activity = activity;
        this.mealInfo = mealInfo;
    }

    @Override
    public void onClick(View v) {
        // The stored activity serves both as the intent's context and as the one that starts it.
        Intent intent = new Intent(activity, ActivityFoodOrderPay.class);
        intent.putExtra("info", mealInfo);
        intent.putExtra("way", "detail");
        activity.startActivity(intent);
    }
}
