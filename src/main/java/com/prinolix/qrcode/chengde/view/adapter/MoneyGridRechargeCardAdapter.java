/*
 * Supplies the recharge amount grid: each cell shows one amount followed by the yuan sign, drawn
 * highlighted or plain according to the cell view's own selected state. Amounts come from the
 * activity's card-amount configuration when it is present, converted from hundredths to whole
 * units. Otherwise they come from a string-array resource. The amount list is fixed at
 * construction.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;

import java.math.BigDecimal;

public class MoneyGridRechargeCardAdapter extends BaseAdapter{

    private ActivityCloudRechargeCard mycontext;
    private String[] money_selects;

    private LoadQrcodeParamBean loadQrcodeParamBean=new LoadQrcodeParamBean();

    /**
     * Reads the activity's loadQrcodeParamBean, so that field and its city config must already be
     * non-null. Example: "5000&1050" splits into two tokens, and exact BigDecimal division by 100
     * turns them into "50" and "10.5". A non-numeric token, including an empty one between two
     * '&', makes the BigDecimal constructor throw NumberFormatException.
     */
    public MoneyGridRechargeCardAdapter(ActivityCloudRechargeCard context) {
        this.mycontext = context;
        loadQrcodeParamBean=mycontext.loadQrcodeParamBean;
        String strCardAmount=loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();
        if (!TextUtils.isEmpty(strCardAmount)){
            String strOldArray[] = strCardAmount.split("&");
            money_selects=new String[strOldArray.length];
            for (int i=0;i<strOldArray.length;i++){
                money_selects[i]=new BigDecimal(strOldArray[i]).divide(new BigDecimal(100)).toString();
            }
        }else {
            money_selects = context.getResources().getStringArray(R.array.rechargecard_money_select);
        }
    }

    @Override
    public int getCount() {
        return money_selects.length;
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
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.item_moneyselect,parent,false);
        }
        TextView tv_money=(TextView)convertView.findViewById(R.id.tv_money);
        tv_money.setText(money_selects[position]+"元");
        // Selection is read from the view's selected flag rather than from a stored index. Each
        // branch sets both the background and the text colour, so a reused view never keeps the
        // other state's look.
        if (convertView.isSelected()){
            tv_money.setBackgroundDrawable(DrawableUtils.getDrawable(mycontext, R.drawable.shape_aty_rechargecard_money_select));
            tv_money.setTextColor(DrawableUtils.getColor(mycontext, R.color.white));
        }else {
            tv_money.setBackgroundDrawable(DrawableUtils.getDrawable(mycontext, R.drawable.shape_aty_rechargecard_money_noselect));
            tv_money.setTextColor(DrawableUtils.getColor(mycontext, R.color.comon_text_black_normal));
        }
        return convertView;
    }
}
