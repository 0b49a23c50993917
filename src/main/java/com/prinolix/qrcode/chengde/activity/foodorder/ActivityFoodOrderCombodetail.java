/*
 * Shows one meal passed in as JSON under the "info" extra: its title, its description, its price
 * converted to yuan, and its pictures in a pager that a timer advances. onCreatebindView finds the
 * views and onCreateInitView fills them, so the first must have run before the second writes to
 * them. onCreateInitView also starts the slide timer, and onDestroy cancels it. The next button's
 * listener receives the raw JSON string, not the parsed bean.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.data.JsonUtils;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetMealListBean;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;
import com.prinolix.qrcode.chengde.view.adapter.NormalPagerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityFoodOrderCombodetail extends NormalTitleActivity {

    private TextView foodNameTitle;
    private TextView foodPriceTitle;
    private Button nextButton;

    private TextView payFoodName;
    private TextView payFoodPrice;
    private TextView detailText;


    private NormalPagerAdapter pagerAdapter;

    ViewPager contentPager;
    Timer timer;
    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        foodNameTitle = (TextView)findViewById(R.id.tv_foodname_title);
        foodPriceTitle = (TextView)findViewById(R.id.tv_foodprice_title);
        nextButton = (Button)findViewById(R.id.btn_tonext);

        payFoodName = (TextView)findViewById(R.id.tv_food_name_pay);
        payFoodPrice = (TextView)findViewById(R.id.tv_food_price_pay);

        detailText = (TextView)findViewById(R.id.tv_detail);
        contentPager = (ViewPager)findViewById(R.id.vp_foodcontent);

    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_foodorder_combodetail);
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
        setTitle(getString(R.string.foodorder_title));
    }
    /**
     * An empty bean is passed to JsonUtils.fromJson together with the JSON, and the returned bean
     * replaces this one; startImageSlide reads the replacement.
     */
    GetMealListBean.ListBean meal = new GetMealListBean.ListBean();
    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();

        String mealInfo = getIntent().getStringExtra("info");
        meal = JsonUtils.fromJson(mealInfo,meal);
        foodNameTitle.setText(meal.getTitle());

        // getFullPrice holds the price in hundredths of a yuan. For "1250": 1250 / 100 = 12.5,
        // which is formatted with two decimals as "¥12.50". Dividing by 100 always gives a
        // terminating decimal, so divide without a rounding mode does not throw.
        BigDecimal b1 = new BigDecimal(meal.getFullPrice());
        BigDecimal b2 = new BigDecimal(100);
        String foodvalueyuan = b1.divide(b2).toString();
        foodPriceTitle.setText("¥" + String.format("%.2f", Double.parseDouble(foodvalueyuan)));
        payFoodName.setText(meal.getTitle());
        payFoodPrice.setText("¥" + String.format("%.2f", Double.parseDouble(foodvalueyuan)));
        detailText.setText(meal.getMealDesc());

        startImageSlide();
        nextButton.setOnClickListener(new NextButtonClickListener(ActivityFoodOrderCombodetail.this,mealInfo));
    }

    private void startImageSlide(){
        pagerAdapter = new NormalPagerAdapter(ActivityFoodOrderCombodetail.this);
        contentPager.setAdapter(pagerAdapter);
        ArrayList<GetMealListBean.ListBean.MealInfoPictureListBean> imageList = meal.getMealInfoPictureList();
        // With no pictures, whether the list is null or empty, the adapter is handed null.
        if (imageList==null || imageList.size() == 0){
            pagerAdapter.setImageList(null);
            pagerAdapter.notifyDataSetChanged();
        }else{
            ArrayList<String> imagelist_imgurl = new ArrayList<>();
            for (int i = 0;i<imageList.size();i++){
                imagelist_imgurl.add(imageList.get(i).getPictureUrl());
            }
            pagerAdapter.setImageList(imagelist_imgurl);
            pagerAdapter.notifyDataSetChanged();
        }

        // The task first runs 3000 ms after scheduling and then every 3000 ms on the Timer's own
        // thread. A TimerTask can be scheduled only once, so this method may run only once per
        // activity instance.
        if (timer==null)
            timer = new Timer();
        timer.schedule(slideTask,3000,3000);
    }
    /**
     * These initialisers run when the activity is constructed. So slideTask exists before
     * startImageSlide schedules it, and the Handler is bound to the looper of the constructing
     * thread.
     */
    TimerTask slideTask = new ImageSlideTask(ActivityFoodOrderCombodetail.this);
    Handler handler = new Handler();
    Runnable slideRunnable = new ImageSlideRunnable(ActivityFoodOrderCombodetail.this);



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the task and the timer stops further slides once the activity is
        // destroyed.
        slideTask.cancel();
        timer.cancel();
        slideTask = null;
        timer = null;
    }
}
