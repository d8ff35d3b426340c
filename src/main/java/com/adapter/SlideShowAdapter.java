/*
 * Pages through a list of image URLs, one stretched ImageView per page, loaded by Picasso.
 * instantiateItem creates the view, adds it to the container and returns it as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SlideShowAdapter extends PagerAdapter {

    private Context mcontext;
    private List<String> sliderImages;

    public SlideShowAdapter(Context context, List<String> sliderimages){
        mcontext = context;
        sliderImages = sliderimages;
    }

    @Override
    public int getCount() {
        return sliderImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mcontext);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Picasso.get().load(sliderImages.get(position)).into(imageView);
        // The page must be attached to the container before it is returned, because the pager
        // expects instantiateItem to add its view.
        container.addView(imageView,0);
        return imageView;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }
}
