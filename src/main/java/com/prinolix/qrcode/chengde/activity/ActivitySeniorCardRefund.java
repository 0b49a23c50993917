/*
 * Hosts three pages in fl_content. QueryBalanceFragment comes first, then the refund page and the
 * success page when showRefundPage and showRefundSuccessPage are called. The four fields are plain
 * holders that pages set and read through the accessors. Nothing here checks them, so a page that
 * reads a field before another page has set it gets null. setPageTitle lets a page change the
 * title bar.
 */
package com.prinolix.qrcode.chengde.activity;

import android.support.v4.app.Fragment;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;
import com.prinolix.qrcode.chengde.seniorcardrefund.QueryBalanceFragment;
import com.prinolix.qrcode.chengde.seniorcardrefund.RefundFragment;
import com.prinolix.qrcode.chengde.seniorcardrefund.RefundSuccessFragment;

/** Seniors' card refund: query page, refund page, success page; holds the query result between them. */
public class ActivitySeniorCardRefund extends NormalTitleActivity {

    private String idCardNo;
    private String publishCardNo;
    private String refundMoney;
    private String name;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_seniorcardrefund);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // The query page is always the first one shown.
        showPage(new QueryBalanceFragment());
    }

    private void showPage(Fragment page) {
        // Uses replace without a back stack, so the earlier page is dropped. commit() throws if it
        // is called after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, page).commit();
    }

    public void setPageTitle(String title) {
        setTitle(title);
    }

    public void showRefundPage() {
        showPage(new RefundFragment());
    }

    public void showRefundSuccessPage() {
        showPage(new RefundSuccessFragment());
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPublishCardNo() {
        return publishCardNo;
    }

    public void setPublishCardNo(String publishCardNo) {
        this.publishCardNo = publishCardNo;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
