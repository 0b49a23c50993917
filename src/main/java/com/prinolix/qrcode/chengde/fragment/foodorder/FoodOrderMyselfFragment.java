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
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderMain;
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderPay;
import com.prinolix.qrcode.chengde.data.JsonUtils;
import com.prinolix.qrcode.chengde.data.remote.request.FoodListRequest;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetOrderListBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderComboMyselfBean;
import com.prinolix.qrcode.chengde.view.adapter.FoodOrderComboMyselfRlAdapter;
import com.prinolix.qrcode.chengde.view.adapter.holder.FoodOrderComboMyselfRlHolder;

import java.util.ArrayList;

/** 订餐"我的": the signed-in phone's orders; a tap on an unpaid one opens its pay screen. */
public class FoodOrderMyselfFragment extends Fragment implements FoodListRequest.ListCallback,
        FoodOrderComboMyselfRlHolder.MyItemClickListener {

    private ActivityFoodOrderMain activity;
    private FoodOrderComboMyselfRlAdapter adapter;
    private ArrayList<FoodOrderComboMyselfBean> orders = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_foodorder_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ActivityFoodOrderMain) getActivity();
        adapter = new FoodOrderComboMyselfRlAdapter(activity);
        adapter.setFoodOrderComboList(orders);
        adapter.setItemClickListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_foodorder);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.showLoading();
        new FoodListRequest(activity, this).requestOrders(activity.sharePreferenceLogin.getLoginPhone());
    }

    @Override
    public void onListReply(ArrayList<String> response) {
        activity.hideLoading();
        try {
            if (!response.get(0).equals("01")) {
                activity.checkAllUpadate(response.get(0), response);
                return;
            }
            orders.clear();
            Gson gson = new Gson();
            for (GetOrderListBean.ListBean order : JsonUtils.fromJson(response.get(2), new GetOrderListBean()).getList()) {
                FoodOrderComboMyselfBean bean = new FoodOrderComboMyselfBean();
                bean.setContent(gson.toJson(order));
                bean.setContentid(order.getOrderId());
                bean.setName(order.getMealInfo().getTitle());
                bean.setPrice(FoodOrderHomeFragment.yuan(order.getAmount()));
                bean.setEatmode(getString(R.string.foodorder_pay_bootomtitle_eatmode_tangshi));
                bean.setImg(order.getMealInfo().getMealInfoPictureList() == null || order.getMealInfo().getMealInfoPictureList().isEmpty()
                        ? "" : order.getMealInfo().getMealInfoPictureList().get(0).getPictureUrl());
                bean.setIscomplete(order.getOrderStatus());
                bean.setTime(order.getCreateTime());
                orders.add(bean);
            }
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
        FoodOrderComboMyselfBean order = orders.get(position);
        if (order.getIscomplete().equals("00")) {
            Intent intent = new Intent(activity, ActivityFoodOrderPay.class);
            intent.putExtra("info", order.getContent());
            intent.putExtra("way", "order");
            startActivity(intent);
        }
    }
}
