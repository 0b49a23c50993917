/*
 * Feeds a ListView of recharge orders. Each order becomes one row inflated from
 * item_chargerecords_lv, and one extra trailing row shows the "no more" layout. getView turns the
 * order's purpose code, amount, time, card number, bank code, merchant order id length and status
 * into labels. getItem and getItemId carry no data, so callers index the list themselves.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.helper.TimestampFormatHelper;
import com.prinolix.qrcode.chengde.net.getbean.GetOrderPayBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 月度账单  充值账单  列表 adapter
 */

public class ChargerecordsLvAdapter extends BaseAdapter {
    /**
     * Kept by reference and read on every getView, so the caller's later changes show after
     * notifyDataSetChanged; it must not be null, since getCount calls size on it.
     */
    private ArrayList<GetOrderPayBean.OrderListBean> orderListBeans;
    private Context context;

    public ChargerecordsLvAdapter(Context context, ArrayList<GetOrderPayBean.OrderListBean> orderListBeans) {
        this.orderListBeans = orderListBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the order count, for the footer row; an empty list still yields one row,
        // the footer alone.
        return orderListBeans.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the clicked order must be looked up in the list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // The footer sits at the index equal to the list size and is inflated fresh each time,
        // never recycled.
        if (i == orderListBeans.size()) {
            TextView convertView_no_more = (TextView) LayoutInflater.from(context).inflate(R.layout.item_consumrecords_lvnomore, viewGroup, false);
            return convertView_no_more;
        }
        // A recycled footer is a bare TextView, not the row layout, so it is discarded here
        // instead of being filled as an order row.
        if (convertView == null || convertView instanceof TextView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chargerecords_lv, viewGroup, false);
        }
        GetOrderPayBean.OrderListBean orderListBean = orderListBeans.get(i);
        ImageView consumrecords_type = (ImageView) convertView.findViewById(R.id.iv_consumrecords_type);
        TextView consumrecords_name = (TextView) convertView.findViewById(R.id.tv_consumrecords_type);
        TextView consumrecords_money = (TextView) convertView.findViewById(R.id.tv_consumrecords_money);
        TextView consumrecords_data_val = (TextView) convertView.findViewById(R.id.tv_consumrecords_data_val);
        TextView consumrecords_card_val = (TextView) convertView.findViewById(R.id.tv_consumrecords_card_val);
        //不是银行卡充值 就隐藏银行卡的item
        TextView consumrecords_bank_card_val = (TextView) convertView.findViewById(R.id.tv_consumrecords_bank_card_val);
        LinearLayout ll_charge_bank_card = (LinearLayout) convertView.findViewById(R.id.ll_charge_bank_card);
        TextView consumrecords_paytype = (TextView) convertView.findViewById(R.id.tv_consumrecords_paytype);

        TextView consumrecords_charge_status = (TextView) convertView.findViewById(R.id.tv_consumrecords_charge_status_val);

        //通用的赋值
        consumrecords_type.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.aty_consumerecords_item_recharge));

        //order类型
        if (TextUtils.isEmpty(orderListBean.getPayPurpose())) {
            // A missing or empty purpose, and any code other than "00", "01", "02", "03" or "89",
            // gets the generic recharge label; codes must match as exact strings.
            consumrecords_name.setText("充值");
        }else if (orderListBean.getPayPurpose().equals("00")) {
            consumrecords_name.setText("余额充值");
        } else if (orderListBean.getPayPurpose().equals("01")) {
            consumrecords_name.setText(context.getString(R.string.consumrecords_type_item_deposit));
        } else if (orderListBean.getPayPurpose().equals("02")) {
            consumrecords_name.setText("CPU卡金额卡充值");
        } else if (orderListBean.getPayPurpose().equals("03")) {
            consumrecords_name.setText("CPU卡次数卡年审");
        }else if (orderListBean.getPayPurpose().equals("89")) {
            consumrecords_name.setText("银行卡充值");
        }
        else {
            consumrecords_name.setText("充值");
        }
        //不同的改变的
        consumrecords_money.setTextColor(DrawableUtils.getColor(context, R.color.aty_consumerecords_item_money_recharge));
        // The amount string is read as hundredths and divided by 100: "1250" shows as 12.5 and
        // "100" shows as 1; an empty or non-numeric amount makes BigDecimal throw.
        consumrecords_money.setText(new BigDecimal(orderListBean.getOrderAmt()).divide(new BigDecimal(100)).toString());

        //充值/消费时间 data都不空
        consumrecords_data_val.setText(TimestampFormatHelper.formatTimestamp(orderListBean.getOrderGenerateTime()));
        //卡号 data都不空
        consumrecords_card_val.setText(orderListBean.getCardNo());
        //充值银行卡为 空1.不是银行卡充值
        String bankCode = orderListBean.getBankCode();
        // The explicit GONE here and VISIBLE in the else branch are both needed, because a
        // recycled row may keep the visibility its previous order set.
        if (TextUtils.isEmpty(bankCode)) {
            ll_charge_bank_card.setVisibility(View.GONE);
        }
        //充值银行卡为 不为空。
        else{
            ll_charge_bank_card.setVisibility(View.VISIBLE);
            consumrecords_bank_card_val.setText(bankCode);
        }

        //支付类型: 由商户订单号的长度判断
        String payMerchantOrderId = orderListBean.getPayMerchantOrderId();
        if (TextUtils.isEmpty(payMerchantOrderId)) {
            consumrecords_paytype.setText("在线支付");
        }else {
            // The pay type is guessed from the id length alone: a 28-character id gets the WeChat
            // Pay label, a 21-character id gets the UnionPay label, and any other length gets the
            // online payment label.
            switch (payMerchantOrderId.length()) {
                case 28:
                    consumrecords_paytype.setText("微信支付");
                    break;
                case 21:
                    consumrecords_paytype.setText("银联支付");
                    break;
                default:
                    consumrecords_paytype.setText("在线支付");
            }
        }


        //订单状态
        String orderStatus = orderListBean.getOrderStatus();
        // The status must not be null. "success" and "failed" get their own labels, and every
        // other value, including an unknown one, is shown as in progress.
        if (orderStatus.equals("success")) {
            consumrecords_charge_status.setText("充值成功");
        } else if (orderStatus.equals("failed")) {
            consumrecords_charge_status.setText("充值失败");
        } else {
            consumrecords_charge_status.setText("充值中");
        }


        return convertView;
    }

}
