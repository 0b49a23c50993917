/*
 * Shows meal combos in a RecyclerView with name, price and photo per row, inflated from
 * item_foodorder_combo. The caller passes the list through setFoodOrderComboList and then
 * refreshes the adapter. Each holder takes the click listener when it is created, so the listener
 * must be set before rows exist. Images load through Picasso with caches skipped, and the default
 * logo is used when a combo has no image URL.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderComboBean;
import com.prinolix.qrcode.chengde.view.adapter.holder.FoodOrderComboRlHolder;

import java.util.ArrayList;

public class FoodOrderComboRlAdapter extends RecyclerView.Adapter<FoodOrderComboRlHolder> {
    private Activity context;

    public FoodOrderComboRlAdapter(Activity context) {
        this.context = context;
    }

    private ArrayList<FoodOrderComboBean> foodOrderComboBeans;

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be attached before any list
        // is set.
        if (foodOrderComboBeans != null && foodOrderComboBeans.size() > 0)
            return foodOrderComboBeans.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not tied to a combo.
        return position;
    }

    public void setFoodOrderComboList(ArrayList<FoodOrderComboBean> foodOrderComboBeans) {
        // Only stores the reference; nothing is refreshed until the caller notifies the adapter.
        this.foodOrderComboBeans = foodOrderComboBeans;
    }

    private FoodOrderComboRlHolder.MyItemClickListener mItemClickListener;

    public void setItemClickListener(FoodOrderComboRlHolder.MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    @Override
    public FoodOrderComboRlHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foodorder_combo, viewGroup, false);
        // The listener current at this moment is captured into the holder.
        return new FoodOrderComboRlHolder(mView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(FoodOrderComboRlHolder holder, int position) {
        holder.tv_food_name.setText(foodOrderComboBeans.get(position).getName());
        holder.tv_food_price.setText(foodOrderComboBeans.get(position).getPrice());

        // The combo at this position is read three times; the list must not change in between.
        if (!TextUtils.isEmpty(foodOrderComboBeans.get(position).getImg())) {
            Picasso.with(context)
                    .load(foodOrderComboBeans.get(position).getImg())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.frg_home_news_defultlogo)
                    .error(R.drawable.frg_home_news_defultlogo)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .into(holder.iv_food_photo);
        } else {
            // An empty URL shows the default logo directly, without a Picasso request.
            holder.iv_food_photo.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.frg_home_news_defultlogo));
        }
    }
}
