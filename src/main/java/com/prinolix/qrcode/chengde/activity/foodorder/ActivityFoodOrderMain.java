/*
 * Hosts the food-ordering screen with two tabs, a home fragment and a personal fragment, swapped
 * inside R.id.frame_content by the two bottom icons. The first time a tab is shown, its fragment
 * is created and added under its tag. After that it is only hidden or shown, so it keeps its state
 * while the other tab is visible. onCreatebindView takes up restored fragments by tag, and
 * onCreateInitView then picks the starting tab. The public resumed flag and the loading methods
 * expose activity state and the progress indicator to other code.
 */
package com.prinolix.qrcode.chengde.activity.foodorder;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;
import com.prinolix.qrcode.chengde.fragment.foodorder.FoodOrderHomeFragment;
import com.prinolix.qrcode.chengde.fragment.foodorder.FoodOrderMyselfFragment;
import com.prinolix.qrcode.chengde.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;

public class ActivityFoodOrderMain extends NormalTitleActivity implements View.OnClickListener {

    private ImageView	homeIcon;

    private ImageView	myIcon;

    private LoadQrcodeParamBean loadParam = new LoadQrcodeParamBean();



    /**
     * False only between a back press and the next onResume.
     */
    public boolean										resumed			= true;


    @Override
    protected void onCreatebindView() {
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        myIcon = (ImageView) findViewById(R.id.iv_my);
        // After a recreation the fragment manager has restored both tabs; they are taken up again.
        homeFragment = (FoodOrderHomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        myFragment = (FoodOrderMyselfFragment) getSupportFragmentManager().findFragmentByTag("myself");
    }

    /**
     * Public wrappers around the inherited progress calls, so code holding this activity can show
     * or dismiss the indicator.
     */
    public void hideLoading() {
        dismissProgress();
    }

    public void showLoading() {
        showProgress();
    }

    /**
     * Swaps both icons to the home-selected pair. Then, in one transaction, it adds the home
     * fragment if needed, hides the other fragment and shows home. commitAllowingStateLoss lets
     * the commit go through even after the activity's state has been saved, but the change is lost
     * if that saved state is later restored.
     */
    public void showHomeTab() {
        homeIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.aty_foodorder_home_select));
        myIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.aty_foodorder_myselfnoselect));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (homeFragment == null) {
            homeFragment = new FoodOrderHomeFragment();
            // This tag must match the one looked up in onCreatebindView.
            ft.add(R.id.frame_content, homeFragment, "home");
        }
        if (myFragment != null) ft.hide(myFragment);
        ft.show(homeFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Mirror of showHomeTab for the personal tab, using the tag "myself".
     */
    public void showMyTab() {
        homeIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.aty_foodorder_home_noselect));
        myIcon.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.aty_foodorder_myselfselect));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (myFragment == null) {
            myFragment = new FoodOrderMyselfFragment();
            ft.add(R.id.frame_content, myFragment, "myself");
        }
        if (homeFragment != null) ft.hide(homeFragment);
        ft.show(myFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        resumed = false;
        super.onBackPressed();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                showHomeTab();
                break;
            case R.id.iv_my:
                showMyTab();
                break;
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.foodorder_title));
        // Only "myself" opens the my tab. A missing extra or any other value opens home. After a
        // recreation the tab that was shown stays.
        String direction = getIntent().getStringExtra("direction");
        // A restored personal fragment that is visible yields "myself". Every other restored case
        // yields "home", overriding the intent extra.
        if (homeFragment != null || myFragment != null)
            direction = myFragment != null && !myFragment.isHidden() ? "myself" : "home";
        if (direction== null){
            showHomeTab();
        }else{
            if (direction.equals("myself"))
                showMyTab();
            else
                showHomeTab();
        }
        // Both icons route to onClick, which maps their ids to the two show methods.
        homeIcon.setOnClickListener(this);
        myIcon.setOnClickListener(this);

    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_foodorder_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * These stay null until their tab is first shown, or are the restored ones after a recreation.
     */
    private FoodOrderHomeFragment homeFragment;
    private FoodOrderMyselfFragment myFragment;

}
