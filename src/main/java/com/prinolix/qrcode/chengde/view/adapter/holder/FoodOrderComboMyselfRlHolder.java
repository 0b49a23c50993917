/*
 * Binds one row of a food order list: photo, name, price, eat mode, time, completion text and a
 * cancel button. The constructor looks up each view once so the adapter can refill them on rebind.
 * A tap anywhere on the row is passed, with the row's position, to the listener given at
 * construction.
 */
package com.prinolix.qrcode.chengde.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;

public class FoodOrderComboMyselfRlHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    //ui
    public TextView tv_food_price;
    public TextView tv_food_name;
    public ImageView iv_food_photo;
    public Button btn_cancel;
    public TextView tv_eatmode;
    public TextView tv_time;
    public TextView tv_iscomplete;


    /**
     * All view lookups run here, once per holder, so a layout lacking one of these ids leaves that
     * field null.
     */
    public FoodOrderComboMyselfRlHolder(View itemView, MyItemClickListener listener) {
        super(itemView);
        tv_food_name = (TextView) itemView.findViewById(R.id.tv_food_name);
        tv_food_price = (TextView) itemView.findViewById(R.id.tv_food_price);
        iv_food_photo=(ImageView)itemView.findViewById(R.id.iv_food_photo);
        btn_cancel =(Button)itemView.findViewById(R.id.btn_cancel);
        tv_eatmode=(TextView)itemView.findViewById(R.id.tv_eatmode);
        tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        tv_iscomplete=(TextView)itemView.findViewById(R.id.tv_iscomplete);
        mListener = listener;
        // Only the row root gets this handler; btn_cancel has no click handler set here.
        itemView.setOnClickListener(this);
    }

    public MyItemClickListener mListener;

    @Override
    public void onClick(View v) {
        // With no listener, taps on the row do nothing.
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
