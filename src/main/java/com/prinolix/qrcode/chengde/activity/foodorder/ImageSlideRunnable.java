/*
 * Posted to the main thread by ImageSlideTask, and reads and sets contentPager there. For example,
 * with 3 pictures, page 2 goes to (2+1)%3 = 0.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

/** Moves the detail's picture pager on by one page, from the last back to the first. */
class ImageSlideRunnable implements Runnable {
    private final ActivityFoodOrderCombodetail activity;

    ImageSlideRunnable(ActivityFoodOrderCombodetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentPager.setCurrentItem((activity.contentPager.getCurrentItem() + 1) % activity.contentPager.getAdapter().getCount());
    }
}
