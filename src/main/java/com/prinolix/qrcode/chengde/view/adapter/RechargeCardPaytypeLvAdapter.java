/*
 * Lists payment methods for a card recharge; each row shows an icon chosen by its pay-way code,
 * its name, and a selected or unselected marker. The selected index lives in int_paytype_select
 * and starts at the first row. setPaytypePosition moves the index and getPaytypeCode reports the
 * code at it. The list is held by reference, and setPaytypePosition does not redraw rows, so
 * notifyDataSetChanged is needed to show a new selection.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.toolbean.PaytypeRechargeCardBean;

import java.util.ArrayList;

public class RechargeCardPaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    private int int_paytype_select = 0;
    private TypedArray typedArray;
    private ArrayList<PaytypeRechargeCardBean> paytypePrepayBeans;

    public RechargeCardPaytypeLvAdapter(Context context, ArrayList<PaytypeRechargeCardBean> paytypePrepayBeans) {
        this.mycontext = context;
        this.paytypePrepayBeans = paytypePrepayBeans;
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or the stored index is past its end,
     * since no range check is made here.
     */
    public String getPaytypeCode() {
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_rechargecard_paytype, parent, false);
        }

        PaytypeRechargeCardBean paytypebean = paytypePrepayBeans.get(position);

        ImageView iv_paytype = (ImageView) convertView.findViewById(R.id.iv_paytype);
        // Four fixed codes each pick their own icon; for any other code no image is set, so the
        // view keeps whatever drawable it already held. A null code throws NullPointerException at
        // the first equals.
        if (paytypebean.getPayWayCode().equals("20")) {
            iv_paytype.setImageDrawable(DrawableUtils.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_weichat));
        } else if (paytypebean.getPayWayCode().equals("80")) {
            iv_paytype.setImageDrawable(DrawableUtils.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_ccb));
        } else if (paytypebean.getPayWayCode().equals("21")) {
            iv_paytype.setImageDrawable(DrawableUtils.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_union));
        }else if (paytypebean.getPayWayCode().equals("22")) {
            iv_paytype.setImageDrawable(DrawableUtils.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_alipay));
        }


        TextView tv_paytype = (TextView) convertView.findViewById(R.id.tv_paytype);
        tv_paytype.setText(paytypebean.getPayWayName());

        ImageView iv_paytype_select = (ImageView) convertView.findViewById(R.id.iv_paytype_select);
        // Both branches set a drawable, so a recycled row always reflects the current selection.
        if (int_paytype_select == position) {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_select));
        } else {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_noselect));
        }
        return convertView;
    }

    /**
     * No bounds check is made; an index outside the list leaves no row marked and fails later in
     * getPaytypeCode.
     */
    public void setPaytypePosition(int position) {
        this.int_paytype_select = position;
    }

}
