/*
 * Drives the food-ordering screens under Robolectric against the server run by the Hosts.StandIn
 * rule, checking what a user sees: the meal list, a meal's detail pager, the pay screen's company
 * and station sheets, submitting an order and the order list. The helpers chain the screens:
 * follow takes the intent the last screen started and builds the next activity from it, listOf
 * waits for the shown tab's list to fill, and tap and pick drive a bottom sheet. Each test starts
 * logged in, and one test restarts the server on a copy of the seed that has no companies.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinolix.qrcode.chengde.Hosts;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.fragment.foodorder.FoodOrderMyselfFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodOrderTest {

    @Rule
    public final Hosts.StandIn standIn = new Hosts.StandIn();

    @Before
    public void login() {
        // Every test begins logged in as this phone; eachOrderStatusShowsItsText logs in again as
        // another phone to see that phone's orders.
        Hosts.login("13800000001", "01");
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the list of the tab being shown once it has exactly rows children. The fragment's
     * root view is taken to be the RecyclerView itself. Only laid-out rows count as children, so
     * the expected rows must fit on the screen (see h1000dp below).
     */
    private static RecyclerView listOf(ActivityFoodOrderMain main, int rows) throws InterruptedException {
        Hosts.waitUntil(() -> {
            for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
                // A hidden tab, or one with no view yet, is skipped, so the other tab's list
                // cannot satisfy the wait.
                if (!tab.isHidden() && tab.getView() != null
                        && ((RecyclerView) tab.getView()).getChildCount() == rows) {
                    return true;
                }
            }
            return false;
        });
        // The scan runs again after the wait because the lambda cannot hand back the tab it found;
        // the first tab that is not hidden is taken.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return (RecyclerView) tab.getView();
            }
        }
        // Reached only if no tab is shown once the wait has returned.
        throw new AssertionError();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Robolectric removes the intent from its queue as it returns it, so each call sees the
        // next screen that was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the new screen's own
        // loads begin as they would in use.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static BottomSheetDialog tap(ActivityFoodOrderPay pay, int row, int item) {
        pay.findViewById(row).performClick();
        // The row click must open a BottomSheetDialog; if the no-choice notice shows instead, this
        // cast fails.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.lv_bottomdialog);
        // performItemClick needs a view for the row, so one is built from the adapter, and the row
        // id passed is 0. The sheet stays open afterwards and is returned for the caller to close.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, 0);
        return sheet;
    }

    private static void pick(ActivityFoodOrderPay pay, int row, int item) {
        // Closing through the sheet's cancel icon is what commits the tapped item;
        // aCompanyTappedThenLeftByBack shows that leaving by back keeps the old row.
        tap(pay, row, item).findViewById(R.id.iv_bottomdialog_cancel).performClick();
    }

    /**
     * The notice shown wherever the company or station list is empty; it says there is no company
     * or station to choose.
     */
    private static final String NOTHING_TO_PICK = "暂无可选的公司或站点";

    private static ActivityFoodOrderPay payFor(String mealJson) {
        // way "detail" opens pay as if coming from a meal's detail, with info holding that meal's
        // JSON; a reopened order arrives instead with way "order" and the order's JSON.
        Intent intent = new Intent().putExtra("info", mealJson).putExtra("way", "detail");
        return Hosts.start(ActivityFoodOrderPay.class, intent);
    }

    @Test
    public void mealToDetailToPayThenWeChatThenTheOrderShowsUnpaid() throws Exception {
        ActivityFoodOrderMain main = Hosts.start(ActivityFoodOrderMain.class, new Intent());
        // The seeded meal list must hold exactly two meals; the first is the one ordered below.
        RecyclerView meals = listOf(main, 2);
        assertEquals("红烧肉套餐", ((TextView) meals.getChildAt(0).findViewById(R.id.tv_food_name)).getText().toString());
        assertEquals("¥12.50", ((TextView) meals.getChildAt(0).findViewById(R.id.tv_food_price)).getText().toString());
        meals.getChildAt(0).performClick();

        ActivityFoodOrderCombodetail detail = follow(main, ActivityFoodOrderCombodetail.class);
        assertEquals("红烧肉套餐", text(detail, R.id.tv_foodname_title));
        assertEquals("¥12.50", text(detail, R.id.tv_foodprice_title));
        assertEquals(20, detail.contentPager.getAdapter().getCount());
        // Real time passes so the pager can move to its second page by itself; nothing in the test
        // turns the page, and the wait confirms the move before going on.
        Thread.sleep(3100);
        Hosts.waitUntil(() -> detail.contentPager.getCurrentItem() == 1);
        detail.findViewById(R.id.btn_tonext).performClick();

        ActivityFoodOrderPay pay = follow(detail, ActivityFoodOrderPay.class);
        assertEquals("¥12.50", text(pay, R.id.tv_food_price_pay));
        // The eating mode defaults to dine-in without any choice by the test.
        assertEquals("堂食", text(pay, R.id.tv_eatmode));
        // The company row is filled by a load, not at create, so the sheet is opened only once the
        // first company shows.
        Hosts.waitUntil(() -> "公交一公司".equals(text(pay, R.id.tv_company)));
        // Item 1 is the second company; the order read back below carries C02 for it.
        pick(pay, R.id.rl_company, 1);
        assertEquals("公交二公司", text(pay, R.id.tv_company));
        // Waits for the company sheet to close, so that the station row's sheet is the latest
        // dialog that tap picks up.
        Hosts.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        pick(pay, R.id.rl_company_statsion, 0);
        assertEquals("北站", text(pay, R.id.tv_company_station));

        pay.findViewById(R.id.btn_topaypurse).performClick();
        // Submitting ends in a dialog saying WeChat pay could not be opened and the order is
        // unpaid. The prepay number in it begins with wx and then the order number O0006, which is
        // checked again below.
        Hosts.waitUntil(() -> Hosts.dialogText().startsWith("未能打开微信支付，订单未支付（预支付单号：wxO0006"));

        // direction "myself" opens the main screen on the user's own orders tab instead of the
        // meals.
        ActivityFoodOrderMain mine = Hosts.start(ActivityFoodOrderMain.class, new Intent().putExtra("direction", "myself"));
        // This user has exactly one order, the one just placed.
        RecyclerView orders = listOf(mine, 1);
        assertEquals("未支付", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_iscomplete)).getText().toString());
        orders.getChildAt(0).performClick();
        // Tapping an unpaid order reopens pay with way "order" and the order's JSON as info.
        Intent reopen = shadowOf(mine).getNextStartedActivity();
        assertEquals("order", reopen.getStringExtra("way"));
        JsonObject order = JsonParser.parseString(reopen.getStringExtra("info")).getAsJsonObject();
        assertEquals("O0006", order.get("orderId").getAsString());
        assertEquals("C02", order.get("companyId").getAsString());
        // Built directly instead of through follow because the intent was already taken off the
        // queue above.
        ActivityFoodOrderPay again = Robolectric.buildActivity(ActivityFoodOrderPay.class, reopen).setup().get();
        assertEquals("¥12.50", text(again, R.id.tv_food_price_pay));
    }

    @Test
    public void soldOutMealShowsTheServersRefusal() throws Exception {
        ActivityFoodOrderPay pay = payFor("{\"mealId\":\"M002\",\"title\":\"番茄鸡蛋面\",\"fullPrice\":\"800\"}");
        // Waits for the default company, so that submit is not stopped first by the "choose a
        // company" check seen in the empty-company test.
        Hosts.waitUntil(() -> "公交一公司".equals(text(pay, R.id.tv_company)));
        pay.findViewById(R.id.btn_topaypurse).performClick();
        // The server's refusal message is shown as it is.
        Hosts.waitUntil(() -> "该套餐已售罄".equals(Hosts.dialogText()));
    }

    @Test
    public void emptyCompanyListShowsItsNoticeAlsoOnTheRowAndSubmitAsksForACompany() throws Exception {
        // The server restarts on a copy of the seed whose companies array is empty; everything
        // else in the seed is kept.
        standIn.stop();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(Hosts.SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.add("companies", new com.google.gson.JsonArray());
        // Written to a fresh temp directory because the rule's start takes a file path.
        Path noCompanies = Files.createTempDirectory("seed").resolve("seed.json");
        Files.write(noCompanies, seed.toString().getBytes(StandardCharsets.UTF_8));
        standIn.start(noCompanies.toString());

        ActivityFoodOrderPay pay = payFor("{\"mealId\":\"M001\",\"title\":\"红烧肉套餐\",\"fullPrice\":\"1250\"}");
        // With no companies, the notice appears by itself once the pay screen's load returns,
        // before any tap.
        Hosts.waitUntil(() -> NOTHING_TO_PICK.equals(Hosts.dialogText()));
        // Dismissed so that a later check sees a newly shown dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();
        // The company row then shows the notice instead of a sheet.
        pay.findViewById(R.id.rl_company).performClick();
        assertEquals(NOTHING_TO_PICK, Hosts.dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // With no company chosen, submit is stopped on the screen with a request to choose one.
        pay.findViewById(R.id.btn_topaypurse).performClick();
        assertEquals("请选择公司", Hosts.dialogText());
    }

    @Test
    public void aStationRowWithNoStationsShowsTheNoticeInsteadOfItsSheet() throws Exception {
        ActivityFoodOrderPay pay = payFor("{\"mealId\":\"M001\",\"title\":\"红烧肉套餐\",\"fullPrice\":\"1250\"}");
        Hosts.waitUntil(() -> "公交一公司".equals(text(pay, R.id.tv_company)));
        // The default first company has no stations, so its station row shows the notice at once.
        pay.findViewById(R.id.rl_company_statsion).performClick();
        assertEquals(NOTHING_TO_PICK, Hosts.dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // Item 2, the third company, also has no stations: choosing it loads them and brings up
        // the notice by itself.
        pick(pay, R.id.rl_company, 2);
        Hosts.waitUntil(() -> NOTHING_TO_PICK.equals(Hosts.dialogText()));
        ShadowDialog.getLatestDialog().dismiss();
        pay.findViewById(R.id.rl_company_statsion).performClick();
        assertEquals(NOTHING_TO_PICK, Hosts.dialogText());
        // The company choice still holds, and the station row is left blank.
        assertEquals("公交三公司", text(pay, R.id.tv_company));
        assertEquals("", text(pay, R.id.tv_company_station));
    }

    @Test
    public void aCompanyTappedThenLeftByBackChangesNeitherTheRowNorTheOrder() throws Exception {
        ActivityFoodOrderPay pay = payFor("{\"mealId\":\"M001\",\"title\":\"红烧肉套餐\",\"fullPrice\":\"1250\"}");
        Hosts.waitUntil(() -> "公交一公司".equals(text(pay, R.id.tv_company)));
        // The item is tapped, but the sheet is left through back rather than its cancel icon.
        BottomSheetDialog sheet = tap(pay, R.id.rl_company, 1);
        sheet.onBackPressed();
        assertFalse(sheet.isShowing());
        assertEquals("公交一公司", text(pay, R.id.tv_company));

        // The order is then submitted and read back, to show that the first company, C01, went
        // into it.
        pay.findViewById(R.id.btn_topaypurse).performClick();
        Hosts.waitUntil(() -> Hosts.dialogText().startsWith("未能打开微信支付"));
        ActivityFoodOrderMain mine = Hosts.start(ActivityFoodOrderMain.class, new Intent().putExtra("direction", "myself"));
        listOf(mine, 1).getChildAt(0).performClick();
        JsonObject order = JsonParser.parseString(shadowOf(mine).getNextStartedActivity().getStringExtra("info")).getAsJsonObject();
        assertEquals("C01", order.get("companyId").getAsString());
    }

    @Test
    public void theShownTabAloneShowsAgainAfterARecreation() {
        ActivityController<ActivityFoodOrderMain> main = Robolectric.buildActivity(ActivityFoodOrderMain.class).setup();
        // Switches to the my-orders tab; idle runs the pending fragment work queued on the main
        // looper.
        main.get().findViewById(R.id.iv_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from its saved state.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<android.support.v4.app.Fragment> tabs = main.get().getSupportFragmentManager().getFragments();
        // The restored fragments are not added again: there are still two, with the meal tab
        // hidden and only the my-orders tab shown.
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof FoodOrderMyselfFragment && !tabs.get(1).isHidden());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void eachOrderStatusShowsItsText() throws Exception {
        // This phone's orders cover one of each status, in the order listed below.
        Hosts.login("13800000004", "01");
        ActivityFoodOrderMain mine = Hosts.start(ActivityFoodOrderMain.class, new Intent().putExtra("direction", "myself"));
        RecyclerView orders = listOf(mine, 5);
        String[] expected = {"未支付", "已支付", "已取餐", "已退单", "支付失败"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) orders.getChildAt(i).findViewById(R.id.tv_iscomplete)).getText().toString());
        }
        // Only an unpaid order reopens pay; tapping the paid one starts nothing, so
        // getNextStartedActivity gives null.
        orders.getChildAt(1).performClick();
        assertTrue(shadowOf(mine).getNextStartedActivity() == null);
    }
}
