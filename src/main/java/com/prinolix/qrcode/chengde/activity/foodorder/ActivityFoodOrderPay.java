/*
 * Order form for one meal: it shows the meal's name, price and first picture, lets the user pick
 * an eat mode, a company and a station, then submits the order and hands the returned payment data
 * to WeChat Pay. onCreateInitView requests the company list and parses the meal from "info" in one
 * of two shapes chosen by "way". Replies arrive as string lists: element 0 is a return code ("01"
 * is success), element 1 a message, element 2 a JSON body. One bottom sheet serves all three
 * pickers, and applying a company triggers a station request.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.utils.DialogHelper;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.utils.WeChatPayLauncher;
import com.prinolix.qrcode.chengde.data.JsonUtils;
import com.prinolix.qrcode.chengde.data.remote.request.CompanyListRequest;
import com.prinolix.qrcode.chengde.data.remote.request.OrderSubmitRequest;
import com.prinolix.qrcode.chengde.data.remote.request.StationListRequest;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.FoodOrderWeichatBean;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetMealCompanyListBean;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetMealCompanyStationListBean;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetMealListBean;
import com.prinolix.qrcode.chengde.net.getbean.foodorder.GetOrderListBean;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderCompanyBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderCompanyStationBean;
import com.prinolix.qrcode.chengde.toolbean.foodorder.FoodOrderEatModeBean;
import com.prinolix.qrcode.chengde.view.adapter.OrderBomtomdialogAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ActivityFoodOrderPay extends NormalTitleActivity implements View.OnClickListener, StationListRequest.StationListCallback, CompanyListRequest.CompanyListCallback, OrderSubmitRequest.OrderSubmitCallback {
    private TextView foodNameText;
    private TextView foodPriceText;
    private TextView payNameText;
    private TextView payPriceText;
    private TextView eatModeText;
    private TextView companyText;
    private TextView stationText;
    private TextView orderNumText;
    private ImageView foodPhoto;


    private Button payButton;

    private RelativeLayout eatModeLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout stationLayout;

    private BottomSheetDialog bottomDialog;
    private OrderBomtomdialogAdapter bottomDialogAdapter;
    //数据
    private String title;
    /**
     * priceDisplay is the formatted yuan text shown twice on screen. fullPrice is the raw integer
     * string from the bean, and it is what submitOrder sends.
     */
    private String priceDisplay;
    private String pictureUrl;
    private String fullPrice;
    private String mealId;
    /**
     * eatModes holds the single mode built in initEatModes. companies and stations are cleared and
     * refilled in place by fillCompanies and fillStations, and these same list objects are passed
     * to the bottom sheet's adapter.
     */
    private ArrayList<FoodOrderEatModeBean> eatModes;
    private ArrayList<FoodOrderCompanyBean> companies = new ArrayList<>();
    private ArrayList<FoodOrderCompanyStationBean> stations = new ArrayList<>();

    //dialog类别,1cpmpany,2 eatmode,3station
    private int dialogType = 2;

    //eatmode索引
    private int eatModeIndex = 0;
    //公司索引
    private int companyIndex = 0;
    //站点索引
    private int stationIndex = 0;


    /**
     * Empty beans handed to JsonUtils.fromJson with the JSON and replaced by its result; the "way"
     * extra decides which one is used.
     */
    private GetMealListBean.ListBean mealBean = new GetMealListBean.ListBean();
    private GetOrderListBean.ListBean orderBean = new GetOrderListBean.ListBean();

    private boolean loading = false;

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
        eatModeLayout = (RelativeLayout) findViewById(R.id.rl_eatmode);
        stationLayout = (RelativeLayout) findViewById(R.id.rl_company_statsion);

        eatModeText = (TextView) findViewById(R.id.tv_eatmode);
        companyText = (TextView) findViewById(R.id.tv_company);
        stationText = (TextView) findViewById(R.id.tv_company_station);
        orderNumText = (TextView) findViewById(R.id.tv_ordernum);

        payPriceText = (TextView) findViewById(R.id.tv_food_price_pay);
        payNameText = (TextView) findViewById(R.id.tv_food_name_pay);

        foodPriceText = (TextView) findViewById(R.id.tv_food_price);
        foodNameText = (TextView) findViewById(R.id.tv_food_name);

        payButton = (Button) findViewById(R.id.btn_topaypurse);
        foodPhoto = (ImageView) findViewById(R.id.iv_food_photo);
    }

    /**
     * Loads the picture bypassing Picasso's memory cache and the HTTP cache. RGB_565 uses 2 bytes
     * per pixel instead of 4, and fit().centerCrop() scales the image to the view's bounds. The
     * default logo serves as placeholder, as error image, and as the direct result for a null or
     * empty url, which skips Picasso.
     */
    private void loadFoodPhoto() {
        if (!TextUtils.isEmpty(pictureUrl)) {
            Picasso.with(this).load(pictureUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.frg_home_news_defultlogo).error(R.drawable.frg_home_news_defultlogo)
                    .config(Bitmap.Config.RGB_565).fit().centerCrop().into(foodPhoto);
        } else {
            foodPhoto.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.frg_home_news_defultlogo));
        }
    }

    /**
     * Builds a single mode with meal type "0". eatModeIndex stays 0, and onCreateInitView reads
     * eatModes.get(eatModeIndex), so this list must be filled before that read.
     */
    private void initEatModes() {
        eatModes = new ArrayList<>();
        FoodOrderEatModeBean eatmodetangshi = new FoodOrderEatModeBean();
        eatmodetangshi.setName(getString(R.string.foodorder_pay_bootomtitle_eatmode_tangshi));
        eatmodetangshi.setMealType("0");
        eatModes.add(eatmodetangshi);
    }

    /**
     * The bottom sheet lists the picker's items with the current one ticked; a tapped row is only
     * ticked, and the sheet's close button (the cancel case of onClick) applies it. Back or a tap
     * outside applies nothing. An empty list shows the notice instead of the sheet.
     */
    private void showBottomDialog(int type, int selected) {
        // Type 1 picks companies, type 3 stations, and any other value eat modes.
        if ((type == 1 ? companies : type == 3 ? stations : eatModes).isEmpty()) {
            showExceptionAlertDialog(getString(R.string.foodorder_companyandstation_getnull));
            return;
        }
        dialogType = type;
        // The sheet and its adapter are built on first use and then reused. The adapter gets all
        // three lists, and setSelect_type chooses which one it shows.
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);
            bottomDialog.setContentView(R.layout.layout_order_bottomdialog);
            bottomDialogAdapter = new OrderBomtomdialogAdapter(this, eatModes, companies, stations);
            ListView list = (ListView) bottomDialog.findViewById(R.id.lv_bottomdialog);
            list.setAdapter(bottomDialogAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bottomDialogAdapter.setPosition(position);
                    bottomDialogAdapter.notifyDataSetChanged();
                }
            });
            bottomDialog.findViewById(R.id.iv_bottomdialog_cancel).setOnClickListener(this);
        }
        // Type and tick are reset on every open, so an unapplied tap from an earlier opening does
        // not carry over.
        bottomDialogAdapter.setSelect_type(type);
        bottomDialogAdapter.setPosition(selected);
        bottomDialogAdapter.notifyDataSetChanged();
        bottomDialog.show();
    }

    private void requestCompanyList() {
        showProgress();
        new CompanyListRequest(this, this).request();
    }

    /**
     * Requests the stations of the currently applied company. If looking up its id or starting the
     * request throws, a generic alert is shown.
     */
    private void requestStationList() {
        showProgress();
        try {
            new StationListRequest(this, this).request(companies.get(companyIndex).getCompanyid());
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * Sends the applied company's id, the meal id, the logged-in phone, the chosen meal type and
     * the raw fullPrice, plus the fixed values "13", "20" and an empty last argument. onClick
     * calls this only when the eat-mode and company labels are non-empty. The company label is set
     * only after companies has been filled, so companyIndex then points into that list.
     */
    private void submitOrder() {
        showProgress();
        new OrderSubmitRequest(this, this).request(companies.get(companyIndex).getCompanyid(), "13",
            mealId, "20", sharePreferenceLogin.getLoginPhone(), eatModes.get(eatModeIndex).getMealType(), fullPrice, "");
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
        setTitle(getString(R.string.foodorder_title));
    }

    @Override
    public void onStationListSuccess(ArrayList<String> response) {
        dismissProgress();
        try {
            String returncode = response.get(0);
            if (returncode.equals("01")) {
                GetMealCompanyStationListBean bean = new GetMealCompanyStationListBean();
                fillStations(JsonUtils.fromJson(response.get(2), bean));
            } else {
                if (TextUtils.isEmpty(response.get(1)))
                    showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
                else {
                    checkAllUpadate(returncode, response);
                }
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onCompanyListSuccess(ArrayList<String> response) {
        dismissProgress();
        try {
            String returncode = response.get(0);
            if (returncode.equals("01")) {
                GetMealCompanyListBean bean = new GetMealCompanyListBean();
                fillCompanies(JsonUtils.fromJson(response.get(2), bean));
            } else {
                if (TextUtils.isEmpty(response.get(1)))
                    showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
                else {
                    checkAllUpadate(returncode, response);
                }
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row opens the shared sheet with its own type and with the currently applied
            // index ticked.
            case R.id.rl_eatmode:
                showBottomDialog(2, eatModeIndex);
                break;
            case R.id.rl_company:
                showBottomDialog(1, companyIndex);
                break;
            case R.id.rl_company_statsion:
                showBottomDialog(3, stationIndex);
                break;


            // Closing the sheet applies the ticked row to whichever picker was open.
            case R.id.iv_bottomdialog_cancel:
                bottomDialog.dismiss();
                if (dialogType == 2) {
                    eatModeIndex = bottomDialogAdapter.getPosition();
                    eatModeText.setText(eatModes.get(eatModeIndex).getName());
                }
                // A new company resets the station to index 0 and clears its label, then requests
                // that company's stations. companyIndex must be set first, because
                // requestStationList reads it. For companies A and B with row 1 ticked,
                // companyIndex becomes 1 and B's stations are requested.
                if (dialogType == 1) {
                    companyIndex = bottomDialogAdapter.getPosition();
                    stationIndex = 0;
                    stationText.setText("");
                    requestStationList();
                    companyText.setText(companies.get(companyIndex).getName());
                }
                if (dialogType == 3) {
                    stationIndex = bottomDialogAdapter.getPosition();
                    stationText.setText(stations.get(stationIndex).getName());
                }
                break;


            case R.id.btn_topaypurse:
                // Validation reads the labels, not the indexes. The eat-mode label is filled at
                // start; the company label is filled only once a company list has arrived.
                if (TextUtils.isEmpty(eatModeText.getText().toString())) {
                    DialogHelper.showMessage(this, getString(R.string.foodorder_order_bottom_selecteatmode));
                    return;
                }
                if (TextUtils.isEmpty(companyText.getText().toString())) {
                    DialogHelper.showMessage(this, getString(R.string.foodorder_order_bottom_selectcompany));
                    return;
                }
                submitOrder();
                break;
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // The company request starts first, and its reply comes later through onCompanyListSuccess
        // or onCompanyListError.
        requestCompanyList();
        initEatModes();

        String mealinfo = getIntent().getStringExtra("info");
        String way = getIntent().getStringExtra("way");
        // The "way" extra must be present, because equals is called on it. "detail" carries a meal
        // bean. "order" carries an order bean whose meal sits under getMealInfo and whose meal id
        // is read from the order itself. Any other value leaves the title, price and id null.
        if (way.equals("detail")) {
            mealBean = JsonUtils.fromJson(mealinfo, mealBean);
            title = mealBean.getTitle();
            fullPrice = mealBean.getFullPrice();
            // The price is in hundredths of a yuan: "2000" / 100 = 20, shown as "¥20.00".
            priceDisplay = "¥" + String.format("%.2f", Double.parseDouble(new BigDecimal(mealBean.getFullPrice()).divide(new BigDecimal(100)).toString()));

            try {
                // A missing or empty picture list throws here and leaves the url empty;
                // loadFoodPhoto then shows the default logo.
                pictureUrl = mealBean.getMealInfoPictureList().get(0).getPictureUrl();
            } catch (Exception e) {
                pictureUrl = "";
            }
            mealId = mealBean.getMealId();
        } else if (way.equals("order")) {
            orderBean = JsonUtils.fromJson(mealinfo, orderBean);
            title = orderBean.getMealInfo().getTitle();
            fullPrice = orderBean.getMealInfo().getFullPrice();
            priceDisplay = "¥" + String.format("%.2f", Double.parseDouble(new BigDecimal(orderBean.getMealInfo().getFullPrice()).divide(new BigDecimal(100)).toString()));
            try {
                pictureUrl = orderBean.getMealInfo().getMealInfoPictureList().get(0).getPictureUrl();
            } catch (Exception e) {
                pictureUrl = "";
            }
            mealId = orderBean.getMealId();
        }


        foodNameText.setText(title);
        foodPriceText.setText(priceDisplay);
        payNameText.setText(title);
        payPriceText.setText(priceDisplay);
        // Shows the single eat mode, so the pay button's eat-mode check normally passes.
        eatModeText.setText(eatModes.get(eatModeIndex).getName());

        eatModeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        stationLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        loadFoodPhoto();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_foodorder_pay);
    }

    /**
     * A failed list request shows the generic alert and drops the error text, unlike
     * onOrderSubmitError.
     */
    @Override
    public void onStationListError(String error) {
        dismissProgress();
        showExceptionAlertDialog();
    }

    @Override
    public void onCompanyListError(String error) {
        dismissProgress();
        showExceptionAlertDialog();
    }

    /**
     * An empty list shows a notice and leaves the company unchosen. Otherwise the list is rebuilt
     * from scratch, and the company at companyIndex, initially the first, is shown.
     */
    private void fillCompanies(GetMealCompanyListBean companylist) {
        if (companylist.getList().size() == 0) {
            showExceptionAlertDialog(getString(R.string.foodorder_companyandstation_getnull));
            return;
        }
        companies.clear();
        for (int i = 0; i < companylist.getList().size(); i++) {
            FoodOrderCompanyBean fcb = new FoodOrderCompanyBean();
            fcb.setName(companylist.getList().get(i).getCompanyName());
            fcb.setCompanyid(companylist.getList().get(i).getCompanyId());
            companies.add(fcb);
        }
        // companyIndex is not reset here, so a refill keeps the current index.
        companyText.setText(companies.get(companyIndex).getName());
    }

    private void fillStations(GetMealCompanyStationListBean stationslist) {
        // After the notice, an empty reply still clears the list. A later station pick then shows
        // the notice instead of earlier stations. stationText is left untouched here; it was
        // cleared when the company changed.
        if (stationslist.getList().size() == 0) {
            showExceptionAlertDialog(getString(R.string.foodorder_companyandstation_getnull));
        }
        stations.clear();
        for (int i = 0; i < stationslist.getList().size(); i++) {
            FoodOrderCompanyStationBean fcb = new FoodOrderCompanyStationBean();
            fcb.setName(stationslist.getList().get(i).getStationName());
            fcb.setStationId(stationslist.getList().get(i).getStationId());
            stations.add(fcb);
        }
    }

    @Override
    public void onOrderSubmitSuccess(ArrayList<String> response) {
        dismissProgress();
        handleOrderResponse(response);
    }

    /**
     * Shows the request's error string directly.
     */
    @Override
    public void onOrderSubmitError(String error) {
        dismissProgress();
        showExceptionAlertDialog(error);
    }

    /**
     * Code "01" goes on to payment, "31" shows the server's message from element 1, and any other
     * code goes to checkAllUpadate. Any exception, such as from a short list, shows the generic
     * alert.
     */
    private void handleOrderResponse(ArrayList<String> response) {
        try {
            String returncode = response.get(0);
            if (returncode.equals("01")) {
                launchWeChatPay(response);
            } else {
                if (returncode.equals("31")) {
                    showExceptionAlertDialog(response.get(1));
                } else {
                    checkAllUpadate(returncode, response);
                }
            }
        } catch (Exception e) {
            showExceptionAlertDialog();

        }
    }

    /**
     * Element 2 holds the payment parameters as JSON. They are parsed into FoodOrderWeichatBean
     * and passed, with this activity, to WeChatPayLauncher.
     */
    private void launchWeChatPay(ArrayList<String> response) {
        FoodOrderWeichatBean foodOrderWeichatBean = new FoodOrderWeichatBean();
        WeChatPayLauncher.launch(ActivityFoodOrderPay.this, JsonUtils.fromJson(response.get(2), foodOrderWeichatBean));
    }


}
