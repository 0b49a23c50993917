/*
 * Timer callback that never touches the pager itself, because views may only change on the main
 * thread. It posts the shared slideRunnable to the activity's handler.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

import java.util.TimerTask;

/** Runs on the Timer thread; hands each slide to the detail's main-thread handler. */
class ImageSlideTask extends TimerTask {
    private final ActivityFoodOrderCombodetail activity;

    ImageSlideTask(ActivityFoodOrderCombodetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.slideRunnable);
    }
}
