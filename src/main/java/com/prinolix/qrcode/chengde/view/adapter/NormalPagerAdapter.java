/*
 * Feeds a ViewPager of remote images loaded with Picasso, falling back to a default drawable for a
 * null or empty list or a blank URL. With two or more URLs the page count is ten times the list
 * size, and each page maps back to a URL by modulo, so swiping runs through the images repeatedly.
 * The list is supplied afterwards through setImageList and held by reference.
 */
package com.prinolix.qrcode.chengde.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.prinolix.qrcode.chengde.R;

import java.util.ArrayList;

public class NormalPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> imgurl;

    public NormalPagerAdapter(Context context) {
        this.context=context;
    }

    /**
     * POSITION_NONE makes the ViewPager treat every existing page as gone after
     * notifyDataSetChanged, so all pages are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null, empty or single-entry list yields one page; otherwise three URLs give 30 pages.
        if (imgurl==null||imgurl.size()==0||imgurl.size()==1){
            return 1;
        }else {
            return imgurl.size()*10;
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_foodorderdetail_vptop,container,false);
        ImageView iv_top=(ImageView)view.findViewById(R.id.iv_top);

        if (imgurl==null||imgurl.size()==0){
            // RGB_565 decodes without alpha at two bytes per pixel.
            Picasso.with(context)
                    .load(R.drawable.frg_home_news_defultlogo)
                    .placeholder(R.drawable.frg_home_news_defultlogo)
                    .error(R.drawable.frg_home_news_defultlogo)
                    .config(Bitmap.Config.RGB_565).into(iv_top);
        }else {
            // Modulo maps the virtual page back to a list index: with three URLs, page 7 shows URL
            // 1.
            if (!TextUtils.isEmpty(imgurl.get(position%imgurl.size()))){
                Picasso.with(context)
                        .load(imgurl.get(position%imgurl.size()))
                        .placeholder(R.drawable.frg_home_news_defultlogo)
                        .error(R.drawable.frg_home_news_defultlogo)
                        .config(Bitmap.Config.RGB_565).into(iv_top);
            }else {
                Picasso.with(context)
                        .load(R.drawable.frg_home_news_defultlogo)
                        .placeholder(R.drawable.frg_home_news_defultlogo)
                        .error(R.drawable.frg_home_news_defultlogo)
                        .config(Bitmap.Config.RGB_565).into(iv_top);
            }
        }

        container.addView(view);
        return view;
    }

    /**
     * Only stores the reference; notifyDataSetChanged is needed before the pager shows the new
     * images.
     */
    public void setImageList(ArrayList<String> imgurl) {
        this.imgurl=imgurl;
    }
}
