/*
 * Base of the food-order list tabs. It inflates the list layout, gives a vertical RecyclerView the
 * subclass's adapter, shows the activity's loading dialog and lets the subclass send its request.
 * Replies come back through the ListCallback methods, which always hide the loading dialog first.
 * A "01" reply's data at index 2 then goes to fill, and any other code goes to the activity's
 * handler. Subclasses supply createAdapter, request and fill, and activity is set before any of
 * them runs.
 */
package com.prinolix.qrcode.chengde.fragment.foodorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.activity.foodorder.ActivityFoodOrderMain;
import com.prinolix.qrcode.chengde.data.remote.request.FoodListRequest;

import java.util.ArrayList;

/** A food-order tab: a list the app server answers, loaded behind the activity's loading dialog. */
abstract class FoodOrderListFragment extends Fragment implements FoodListRequest.ListCallback {

    protected ActivityFoodOrderMain activity;

    protected abstract RecyclerView.Adapter<?> createAdapter();

    protected abstract void request(FoodListRequest request);

    /** Shows the list of a "01" reply's data. */
    protected abstract void fill(String data);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_foodorder_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is ActivityFoodOrderMain; any other host throws
        // ClassCastException here.
        activity = (ActivityFoodOrderMain) getActivity();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_foodorder);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created after activity is set, so subclasses may use activity inside
        // createAdapter.
        list.setAdapter(createAdapter());
        activity.showLoading();
        request(new FoodListRequest(activity, this));
    }

    @Override
    public void onListReply(ArrayList<String> response) {
        activity.hideLoading();
        // Any exception shows the generic error dialog instead of crashing, whether it comes from
        // parsing in fill or from a reply with fewer than three items.
        try {
            if (response.get(0).equals("01")) {
                fill(response.get(2));
            } else {
                activity.checkAllUpadate(response.get(0), response);
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void onListError(String error) {
        activity.hideLoading();
        // A transport failure shows the app's fixed request-failure message; the error text is not
        // shown.
        activity.showExceptionAlertDialog(getString(R.string.app_request_exception_msg));
    }
}
