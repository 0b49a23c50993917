/*
 * Lists the orders of the signed-in phone number and opens the pay screen for an unpaid one. The
 * request uses the phone that sign-in stored. fill parses the reply into row beans, and each bean
 * keeps its whole order as JSON so a tap can pass it on without parsing again. createAdapter gives
 * the adapter this same orders list object once. fill therefore clears and refills that list in
 * place and then notifies; it never hands over a new list.
 */
package com.prinolix.qrcode.chengde.fragment.foodorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderPay;
import com.prinolix.qrcode.chengde.data.JsonUtils;
import com.prinolix.qrcode.chengde.data.remote.request.FoodListRequest;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetOrderListBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderComboMyselfBean;
import com.prinolix.qrcode.chengde.view.adapter.FoodOrderComboMyselfRlAdapter;
import com.prinolix.qrcode.chengde.view.adapter.holder.FoodOrderComboMyselfRlHolder;

import java.util.ArrayList;

/** 订餐"我的": the signed-in phone's orders; a tap on an unpaid one opens its pay screen. */
public class FoodOrderMyselfFragment extends FoodOrderListFragment implements FoodOrderComboMyselfRlHolder.MyItemClickListener {

    private FoodOrderComboMyselfRlAdapter adapter;
    /**
     * Shared with the adapter by reference, so assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private ArrayList<FoodOrderComboMyselfBean> orders = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new FoodOrderComboMyselfRlAdapter(activity);
        adapter.setFoodOrderComboList(orders);
        adapter.setItemClickListener(this);
        return adapter;
    }

    @Override
    protected void request(FoodListRequest request) {
        // With no sign-in stored, the phone reads "" and is sent as it is.
        request.requestOrders(activity.sharePreferenceLogin.getLoginPhone());
    }

    @Override
    protected void fill(String data) {
        // Cleared in place rather than reassigned, so the adapter keeps seeing this list.
        orders.clear();
        Gson gson = new Gson();
        for (GetOrderListBean.ListBean order : JsonUtils.fromJson(data, new GetOrderListBean()).getList()) {
            FoodOrderComboMyselfBean bean = new FoodOrderComboMyselfBean();
            // The order's full JSON is kept so onItemClick can pass it to the pay screen as
            // "info".
            bean.setContent(gson.toJson(order));
            bean.setContentid(order.getOrderId());
            bean.setName(order.getMealInfo().getTitle());
            // The amount is in cents like a meal's price and is shown the same way, e.g. "800"
            // gives "¥8.00".
            bean.setPrice(FoodOrderHomeFragment.yuan(order.getAmount()));
            // Every row shows the same eat-mode text; nothing in the order chooses it.
            bean.setEatmode(getString(R.string.foodorder_pay_bootomtitle_eatmode_tangshi));
            bean.setImg(order.getMealInfo().getMealInfoPictureList() == null || order.getMealInfo().getMealInfoPictureList().isEmpty()
                    ? "" : order.getMealInfo().getMealInfoPictureList().get(0).getPictureUrl());
            // The raw order status is kept; onItemClick compares it with "00".
            bean.setIscomplete(order.getOrderStatus());
            bean.setTime(order.getCreateTime());
            orders.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        FoodOrderComboMyselfBean order = orders.get(position);
        // Only status "00" opens the pay screen; a tap on a row with any other status does
        // nothing.
        if (order.getIscomplete().equals("00")) {
            Intent intent = new Intent(activity, ActivityFoodOrderPay.class);
            intent.putExtra("info", order.getContent());
            // Besides the order JSON, this route marks itself with "way" set to "order".
            intent.putExtra("way", "order");
            startActivity(intent);
        }
    }
}
