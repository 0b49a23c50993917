/*
 * About screen that shows the app version and a privacy-policy label, and routes taps on its rows:
 * the phone row opens the dialer, the web row opens a browser, and the policy label opens the
 * privacy policy. Setup is split across lifecycle hooks. The layout is set first, then views are
 * looked up, and only then are they filled in and given this activity as their shared click
 * listener, since onCreateInitView relies on the fields set in onCreatebindView.
 */
package com.prinolix.qrcode.chengde.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.parent.NormalTitleActivity;
import com.prinolix.qrcode.chengde.utils.PrivacyPolicyHelper;

import java.net.URISyntaxException;

public class ActivityAboutUs extends NormalTitleActivity implements View.OnClickListener {

    private TextView versionView;
    private TextView dealView;
    private RelativeLayout phoneLayout;
    private RelativeLayout webLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                // ACTION_DIAL only prefills the number in the dialer and does not place the call,
                // so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(R.string.aboutus_phone))));
                break;
            case R.id.rl_web:
                try {
                    Intent intent = Intent.parseUri("http://" + getString(R.string.aboutus_weburl), Intent.URI_INTENT_SCHEME);
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_deal:
                PrivacyPolicyHelper.showPrivacyPolicy(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aboutus_title));
        // For example, if getVersionCustomName returns 1.2.0 the label reads V1.2.0.
        versionView.setText("V" + getVersionCustomName());
        dealView.setText(String.format("《%s隐私政策》", getString(R.string.app_name)));
        phoneLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        dealView.setOnClickListener(this);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        versionView = (TextView) findViewById(R.id.tv_version);
        dealView = (TextView) findViewById(R.id.rl_deal);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        webLayout = (RelativeLayout) findViewById(R.id.rl_web);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_aboutus);
    }
}
