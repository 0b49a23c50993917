/*
 * Shows why a QR code can't be displayed and offers the matching action for that case.
 * onViewCreated looks up the views, then reads the numeric QRCODE_TYPE_KEY and the CARDNO from the
 * arguments to pick the button text, message and image. The button then either opens the purse
 * screen, shows a not-open dialog, or for type 1 sends an open request through
 * ApplyQrcodeRequester. That request reports back through onApplySuccess or onApplyError, and both
 * of them close the progress shown before the request. The host must be an ActivityQrcode, because
 * the fragment calls its dialog, progress and refresh helpers.
 */
package com.prinolix.qrcode.chengde.qrcodeexception;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.activity.ActivityMypurse;
import com.prinolix.qrcode.chengde.activity.ActivityQrcode;
import com.prinolix.qrcode.chengde.net.request.ApplyQrcodeRequester;
import com.prinolix.qrcode.chengde.net.request.UnifiedOrderRequester;

import java.util.ArrayList;

/** 异常码页面 */
public class QrcodeExceptionFragment extends Fragment implements View.OnClickListener,ApplyQrcodeRequester.ApplyQrcodeCallback,
        UnifiedOrderRequester.UnifiedOrderCallback {

    /**
     * Root view kept from onViewCreated so that findViews can look up the child views.
     */
    private View rootView;
    private Context context;
    private ActivityQrcode activity;
    private TextView submitButton;
    private ImageView exceptionImage;
    private TextView exceptionInfo;
    /**
     * Exception type read from the arguments; onClick branches on it again after the page has been
     * set up.
     */
    private int qrcodeType;
    private TextView cardNumText;
    private String cardNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_qrcode_exception_prepay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        // The cast throws ClassCastException if the host is any other activity.
        activity = (ActivityQrcode) getActivity();

        // Must run before showExceptionByType, which writes into the views found here.
        findViews();
        showExceptionByType();
    }

    /** 异常提示 */
    private void showExceptionByType() {
        Bundle bundle = getArguments();
        // Bundle.getInt gives 0 when the key is missing, and 0 matches no branch, so the layout's
        // default texts and image stay.
        qrcodeType = bundle.getInt("QRCODE_TYPE_KEY");
        cardNo = bundle.getString("CARDNO");
        // The card-number line is filled only when a card number was passed, so it is left
        // untouched otherwise.
        if(!TextUtils.isEmpty(cardNo)) cardNumText.setText(getString(R.string.frg_qrcode_cardnum)+cardNo);

        // 1 未开通, 5 未绑定支付方式, 4 押金, 2 余额不可用, 3 欠费
        if(qrcodeType==1){
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_notopen));
            exceptionInfo.setText(getString(R.string.frg_qrcodeexception_textinfo_notopen));
            // Only type 1 uses the not-open image; types 5, 4, 2 and 3 all share the generic
            // exception image.
            exceptionImage.setImageDrawable(DrawableUtils.getDrawable(context,R.drawable.frg_notopen_qrcode_prompt));
        }else if (qrcodeType==5) {
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_notbindpaytype));
            exceptionInfo.setText(getString(R.string.frg_qrcodeexception_textinfo_notbindpaytype));
            exceptionImage.setImageDrawable(DrawableUtils.getDrawable(context,R.drawable.frg_qrcode_exception));
        }else if (qrcodeType==4) {
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_deposit));
            exceptionInfo.setText(getString(R.string.frg_qrcodeexception_textinfo_deposit));
            exceptionImage.setImageDrawable(DrawableUtils.getDrawable(context,R.drawable.frg_qrcode_exception));
        }else if (qrcodeType==2) {
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_balancecantuse));
            exceptionInfo.setText(getString(R.string.frg_qrcodeexception_textinfo_balancecantuse));
            exceptionImage.setImageDrawable(DrawableUtils.getDrawable(context,R.drawable.frg_qrcode_exception));
        }else if (qrcodeType==3) {
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_arrear));
            exceptionInfo.setText(getString(R.string.frg_qrcodeexception_textinfo_arrear));
            exceptionImage.setImageDrawable(DrawableUtils.getDrawable(context,R.drawable.frg_qrcode_exception));
        }

    }



    private void findViews() {
        submitButton = (TextView) rootView.findViewById(R.id.btn_submit);
        exceptionImage = (ImageView) rootView.findViewById(R.id.iv_qrcode_exception);
        exceptionInfo = (TextView) rootView.findViewById(R.id.tv_exception_info);
        cardNumText = (TextView) rootView.findViewById(R.id.tv_qrcode_cardnum);

        submitButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Types 3, 4 and 5 all show the same not-open dialog, type 2 opens the purse screen, and
        // type 1 starts an open request; any other type does nothing.
        if (id == R.id.btn_submit) {
            if(qrcodeType==2){
                activity.transAty(ActivityMypurse.class);
            }else {

                if(qrcodeType==3){
                    activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
                }
                if(qrcodeType==4){
                    activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
                }else if(qrcodeType==1){


                    // The progress shown here is dismissed in onApplySuccess or onApplyError.
                    activity.showProgress();
                    // Sends the saved login phone and the city's QR pay type from the loaded
                    // parameter bean; the reply arrives in onApplySuccess or onApplyError.
                    new ApplyQrcodeRequester(activity,this).applyQrcode(activity.sharePreferenceLogin.getLoginPhone(),activity.loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());


                }else if(qrcodeType==5){

                    activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));

                }
            }
        }
    }



    /**
     * Does nothing; the result of the open request is handled in onApplySuccess and onApplyError.
     */
    @Override
    public void onSuccess(ArrayList<String> params) {

    }

    /**
     * Nothing in this class starts a unified-order request, so this callback and onSuccess get no
     * calls from here.
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * Reads the result code from params[0]: "01" shows the open-success dialog, whose button
     * reloads the QR status on the activity; "09" shows the open-failed dialog; "99" shows the
     * message carried in params[1]; any other code is passed with the full list to
     * checkAllUpadate.
     */
    @Override
    public void onApplySuccess(ArrayList<String> params) {

        activity.dismissProgress();
        try {
            String resultCode = params.get(0);
            if(resultCode.equals("01")){
                activity.showAlertDialog(getString(R.string.frg_qrcodeexception_opensuccess), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.refreshQrcodeStatus();

                    }
                });
            }else if(resultCode.equals("09")){

                activity.showAlertDialog(getString(R.string.frg_qrcodeexception_openfaild),null);
            }else if(resultCode.equals("99")){
                activity.showExceptionAlertDialog(params.get(1));
            }else {
                activity.checkAllUpadate(resultCode, params);

            }
        } catch (Exception e) {
            // Reached when, for instance, params is empty or its first entry is null; the user
            // then sees the generic exception dialog instead of a crash.
            activity.showExceptionAlertDialog();
        }

    }

    @Override
    public void onApplyError(String msg) {
        // The progress is closed first, so a failed request doesn't leave the spinner running
        // behind the dialog.
        activity.dismissProgress();
        activity.showExceptionAlertDialog(getString(R.string.frg_qrcodeexception_openfaild));
    }
}
