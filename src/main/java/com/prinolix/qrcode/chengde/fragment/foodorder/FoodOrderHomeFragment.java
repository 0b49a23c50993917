/*
 * Shows the meals the server answers and opens a meal's detail screen on a tap. The base list
 * fragment sends the meal request, then passes the reply's data to fill. fill parses the meals,
 * turns each one into a row with its title, price in yuan and first picture, and gives the rows to
 * the adapter. The parsed meals stay in a field so onItemClick can serialize the one at the tapped
 * position. Rows and meals come from the same loop, so both share one index order.
 */
package com.prinolix.qrcode.chengde.fragment.foodorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderCombodetail;
import com.prinolix.qrcode.chengde.data.JsonUtils;
import com.prinolix.qrcode.chengde.data.remote.request.FoodListRequest;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetMealListBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderComboBean;
import com.prinolix.qrcode.chengde.view.adapter.FoodOrderComboRlAdapter;
import com.prinolix.qrcode.chengde.view.adapter.holder.FoodOrderComboRlHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

/** 订餐首页: the server's meals; a tap opens the meal's detail with the meal as JSON in "info". */
public class FoodOrderHomeFragment extends FoodOrderListFragment implements FoodOrderComboRlHolder.MyItemClickListener {

    private FoodOrderComboRlAdapter adapter;
    /**
     * In the same order as the adapter's rows, so a row position indexes straight into it; empty
     * until the first fill.
     */
    private ArrayList<GetMealListBean.ListBean> meals = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The base class sets activity in onViewCreated before it calls createAdapter, so the
        // adapter gets a non-null context here.
        adapter = new FoodOrderComboRlAdapter(activity);
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected void request(FoodListRequest request) {
        request.requestMeals();
    }

    @Override
    protected void fill(String data) {
        // The whole list is replaced; meals from an earlier reply are dropped.
        meals = JsonUtils.fromJson(data, new GetMealListBean()).getList();
        ArrayList<FoodOrderComboBean> combos = new ArrayList<>();
        for (GetMealListBean.ListBean meal : meals) {
            FoodOrderComboBean combo = new FoodOrderComboBean();
            combo.setName(meal.getTitle());
            combo.setPrice(yuan(meal.getFullPrice()));
            // A meal with a null or empty picture list gets an empty image string instead of an
            // index error.
            combo.setImg(meal.getMealInfoPictureList() == null || meal.getMealInfoPictureList().isEmpty()
                    ? "" : meal.getMealInfoPictureList().get(0).getPictureUrl());
            combos.add(combo);
        }
        // Each fill hands the adapter a new row list, then redraws every row.
        adapter.setFoodOrderComboList(combos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ActivityFoodOrderCombodetail.class);
        // The whole meal goes to the detail screen as JSON under "info"; position is a row index,
        // and rows were built one for one from meals.
        intent.putExtra("info", new Gson().toJson(meals.get(position)));
        startActivity(intent);
    }

    /** A price in cents as shown: "1250" gives ¥12.50. */
    public static String yuan(String cents) {
        // Dividing by 100 always gives a finite decimal, so BigDecimal.divide needs no rounding
        // here; the result is then formatted to two places, e.g. "5" gives 0.05 and "¥0.05". A
        // string that is not a number makes the BigDecimal constructor throw
        // NumberFormatException.
        return "¥" + String.format("%.2f", new BigDecimal(cents).divide(new BigDecimal(100)).doubleValue());
    }
}
