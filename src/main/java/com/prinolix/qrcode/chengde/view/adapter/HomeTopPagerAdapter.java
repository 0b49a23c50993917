/*
 * Builds the pages of the home top banner pager. Each page is inflated from item_home_vptop, and
 * the item's content image is loaded through Picasso into the rounded image view, with the bundled
 * top-card drawable as fallback. The pager gets the list through setImageList, and because
 * getItemPosition answers POSITION_NONE, notifyDataSetChanged rebuilds every page from the new
 * list.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.chengde.R;
import com.prinolix.qrcode.chengde.view.CustomRoundAngleImageView;

import java.util.ArrayList;

public class HomeTopPagerAdapter extends PagerAdapter {
    private ArrayList<QueryNewsListItem> queryNewsListItemArrayList;
    private Context context;

    public HomeTopPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so the pager can exist before any list is set.
        return queryNewsListItemArrayList == null || queryNewsListItemArrayList.size() == 0 ? 0 : queryNewsListItemArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_vptop, container, false);
        CustomRoundAngleImageView roundAngleImageView = (CustomRoundAngleImageView) inflate.findViewById(R.id.iv_top);
        // An empty image URL loads the bundled drawable through Picasso, so both branches use the
        // same placeholder, error image and bitmap config.
        if (!TextUtils.isEmpty(queryNewsListItemArrayList.get(position).getContentImage())) {
            Picasso.with(context)
                    .load(queryNewsListItemArrayList.get(position).getContentImage())
                    .placeholder(R.drawable.frg_home_topcard)
                    .error(R.drawable.frg_home_topcard)
                    .config(Bitmap.Config.RGB_565)
                    .into(roundAngleImageView);
        } else {
            Picasso.with(context)
                    .load(R.drawable.frg_home_topcard)
                    .placeholder(R.drawable.frg_home_topcard)
                    .error(R.drawable.frg_home_topcard)
                    .config(Bitmap.Config.RGB_565)
                    .into(roundAngleImageView);
        }

        // The page must be added to the container here; the ViewPager only holds the returned key.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }


    public void setImageList(ArrayList<QueryNewsListItem> queryNewsListItemArrayList) {
        // Only stores the list; call notifyDataSetChanged afterwards to rebuild the pages.
        this.queryNewsListItemArrayList = queryNewsListItemArrayList;

    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so the pager destroys and recreates all of them on each
        // data change instead of keeping stale ones.
        return POSITION_NONE;
    }
}
