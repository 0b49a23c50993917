/*
 * Holds the photo, name and price views of one food list row, looked up once for reuse on rebind,
 * and passes a tap on the row, with its position, to the listener given at construction.
 */
package com.prinolix.qrcode.chengde.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;

public class FoodOrderComboRlHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    //ui
    public TextView tv_food_price;
    public TextView tv_food_name;
    public ImageView iv_food_photo;


    public FoodOrderComboRlHolder(View itemView, MyItemClickListener listener) {
        super(itemView);
        tv_food_name = (TextView) itemView.findViewById(R.id.tv_food_name);
        tv_food_price = (TextView) itemView.findViewById(R.id.tv_food_price);
        iv_food_photo=(ImageView)itemView.findViewById(R.id.iv_food_photo);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    public MyItemClickListener mListener;

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The position is read at tap time, so it reflects where the holder is now rather than
            // where it was first bound.
            mListener.onItemClick(v, getPosition());
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
