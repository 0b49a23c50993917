/*
 * Checks the steps that ParentActivity runs when it is created, and two of its dialogs, through a
 * subclass that only records which hook ran. StepsActivity appends each hook's name to steps, so
 * the list's order is the order in which ParentActivity calls the hooks.
 */
package com.prinolix.qrcode.chengde.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {

    public static class StepsActivity extends ParentActivity {
        /**
         * Filled during onCreate and read after create returns.
         */
        final List<String> steps = new ArrayList<>();

        @Override
        protected void beforeLayout() {
            steps.add("beforeLayout");
        }

        @Override
        protected void setActivityLayout() {
            steps.add("setActivityLayout");
        }

        @Override
        protected void afterLayout() {
            steps.add("afterLayout");
        }

        @Override
        protected void onCreatebindView() {
            steps.add("onCreatebindView");
        }

        @Override
        protected void onCreateInitView() {
            steps.add("onCreateInitView");
        }
    }

    @Test
    public void templateStepsRunInOrder() {
        // create() alone is enough here, because all five hooks run during creation.
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).create().get();
        assertEquals(Arrays.asList("beforeLayout", "setActivityLayout", "afterLayout", "onCreatebindView", "onCreateInitView"),
                activity.steps);
    }

    @Test
    public void unhandledCodeShowsServerMessageAndButtonRunsListener() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();
        // Code 42 with a list whose second entry is the message; the dialog shows that entry as
        // its text.
        activity.checkAllUpadate("42", new ArrayList<>(Arrays.asList("42", "卡片已挂失", "")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("卡片已挂失", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        final List<String> pressed = new ArrayList<>();
        activity.showAlertDialog("开通成功", v -> pressed.add("ok"));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button runs the given listener once and also closes the dialog.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("ok"), pressed);
        assertFalse(alert.isShowing());
    }
}
