/*
 * Walks the senior-card refund screen through its three fragments in fl_content against a fresh
 * StandInServer. The query page (ID number and card number) must lead to the refund page once the
 * server accepts the pair. The refund page must show the holder's details and balance and then
 * take a bank card number typed twice. Then comes the success page, whose button finishes the
 * screen. Local checks show a toast at once; server answers show one asynchronously, so those are
 * awaited. The server keeps its state within a test, so a refunded card is refused on a second
 * query.
 */
package com.prinolix.qrcode.chengde.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.Hosts;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.seniorcardrefund.QueryBalanceFragment;
import com.prinolix.qrcode.chengde.seniorcardrefund.RefundFragment;
import com.prinolix.qrcode.chengde.seniorcardrefund.RefundSuccessFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySeniorCardRefundTest {

    @Rule
    public final Hosts.StandIn standIn = new Hosts.StandIn();
    private ActivitySeniorCardRefund activity;

    /**
     * A fresh screen for each test; it starts on the query page.
     */
    @Before
    public void startScreen() {
        activity = Hosts.start(ActivitySeniorCardRefund.class, new Intent());
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Fills both query fields and submits; an empty string leaves a field blank.
     */
    private void query(String idNo, String cardNo) {
        type(R.id.et_idcard, idNo);
        type(R.id.et_seniorcard, cardNo);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Polls the latest toast text until it matches, since server answers arrive later.
     */
    private void waitForToast(String expected) throws InterruptedException {
        Hosts.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refundWholeFlowThenTheCardReadsRefunded() throws Exception {
        assertTrue(page() instanceof QueryBalanceFragment);
        assertEquals("老年卡退款查询", text(R.id.tv_title));
        // This pair is valid in the seed, so the refund page must follow.
        query("130802195203150015", "1000000000000002");
        Hosts.waitUntil(() -> page() instanceof RefundFragment);

        assertEquals("老年卡退款", text(R.id.tv_title));
        assertEquals("李建国", text(R.id.tv_name));
        assertEquals("130802195203150015", text(R.id.tv_idcardno));
        assertEquals("可退余额：123.45元", text(R.id.tv_balance));
        assertEquals("老年卡号：1000000000000002", text(R.id.tv_seniorcardno));

        // Both fields must hold the same number for the refund to be sent.
        type(R.id.et_bankcard, "6222020000000000001");
        type(R.id.et_bankcard_again, "6222020000000000001");
        activity.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil(() -> page() instanceof RefundSuccessFragment);
        assertEquals("退款成功", text(R.id.tv_title));
        // The success page's button finishes the screen.
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(activity.isFinishing());

        // The server was not restarted, so the refunded card must now be refused with the
        // already-refunded toast, and the page must stay on the query page.
        activity = Hosts.start(ActivitySeniorCardRefund.class, new Intent());
        query("130802195203150015", "1000000000000002");
        waitForToast("当前卡号已经退过余额,不允许重复退款");
        assertTrue(page() instanceof QueryBalanceFragment);
    }

    @Test
    public void queryPageRefusesEmptyFieldWrongIdAndUnreachableServer() throws Exception {
        // An empty field is caught before any request, so the toast is checked without waiting.
        query("", "1000000000000002");
        assertEquals("请输入身份证号和老年卡号", ShadowToast.getTextOfLatestToast());

        // A wrong ID number for this card must bring the server's mismatch toast.
        query("130802195203150099", "1000000000000002");
        waitForToast("身份证号与卡号不符");

        standIn.stop();
        // The toast record is reset so the wait sees only the toast from the failed connection.
        // That toast's text must contain the server host, 127.0.0.1.
        ShadowToast.reset();
        query("130802195203150015", "1000000000000002");
        Hosts.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertTrue(page() instanceof QueryBalanceFragment);
    }

    @Test
    public void refundPageRefusesEmptyAndDifferentBankCards() throws Exception {
        // Another seeded card, whose refundable balance is 19.99.
        query("000000190001010000", "1000000000000001");
        Hosts.waitUntil(() -> page() instanceof RefundFragment);
        assertEquals("可退余额：19.99元", text(R.id.tv_balance));

        type(R.id.et_bankcard, "6222020000000000001");
        // Only the first bank field is filled, so the prompt to enter the bank card number must
        // show at once.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        type(R.id.et_bankcard_again, "6222020000000000002");
        // Two different numbers must be refused locally, with the page unchanged and the screen
        // still open.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的银行卡号不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof RefundFragment);
        assertFalse(activity.isFinishing());
    }
}
