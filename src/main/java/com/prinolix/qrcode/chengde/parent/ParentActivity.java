/*
 * Base of all screens. It opens the stored login and parameter preferences, then runs the layout
 * and binding hooks in a fixed order. It also offers shared helpers: the version name, a blocking
 * progress dialog, alert dialogs and starting a screen. Subclasses override only the hooks they
 * need, and the default hooks do nothing. All alert helpers end in showAlertDialog, and
 * checkAllUpadate is the fallback for reply codes a screen does not handle.
 */
package com.prinolix.qrcode.chengde.parent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.SharePreferenceLogin;
import com.prinolix.qrcode.chengde.util.SharePreferenceParam;

import java.util.ArrayList;

/**
 * Base of every screen. onCreate runs the template steps in order: beforeLayout, setActivityLayout,
 * afterLayout, onCreatebindView, onCreateInitView.
 */
public class ParentActivity extends AppCompatActivity {

    public SharePreferenceLogin sharePreferenceLogin;
    public SharePreferenceParam sharePreferenceParam;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preference readers exist before the first hook, so every hook and subclass can use
        // them.
        sharePreferenceLogin = new SharePreferenceLogin(this);
        sharePreferenceParam = new SharePreferenceParam(this);
        beforeLayout();
        // afterLayout relies on this step having set the content view; NormalTitleActivity finds
        // its title views there.
        setActivityLayout();
        afterLayout();
        onCreatebindView();
        onCreateInitView();
    }

    protected void beforeLayout() {
    }

    protected void setActivityLayout() {
    }

    protected void afterLayout() {
    }

    protected void onCreatebindView() {
    }

    protected void onCreateInitView() {
    }

    public String getLocalVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "" instead of an exception.
            return "";
        }
    }

    public String getVersionCustomName() {
        return getLocalVersionName();
    }

    public void showProgress() {
        // Created once and reused, so repeated calls show the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.app_progress_msg));
            // Back cannot close it; only dismissProgress does.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing if the dialog was never created or is already hidden, so a call without a
        // matching showProgress has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showExceptionAlertDialog() {
        showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
    }

    public void showExceptionAlertDialog(String message) {
        showAlertDialog(message, null);
    }

    /** The listener runs when the dialog's button is pressed; null only closes the dialog. */
    public void showAlertDialog(String message, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.app_ok, null).create();
        dialog.show();
        // getButton returns the button only after show, so this has to follow dialog.show(); the
        // handler closes the dialog first, then runs the listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void transAty(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** A reply code the screen does not handle itself: shows the server's message (index 1). */
    public void checkAllUpadate(String code, ArrayList<String> response) {
        // The code is not checked: every code gets the same dialog, and the response must hold at
        // least two items.
        showExceptionAlertDialog(response.get(1));
    }
}
