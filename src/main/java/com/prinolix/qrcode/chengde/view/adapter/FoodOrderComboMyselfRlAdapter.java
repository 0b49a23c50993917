/*
 * Shows the user's own meal orders in a RecyclerView. The caller passes the list through
 * setFoodOrderComboList, each row is inflated from item_foodorder_combo_myself, and
 * onBindViewHolder fills in name, price, dining mode, status text, order time and photo. The
 * status code is mapped to a string resource, and the paid state also gets its own color. The
 * click listener is handed to each holder when it is created, so it must be set before the rows
 * exist.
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
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderComboMyselfBean;
import com.prinolix.qrcode.chengde.view.adapter.holder.FoodOrderComboMyselfRlHolder;

import java.util.ArrayList;

public class FoodOrderComboMyselfRlAdapter extends RecyclerView.Adapter<FoodOrderComboMyselfRlHolder> {
    /**
     * The Activity supplies the status strings, the colors and the context for Picasso.
     */
    private Activity context;

    public FoodOrderComboMyselfRlAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Must be set before the RecyclerView asks for the count, because getItemCount calls size
     * without a null check.
     */
    private ArrayList<FoodOrderComboMyselfBean> foodOrderComboMyselfBeans;

    @Override
    public int getItemCount() {

        return foodOrderComboMyselfBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    public void setFoodOrderComboList(ArrayList<FoodOrderComboMyselfBean> foodOrderComboMyselfBeans) {
        // Only stores the reference; the caller must call notifyDataSetChanged to refresh the
        // rows.
        this.foodOrderComboMyselfBeans = foodOrderComboMyselfBeans;
    }

    private FoodOrderComboMyselfRlHolder.MyItemClickListener mItemClickListener;

    public void setItemClickListener(FoodOrderComboMyselfRlHolder.MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    @Override
    public FoodOrderComboMyselfRlHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foodorder_combo_myself, viewGroup, false);
        // The listener is read at creation time, so a listener set later does not reach holders
        // that already exist.
        return new FoodOrderComboMyselfRlHolder(mView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(FoodOrderComboMyselfRlHolder holder, int position) {
        FoodOrderComboMyselfBean foodOrderComboMyselfBean = foodOrderComboMyselfBeans.get(position);
        holder.tv_food_name.setText(foodOrderComboMyselfBean.getName());
        holder.tv_food_price.setText(foodOrderComboMyselfBean.getPrice());
        holder.tv_eatmode.setText("就餐方式:  " + foodOrderComboMyselfBean.getEatmode());

        String tv_iscomplete_text = foodOrderComboMyselfBean.getIscomplete();
        // The theme color is reset on every bind because a recycled holder may still carry the
        // paid color from an earlier row.
        holder.tv_iscomplete.setTextColor(DrawableUtils.getColor(context, R.color.app_theme));
        // 00:未支付 01:已支付 02:已取餐 03:已退单 99:支付失败
        if (tv_iscomplete_text.equals("00")) {
            tv_iscomplete_text = context.getString(R.string.foodorder_order_status_nopay);
            //已支付
        } else if (tv_iscomplete_text.equals("01")) {
            holder.tv_iscomplete.setTextColor(DrawableUtils.getColor(context, R.color.foodorder_theme));
            tv_iscomplete_text = context.getString(R.string.foodorder_order_status_pay);
            //已取餐
        } else if (tv_iscomplete_text.equals("02")) {
            tv_iscomplete_text = context.getString(R.string.foodorder_order_status_getfood);
        }
        //已退餐
        else if (tv_iscomplete_text.equals("03")) {
            tv_iscomplete_text = context.getString(R.string.foodorder_order_status_refundfood);
        }
        //支付失败
        else if (tv_iscomplete_text.equals("99")) {
            tv_iscomplete_text = context.getString(R.string.foodorder_order_status_payfaild);
        }


        holder.tv_iscomplete.setText(tv_iscomplete_text);
        holder.tv_time.setText("下单时间:  "+foodOrderComboMyselfBean.getTime());
        // Picasso skips both memory and network caches, so the image is fetched again on each
        // bind. fit with centerCrop scales the image to the measured view, and RGB_565 uses two
        // bytes per pixel instead of four.
        if (!TextUtils.isEmpty(foodOrderComboMyselfBean.getImg())) {
            Picasso.with(context)
                    .load(foodOrderComboMyselfBean.getImg())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.frg_home_news_defultlogo)
                    .error(R.drawable.frg_home_news_defultlogo)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .into(holder.iv_food_photo);
        } else {
            // With no image URL the default logo is set directly, without a Picasso request.
            holder.iv_food_photo.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.frg_home_news_defultlogo));
        }
    }
}
