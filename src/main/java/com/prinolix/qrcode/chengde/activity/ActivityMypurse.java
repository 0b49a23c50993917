/*
 * Built on NormalTitleActivity's two hooks. Each override calls super first, then sets the layout
 * or takes the title from resources.
 */
package com.prinolix.qrcode.chengde.activity;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;

/** The purse that the QR-code pages open; this version gives it its title bar only. */
public class ActivityMypurse extends NormalTitleActivity {

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_mypurse);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.mypurse_title));
    }
}
