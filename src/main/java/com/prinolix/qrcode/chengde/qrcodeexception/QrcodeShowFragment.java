/*
 * Draws the user's payment QR code and, after a short delay, asks for it to be refreshed.
 * onViewCreated looks up the views, writes the card number from the arguments, and draws the QR
 * code from the host activity's data. It then checks that the first bound pay way has code "00"
 * and starts a three-second timer. Once the timer ends, the QR image becomes tappable, and a tap
 * asks the activity to refresh the code. onDestroy cancels the timer.
 */
package com.prinolix.qrcode.chengde.qrcodeexception;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.QrCodeBitmapUtil;
import com.prinolix.qrcode.chengde.activity.ActivityMypurse;
import com.prinolix.qrcode.chengde.activity.ActivityQrcode;

/** 二维码展示页面 */
public class QrcodeShowFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private ActivityQrcode activity;
    private ImageView qrcodeImage;
    private TextView payTypeText;
    private CountDownTimer refreshTimer;
    private TextView refreshText;
    private TextView cardNumText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_qrcode_show_prepay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        activity = (ActivityQrcode) getActivity();
        findViews();
        initCardInfo();
        startRefreshTimer();
    }



    /** 初始化二维码卡信息 */
    private void initCardInfo() {
        Bundle bundle = getArguments();
        String cardNo = bundle.getString("CARDNO");
        // No empty check here, unlike the exception page, so CARDNO is expected to be present in
        // the arguments.
        cardNumText.setText(getString(R.string.frg_qrcode_cardnum)+cardNo);

        payTypeText.setOnClickListener(this);
        showQrcode();
        checkPayWay();

    }

    /** 检查绑定的第一种支付方式是否为"00"，否则弹出异常提示 */
    private void checkPayWay() {
        // get(0) requires at least one bound pay way; if the first entry has any code other than
        // "00", the exception dialog is shown.
        if(activity.qrcodeStatusBean.getBindWay().get(0).getPayWayCode().equals("00")){

        }else{
            activity.showExceptionAlertDialog();
        }
    }

    private void showQrcode() {
        qrcodeImage.setOnClickListener(this);
        // The listener is attached but the image is made unclickable, so a tap does nothing until
        // the timer's onFinish enables it.
        qrcodeImage.setClickable(false);
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int  width = display.getWidth();
        // Builds a square bitmap as wide as the screen; for example, a 1080-pixel-wide display
        // gives a 1080×1080 QR image.
        Bitmap bitmap = QrCodeBitmapUtil.createQrCodeBitmap(activity.getQrcodeData(), width , width);
        qrcodeImage.setImageBitmap(bitmap);
    }

    private void findViews() {
        cardNumText = (TextView) rootView.findViewById(R.id.tv_qrcode_cardnum);
        qrcodeImage = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        payTypeText = (TextView) rootView.findViewById(R.id.tv_qrcode_paytype);
        refreshText = (TextView) rootView.findViewById(R.id.tv_refresh);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_qrcode_paytype) {
            activity.transAty(ActivityMypurse.class);
        } else if (id == R.id.iv_qrcode) {
            activity.refreshQrcode();
        }
    }

    /** 启动定时器，到时后提示刷新二维码 */
    private void startRefreshTimer() {
        // Runs for 3000 ms with one-second ticks; the ticks are ignored, so the only effect is the
        // single onFinish after three seconds.
        refreshTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                refreshText.setText(getString(R.string.frg_qrcode_please_refresh));
                refreshText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.frg_qrcode_pleaserefresh),null,null,null);
                qrcodeImage.setClickable(true);
            }
        };
        refreshTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from touching views and resources once the
        // fragment is destroyed.
        refreshTimer.cancel();
        refreshTimer = null;
    }
}
