/*
 * Two server steps drive the screen. onCreateInitView loads the stored QR parameters and calls
 * refreshQrcodeStatus. The card reply arrives in showCardInfo, which either shows the exception
 * page for the card's state or calls refreshQrcode. The pull reply arrives in onSuccess, which
 * keeps the code text and shows QrcodeShowFragment. Both steps share qrcodeStatusBean, so the card
 * query must fill it before a code is pulled. Every page replaces the previous one in fl_content.
 */
package com.prinolix.qrcode.chengde.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.net.ResponseParser;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.chengde.net.request.CardInfoQuery;
import com.prinolix.qrcode.chengde.net.request.PullQrcodeRequester;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;
import com.prinolix.qrcode.chengde.qrcodeexception.QrcodeExceptionFragment;
import com.prinolix.qrcode.chengde.qrcodeexception.QrcodeShowFragment;

import java.util.ArrayList;

/**
 * The ride QR code, the launcher: queries the phone's QR card, then shows the code pulled from the
 * server, or the exception page of the card's state.
 */
public class ActivityQrcode extends NormalTitleActivity implements CardInfoQuery.CardInfoCallback,
        PullQrcodeRequester.PullQrcodeCallback {

    /**
     * Filled by showCardInfo. refreshQrcode reads the platform user id, the card number and the
     * first bind way from it.
     */
    public QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    /**
     * The last code text pulled. It stays null until the first successful pull.
     */
    private String qrcodeData;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.app_name));
        // Must come before refreshQrcodeStatus, which reads the pay type from this parsed
        // configuration.
        loadQrcodeParamBean = (LoadQrcodeParamBean) ResponseParser.parseBean(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        refreshQrcodeStatus();
    }

    public String getQrcodeData() {
        return qrcodeData;
    }

    /** Queries the QR card again, then shows its page. */
    public void refreshQrcodeStatus() {
        // Every reply path here (showCardInfo, onSuccess, and showError, which onError also
        // reaches) calls dismissProgress.
        showProgress();
        new CardInfoQuery(this, this).queryCardInfo(sharePreferenceLogin.getLoginPhone(),
                loadQrcodeParamBean.getCityQrParamConfig().getQrPayType());
    }

    /** Pulls a new code, then shows the show page again. */
    public void refreshQrcode() {
        showProgress();
        // get(0) needs at least one bind way. showCardInfo calls this only after checking that the
        // list is not empty.
        new PullQrcodeRequester(this, this).pullQrcode(sharePreferenceLogin.getLoginPhone(),
                qrcodeStatusBean.getPlatformUserId(), qrcodeStatusBean.getCardNo(),
                qrcodeStatusBean.getBindWay().get(0).getPayWayCode());
    }

    @Override
    public void showCardInfo(ArrayList<String> aList) {
        dismissProgress();
        try {
            // Index 0 is the reply code, and "01" is the only success. Any other code goes to
            // checkAllUpadate with the whole list. Index 2 carries the card JSON.
            if (!aList.get(0).equals("01")) {
                checkAllUpadate(aList.get(0), aList);
                return;
            }
            qrcodeStatusBean = (QrcodeStatusBean) ResponseParser.parseBean(aList.get(2), qrcodeStatusBean);
            // 1 未开通, 5 未绑定支付方式, 2 余额不可用, 3 欠费, 4 押金
            String status = qrcodeStatusBean.getCardStatus();
            // For example, status "3" with a bind way shows page 3. Status "0" shows page 1 even
            // with no bind way, because it is checked first. Status "1" with a bind way pulls a
            // code.
            if (status.equals("0")) {
                showExceptionPage(1);
            } else if (qrcodeStatusBean.getBindWay().isEmpty()) {
                showExceptionPage(5);
            } else if (status.equals("2") || status.equals("3") || status.equals("4")) {
                showExceptionPage(Integer.parseInt(status));
            } else {
                refreshQrcode();
            }
        } catch (Exception e) {
            // Any failure in this method, such as a short list, a null status or an unparsed bean,
            // shows the generic alert instead of crashing.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onSuccess(ArrayList<String> retList) {
        dismissProgress();
        try {
            if (retList.get(0).equals("01")) {
                // Kept on the activity and exposed by getQrcodeData. The page's arguments carry
                // only the card number.
                qrcodeData = retList.get(2);
                Bundle bundle = new Bundle();
                bundle.putString("CARDNO", qrcodeStatusBean.getCardNo());
                showPage(new QrcodeShowFragment(), bundle);
            } else {
                checkAllUpadate(retList.get(0), retList);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void showError(String message) {
        dismissProgress();
        // The message argument is ignored, so the user always sees the same request-failure text.
        showExceptionAlertDialog(getString(R.string.app_request_exception_msg));
    }

    @Override
    public void onError(String errInfo) {
        // Routes to showError, so both error callbacks dismiss the progress and show the same
        // alert.
        showError(errInfo);
    }

    private void showExceptionPage(int qrcodeType) {
        Bundle bundle = new Bundle();
        bundle.putInt("QRCODE_TYPE_KEY", qrcodeType);
        bundle.putString("CARDNO", qrcodeStatusBean.getCardNo());
        showPage(new QrcodeExceptionFragment(), bundle);
    }

    private void showPage(Fragment page, Bundle bundle) {
        page.setArguments(bundle);
        // Uses commitAllowingStateLoss because replies arrive asynchronously and may come after
        // the state is saved, where commit() would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, page).commitAllowingStateLoss();
    }
}
