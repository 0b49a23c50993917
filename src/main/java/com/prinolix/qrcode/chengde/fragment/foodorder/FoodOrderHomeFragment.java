package com.prinolix.qrcode.chengde.fragment.foodorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderCombodetail;
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderMain;
import com.prinolix.qrcode.chengde.data.JsonUtils;
import com.prinolix.qrcode.chengde.data.remote.request.FoodListRequest;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetMealListBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderComboBean;
import com.prinolix.qrcode.chengde.view.adapter.FoodOrderComboRlAdapter;
import com.prinolix.qrcode.chengde.view.adapter.holder.FoodOrderComboRlHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

/** 订餐首页: the server's meals; a tap opens the meal's detail with the meal as JSON in "info". */
public class FoodOrderHomeFragment extends Fragment implements FoodListRequest.ListCallback,
        FoodOrderComboRlHolder.MyItemClickListener {

    private ActivityFoodOrderMain activity;
    private FoodOrderComboRlAdapter adapter;
    private ArrayList<GetMealListBean.ListBean> meals = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_foodorder_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ActivityFoodOrderMain) getActivity();
        adapter = new FoodOrderComboRlAdapter(activity);
        adapter.setItemClickListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_foodorder);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.showLoading();
        new FoodListRequest(activity, this).requestMeals();
    }

    @Override
    public void onListReply(ArrayList<String> response) {
        activity.hideLoading();
        try {
            if (!response.get(0).equals("01")) {
                activity.checkAllUpadate(response.get(0), response);
                return;
            }
            meals = JsonUtils.fromJson(response.get(2), new GetMealListBean()).getList();
            ArrayList<FoodOrderComboBean> combos = new ArrayList<>();
            for (GetMealListBean.ListBean meal : meals) {
                FoodOrderComboBean combo = new FoodOrderComboBean();
                combo.setName(meal.getTitle());
                combo.setPrice(yuan(meal.getFullPrice()));
                combo.setImg(meal.getMealInfoPictureList() == null || meal.getMealInfoPictureList().isEmpty()
                        ? "" : meal.getMealInfoPictureList().get(0).getPictureUrl());
                combos.add(combo);
            }
            adapter.setFoodOrderComboList(combos);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void onListError(String error) {
        activity.hideLoading();
        activity.showExceptionAlertDialog(getString(R.string.app_request_exception_msg));
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ActivityFoodOrderCombodetail.class);
        intent.putExtra("info", new Gson().toJson(meals.get(position)));
        startActivity(intent);
    }

    /** A price in cents as shown: "1250" gives ¥12.50. */
    public static String yuan(String cents) {
        return "¥" + String.format("%.2f", new BigDecimal(cents).divide(new BigDecimal(100)).doubleValue());
    }
}
