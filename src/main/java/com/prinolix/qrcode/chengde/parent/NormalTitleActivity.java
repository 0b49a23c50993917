/*
 * Base screen that finds the shared title bar once the subclass's layout is set, and makes its
 * back arrow close the screen.
 */
package com.prinolix.qrcode.chengde.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;

/** A screen with the plain title bar (layout_title): back arrow, title and bottom line. */
public class NormalTitleActivity extends ParentActivity {
    private RelativeLayout rl_title;
    private ImageView iv_titleback;
    private TextView tv_title;
    private View view_line;

    @Override
    protected void afterLayout() {
        // This runs after setActivityLayout in ParentActivity.onCreate, so the title views exist
        // when looked up here.
        super.afterLayout();
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_titleback = (ImageView) findViewById(R.id.iv_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_line = findViewById(R.id.view_line);
        iv_titleback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Call this only from onCreatebindView or later; before afterLayout runs, tv_title is still
     * null.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
