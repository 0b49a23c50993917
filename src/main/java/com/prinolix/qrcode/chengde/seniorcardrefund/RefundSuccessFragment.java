/*
 * Last page of the senior card refund flow, shown after a refund succeeds. It sets the host
 * activity's page title and wires its single button. The button finishes the host
 * ActivitySeniorCardRefund, which closes the whole refund flow rather than going back to the
 * earlier pages.
 */
package com.prinolix.qrcode.chengde.seniorcardrefund;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.activity.ActivitySeniorCardRefund;

/** 老年卡退款成功页面 */
public class RefundSuccessFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private ActivitySeniorCardRefund activity;
    private Button submitButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_seniorcardrefund_refundsuccess, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        // The cast throws ClassCastException if the host is any other activity; setPageTitle and
        // finish are called on it.
        activity = (ActivitySeniorCardRefund) getActivity();

        findViews();
        initPage();
    }

    private void initPage() {
        activity.setPageTitle(getString(R.string.seniorcardrefund_title_refundsuccess));
        submitButton.setOnClickListener(this);
    }

    private void findViews() {
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            finishPage();
        }
    }

    private void finishPage() {
        // Finishing the activity, rather than popping this fragment, means the query and refund
        // pages are not shown again.
        activity.finish();
    }
}
