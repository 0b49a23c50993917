/*
 * Drives the riding-code screen against a fresh StandInServer, signing in with phone numbers whose
 * seed entries put the card in different states. A card in order shows QrcodeShowFragment, whose
 * image must decode back to getQrcodeData. The code can be refreshed by a tap only once about
 * three seconds have passed. The other states show QrcodeExceptionFragment with a type argument,
 * an info text and a button whose action depends on the type. Opening a card, a refused opening,
 * an unsupported pay type, an unreachable server and a missing sign-in each end in their own
 * dialog.
 */
package com.prinolix.qrcode.chengde.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinolix.qrcode.chengde.Hosts;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.qrcodeexception.QrcodeExceptionFragment;
import com.prinolix.qrcode.chengde.qrcodeexception.QrcodeShowFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityQrcodeTest {

    @Rule
    public final Hosts.StandIn standIn = new Hosts.StandIn();
    private ActivityQrcode activity;

    /**
     * Starts the screen the way the launcher starts it.
     */
    private void launch() {
        activity = Hosts.start(ActivityQrcode.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Whichever fragment currently fills fl_content. Tests wait on its class to know which page is
     * showing.
     */
    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the pixels of the shown bitmap and decodes them with zxing's QRCodeReader. Asserting
     * against getQrcodeData proves that the image really encodes the data and is not a stale
     * picture.
     */
    private String decodeShownCode() throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Signs in with pay type "01", launches, waits for the exception page and checks its
     * QRCODE_TYPE_KEY argument, info text and button label. Calling it again replaces the sign-in
     * and starts a new screen.
     */
    private void showsException(String phone, int type, String info, String button) throws Exception {
        Hosts.login(phone, "01");
        launch();
        Hosts.waitUntil(() -> page() instanceof QrcodeExceptionFragment);
        assertEquals(type, page().getArguments().getInt("QRCODE_TYPE_KEY"));
        assertEquals(info, text(R.id.tv_exception_info));
        assertEquals(button, text(R.id.btn_submit));
    }

    @Test
    public void cardInOrderShowsTheServersCodeAndRefreshesOnTapAfterThreeSeconds() throws Exception {
        // This phone's card is in order in the seed, so the code page must show with no dialog.
        Hosts.login("13800000001", "01");
        launch();
        Hosts.waitUntil(() -> page() instanceof QrcodeShowFragment);
        String first = activity.getQrcodeData();
        // The data starts with the card number and a "|", for example "QR00000001|".
        assertTrue(first.startsWith("QR00000001|"));
        assertEquals(first, decodeShownCode());
        assertEquals("卡号：QR00000001", text(R.id.tv_qrcode_cardnum));
        assertEquals("", Hosts.dialogText());

        // Refresh must stay off until about three seconds: at 2.9 s the code is still not
        // clickable, and at 3.1 s the refresh text shows and it is clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals("二维码已生成，请出示给扫码设备", text(R.id.tv_refresh));
        assertFalse(activity.findViewById(R.id.iv_qrcode).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("点击二维码刷新", text(R.id.tv_refresh));
        assertTrue(activity.findViewById(R.id.iv_qrcode).isClickable());
        activity.findViewById(R.id.iv_qrcode).performClick();
        // A tap must fetch new data, and the image must be redrawn to match it once the refresh
        // text goes back.
        Hosts.waitUntil(() -> !first.equals(activity.getQrcodeData()));
        Hosts.waitUntil(() -> "二维码已生成，请出示给扫码设备".equals(text(R.id.tv_refresh)));
        assertEquals(activity.getQrcodeData(), decodeShownCode());

        // The pay-type text opens the purse screen.
        activity.findViewById(R.id.tv_qrcode_paytype).performClick();
        assertEquals(ActivityMypurse.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCardStateShowsItsExceptionPageAndButton() throws Exception {
        // Phone numbers ending 3 to 6 must give types 2 to 5. Only type 2's button opens the
        // purse; types 3 to 5 show the not-yet-available dialog.
        showsException("13800000003", 2, "余额不足，暂不可用", "去充值");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(ActivityMypurse.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        showsException("13800000004", 3, "您有欠费未补缴", "去补缴");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("该功能暂未开通", Hosts.dialogText());
        showsException("13800000005", 4, "请先缴纳押金", "缴纳押金");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("该功能暂未开通", Hosts.dialogText());
        showsException("13800000006", 5, "您还未绑定支付方式", "绑定支付方式");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("该功能暂未开通", Hosts.dialogText());
        // The number ending 2 gives type 1, with the button for opening the code.
        showsException("13800000002", 1, "您还未开通乘车码", "立即开通");
    }

    @Test
    public void notOpenedCardOpensThenTheCodeShows() throws Exception {
        showsException("13800000002", 1, "您还未开通乘车码", "立即开通");
        // Opening must succeed on the server and show the success dialog. Its positive button must
        // then lead to the code page, with data that starts with the phone number as card number.
        activity.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil(() -> "乘车码开通成功".equals(Hosts.dialogText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hosts.waitUntil(() -> page() instanceof QrcodeShowFragment);
        assertTrue(activity.getQrcodeData().startsWith("QR13800000002|"));
        assertEquals(activity.getQrcodeData(), decodeShownCode());
    }

    @Test
    public void openingRefusedWithNineNineOrUnreachableShowsItsDialog() throws Exception {
        // This phone's opening is refused by the seed, so the failure dialog must show.
        showsException("13800000007", 1, "您还未开通乘车码", "立即开通");
        activity.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil(() -> "乘车码开通失败，请稍后再试".equals(Hosts.dialogText()));

        // Pay type "02" must make the opening button show the unsupported-type dialog.
        Hosts.login("13800000002", "02");
        launch();
        Hosts.waitUntil(() -> page() instanceof QrcodeExceptionFragment);
        activity.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil(() -> "不支持的二维码支付类型".equals(Hosts.dialogText()));

        // The dialog is dismissed first so the wait below cannot match the earlier failure dialog.
        // With the server stopped, the same button must show the opening-failure dialog.
        ShadowDialog.getLatestDialog().dismiss();
        standIn.stop();
        activity.findViewById(R.id.btn_submit).performClick();
        Hosts.waitUntil(() -> "乘车码开通失败，请稍后再试".equals(Hosts.dialogText()));
    }

    @Test
    public void firstBindWayOtherThanBalanceShowsTheExceptionDialog() throws Exception {
        // This phone's code page still shows, but the seed's bind data must also raise the
        // system-error dialog.
        Hosts.login("13800000008", "01");
        launch();
        Hosts.waitUntil(() -> page() instanceof QrcodeShowFragment);
        assertEquals("系统异常，请稍后再试", Hosts.dialogText());
    }

    @Test
    public void freshInstallOpensAndShowsTheServersRefusal() throws Exception {
        // With no login preferences, the server's refusal must appear as the expired-sign-in
        // dialog. The screen must keep its content container.
        launch();
        Hosts.waitUntil(() -> "登录已失效，请重新登录".equals(Hosts.dialogText()));
        assertNotEquals(null, activity.findViewById(R.id.fl_content));
    }
}
