/*
 * Takes a senior card number and an ID number, and asks the refund service what the card's
 * refundable balance is. The submit button checks that both fields are filled, shows progress and
 * sends a RefundQuery. The result comes back in showQueryResult or showError, and both close the
 * progress. On a card that can be refunded, the ID, publish card number, refund money and name are
 * stored on the host ActivitySeniorCardRefund, which then switches to the refund page that reads
 * those values back.
 */
package com.prinolix.qrcode.chengde.seniorcardrefund;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valteren.whpe.seniorscardrefund.bean.QueryBean;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.ToastUtil;
import com.prinolix.qrcode.chengde.activity.ActivitySeniorCardRefund;
import com.prinolix.qrcode.chengde.net.request.refund.RefundQuery;

/** 老年卡退款查询余额页面 */
public class QueryBalanceFragment extends Fragment implements View.OnClickListener,RefundQuery.RefundQueryCallback{

    private View rootView;
    private Context context;
    private ActivitySeniorCardRefund activity;
    private EditText idCardEdit;
    private EditText seniorCardEdit;
    private Button submitButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_seniorcardrefund_querybalance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        // The cast throws if the host is any other activity; the title, progress and refund state
        // all live on ActivitySeniorCardRefund.
        activity = (ActivitySeniorCardRefund) getActivity();

        findViews();
        initPage();
    }

    private void initPage() {
        activity.setPageTitle(getString(R.string.seniorcardrefund_title_querybalance));
        submitButton.setOnClickListener(this);
    }

    private void findViews() {
        idCardEdit = (EditText) rootView.findViewById(R.id.et_idcard);
        seniorCardEdit = (EditText) rootView.findViewById(R.id.et_seniorcard);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            queryBalance();
        }
    }

    private void queryBalance() {
        String idNo = idCardEdit.getText().toString();
        String cardNo = seniorCardEdit.getText().toString();
        // Either field empty only shows a toast, and no request is sent.
        if(TextUtils.isEmpty(idNo)||TextUtils.isEmpty(cardNo)){
            ToastUtil.show(context,getString(R.string.seniorcardrefund_querybalance_inputerror));
        }else{
            activity.showProgress();
            // Note the argument order: the card number goes first, then the ID number.
            new RefundQuery(getActivity(),this).queryRefund(cardNo,idNo);
        }
    }


    @Override
    public void showQueryResult(QueryBean queryBean) {
        activity.dismissProgress();
        try {
            if(!queryBean.isSuccess()){
                ToastUtil.show(activity, queryBean.getDesc());
            }else {
                if(queryBean.isRefunded()){
                    ToastUtil.show( activity, queryBean.getDesc());
                }else{
                    activity.setIdCardNo(queryBean.getId());
                    activity.setPublishCardNo(queryBean.getPublishCardNo());
                    // The refund money is turned into a string; RefundFragment later parses it
                    // with BigDecimal and divides it by 100.
                    activity.setRefundMoney(queryBean.getRefundMoney() + "");
                    activity.setName(queryBean.getName());

                    // Called after the setters, because the refund page reads these values in its
                    // initPage.
                    activity.showRefundPage();
                }
            }

        } catch (Exception e) {
            // Catches failures such as a null queryBean, showing the generic exception dialog.
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void showError(String errorMsg) {
        activity.dismissProgress();
        ToastUtil.show( activity, errorMsg);
    }
}
