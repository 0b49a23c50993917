/*
 * Gives a ParentActivity subclass a coloured title bar with white content that sits below the
 * status bar. The other layout hooks are empty, and afterLayout does all the work. It offsets the
 * title bar by the status bar height, swaps in the white back icon, turns the title text white and
 * hides the divider line. setMyTitleColor and setMyTitleTextColor look up their views on first
 * use, so subclasses may call them before or after afterLayout. The layout must contain rl_title,
 * iv_title_back, tv_title and view_line.
 */
package com.prinolix.qrcode.chengde.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.util.DrawableUtils;

//有背景的跟白字的是
public class BackgroundTitleActivity extends ParentActivity {
    private RelativeLayout rl_title;
    private ImageView iv_titleback;
    private TextView tv_title;
    private View view_line;
    @Override
    protected void beforeLayout() {

    }

    @Override
    protected void setActivityLayout() {

    }

    @Override
    protected void onCreateInitView() {

    }

    @Override
    protected void onCreatebindView() {

    }
    @Override
    protected void afterLayout() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        //手机状态栏的高度
        int statusBarHeight = 0;
        // If the platform dimension is not found, getIdentifier returns 0, so the margin stays 0
        // and the bar stays at the top edge.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //给标题栏布局设置一个顶部外边距
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)rl_title.getLayoutParams();
        // The earlier cast requires rl_title's parent to be a LinearLayout; only the top margin is
        // set and the other margins become 0.
        params.setMargins(0, statusBarHeight, 0, 0);
        iv_titleback = (ImageView) findViewById(R.id.iv_title_back);
        iv_titleback.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.layout_titlebar_back_white));
        // Going through setMyTitleTextColor also caches tv_title for later calls.
        setMyTitleTextColor(R.color.white);
        view_line = findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);

    }
    /**
     * 设置标题栏的颜色
     *
     * @param color
     */
    protected void setMyTitleColor(int color) {
        if (rl_title == null) {
            rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        }

        // color is a colour resource id, resolved to an actual colour value through
        // DrawableUtils.getColor.
        rl_title.setBackgroundColor(DrawableUtils.getColor(this,  color));

    }

    /**
     * 设置标题栏上的标字的样式
     *
     * @param color
     */
    protected void setMyTitleTextColor(int color) {
        if (tv_title == null) {
            tv_title = (TextView) findViewById(R.id.tv_title);
        }
        tv_title.setTextColor(DrawableUtils.getColor(this,  color));

    }
}
