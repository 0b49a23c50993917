/*
 * Lists one of three kinds of choices for a bottom dialog, picked by select_type: 1 shows
 * companies, 2 eating modes, 3 company stations, and any other value shows no rows. Each row shows
 * the item's name, plus a check icon when its index equals the stored position. The type and the
 * checked position are set through the setters, and the position can be read back. Neither setter
 * refreshes the list, so notifyDataSetChanged must follow them.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderCompanyBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderCompanyStationBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderEatModeBean;

import java.util.ArrayList;

public class OrderBomtomdialogAdapter extends BaseAdapter {
    /**
     * Starts at 0, which makes getCount return 0 until setSelect_type is called.
     */
    private int select_type;
    /**
     * Index of the checked row within the current list. It starts at 0, so the first row is
     * checked by default, and it is not reset when the type changes.
     */
    private int position;
    Context context;
    private ArrayList<FoodOrderEatModeBean> foodOrderEatModeBeans;
    private ArrayList<FoodOrderCompanyBean> foodOrderCompanyBeans;
    private ArrayList<FoodOrderCompanyStationBean> foodOrderCompanyStationBeans;

    public OrderBomtomdialogAdapter(Context context, ArrayList<FoodOrderEatModeBean> foodOrderEatModeBeans, ArrayList<FoodOrderCompanyBean> foodOrderCompanyBeans, ArrayList<FoodOrderCompanyStationBean> foodOrderCompanyStationBeans) {
        this.context = context;
        this.foodOrderEatModeBeans = foodOrderEatModeBeans;
        this.foodOrderCompanyBeans = foodOrderCompanyBeans;
        this.foodOrderCompanyStationBeans = foodOrderCompanyStationBeans;
    }

    @Override
    public int getCount() {
        // Only the list for the active type is dereferenced, so the other two may be null while
        // unused.
        if (select_type==1){
            return foodOrderCompanyBeans.size();
        }else if (select_type==2){
            return foodOrderEatModeBeans.size();
        }else if (select_type==3){
            return foodOrderCompanyStationBeans.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_order_dialogitem_a,parent,false);
        }

        if (select_type==1){
            TextView tv_type=convertView.findViewById(R.id.tv_type);
            tv_type.setText(foodOrderCompanyBeans.get(position).getName());
        }else if (select_type==2){
            TextView tv_type=convertView.findViewById(R.id.tv_type);
            tv_type.setText(foodOrderEatModeBeans.get(position).getName());
        }else if (select_type==3){
            TextView tv_type=convertView.findViewById(R.id.tv_type);
            tv_type.setText(foodOrderCompanyStationBeans.get(position).getName());
        }

        // this.position is the stored selection, distinct from the row-index parameter. The else
        // branch clears the icon so a recycled row does not keep a stale check.
        if (this.position==position){
            ImageView iv_select=convertView.findViewById(R.id.iv_select);
            iv_select.setImageDrawable(DrawableUtils.getDrawable(context,R.drawable.aty_order_bottomdialog_item_select));
        }else {
            ImageView iv_select=convertView.findViewById(R.id.iv_select);
            iv_select.setImageDrawable(null);
        }
        return convertView;
    }

    public void setPosition(int position){
        this.position=position;
    }

    public int getPosition() {
        return position;
    }

    public void setSelect_type(int select_type) {
        this.select_type = select_type;
    }
}
