/*
 * Pages through sponsor logos. Each page is an ImageView created in code, loaded by Picasso at
 * 60x60 and stretched with FIT_XY.
 */
package com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.model.Sponsers;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


    private Context mcontext;
    private List<Sponsers> sponsorsLogoImages;

    public ViewPagerAdapter(Context mcontext, List<Sponsers> sponsorsLogoImages) {
        this.mcontext = mcontext;
        this.sponsorsLogoImages = sponsorsLogoImages;
    }

    @Override
    public int getCount() {
        return sponsorsLogoImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, so a view matches only its own object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageview = new ImageView(mcontext);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(sponsorsLogoImages.get(position).getPic_url()).resize(60,60).into(imageview);
        // The view is added at index 0 of the container; destroyItem removes that same view when
        // the pager drops the page.
        container.addView(imageview, 0);
        return imageview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
