/*
 * Shows the refundable balance for a senior card and submits the refund to a bank card. initPage
 * reads the name, ID, publish card number and refund money that QueryBalanceFragment stored on the
 * host ActivitySeniorCardRefund. Submitting requires the bank card number to be typed twice and
 * match, then sends a RefundRequest. The reply comes back in showRefundResult or showError, and
 * both close the progress. On success, the host switches to the refund-success page.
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
import android.widget.TextView;

import com.valteren.whpe.seniorscardrefund.bean.StatusAck;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.ToastUtil;
import com.prinolix.qrcode.chengde.activity.ActivitySeniorCardRefund;
import com.prinolix.qrcode.chengde.net.request.refund.RefundRequest;

import java.math.BigDecimal;

/** 老年卡退款页面 */
public class RefundFragment extends Fragment implements View.OnClickListener,RefundRequest.RefundCallback {

    private View rootView;
    private Context context;
    private ActivitySeniorCardRefund activity;
    private TextView seniorCardNoText;
    private TextView balanceText;
    private Button submitButton;
    private EditText bankCardEdit;
    private EditText bankCardAgainEdit;
    private TextView nameText;
    private TextView idCardNoText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_seniorcardrefund_refund, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        activity = (ActivitySeniorCardRefund) getActivity();

        findViews();
        initPage();
    }

    private void initPage() {
        activity.setPageTitle(getString(R.string.seniorcardrefund_title_refund));
        // Treats the stored amount as hundredths: "1250" becomes 12.5 and "300" becomes 3. A
        // string that isn't a number makes BigDecimal throw NumberFormatException here.
        String balance = new BigDecimal(activity.getRefundMoney()).divide(new BigDecimal(100)).toString();
        nameText.setText(activity.getName());
        idCardNoText.setText(activity.getIdCardNo());
        balanceText.setText(String.format(getString(R.string.seniorcardrefund_refund_balance),balance));
        // The publish card number is put into a formatted resource string, not appended as on the
        // QR pages.
        seniorCardNoText.setText(String.format(getString(R.string.seniorcardrefund_refund_seniorcard),activity.getPublishCardNo()));
        submitButton.setOnClickListener(this);
    }

    private void findViews() {
        seniorCardNoText = (TextView) rootView.findViewById(R.id.tv_seniorcardno);
        balanceText = (TextView) rootView.findViewById(R.id.tv_balance);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        idCardNoText = (TextView) rootView.findViewById(R.id.tv_idcardno);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        bankCardEdit = (EditText) rootView.findViewById(R.id.et_bankcard);
        bankCardAgainEdit = (EditText) rootView.findViewById(R.id.et_bankcard_again);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            submitRefund();
        }
    }

    private void submitRefund() {
        String cardNumStr = bankCardEdit.getText().toString();
        String cardNumAgainStr = bankCardAgainEdit.getText().toString();
        // Empty input is checked before the match check, so two empty fields give the input-null
        // toast rather than the mismatch toast.
        if(TextUtils.isEmpty(cardNumStr)||TextUtils.isEmpty(cardNumAgainStr)){
            ToastUtil.show(context,getString(R.string.seniorcardrefund_refund_inputnull));
        }else{
            if(!cardNumStr.equals(cardNumAgainStr)){
                ToastUtil.show(context,getString(R.string.seniorcardrefund_refund_inputerror));
            }else{
                activity.showProgress();
                // Refunds to the publish card number from the query, not to any text typed on this
                // page; the bank card number is the checked input.
                new RefundRequest(activity,this).refund(activity.getPublishCardNo(),cardNumStr);
            }
        }
    }


    @Override
    public void showRefundResult(StatusAck statusAck) {
        activity.dismissProgress();
        try {
            if(statusAck.getSuccess()){
                activity.showRefundSuccessPage();

            }else{
                ToastUtil.show(activity,statusAck.getMessage());
            }
        } catch (Exception e) {
            // Catches failures such as a null statusAck, showing the generic exception dialog.
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Transport errors come here rather than to showRefundResult; the progress is closed
        // before the message is shown.
        activity.dismissProgress();
        ToastUtil.show(activity,errorMsg);
    }
}
