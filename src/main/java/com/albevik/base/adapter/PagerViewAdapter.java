/*
 * Pages come straight from the list given at construction. instantiateItem adds the view at the
 * position to the pager and returns that same view as the page key. isViewFromObject is therefore
 * an identity check, and destroyItem removes the view again.
 */
package com.albevik.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views, one view a page.
 */
public class PagerViewAdapter extends PagerAdapter {

    private final List<View> views;

    public PagerViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so the list must not hold a view that already sits in
        // another container.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
