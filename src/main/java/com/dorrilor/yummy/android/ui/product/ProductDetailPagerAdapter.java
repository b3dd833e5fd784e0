package com.dorrilor.yummy.android.ui.product;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over views made by the caller (详情 and 规格 of the product detail); a page is the view at
 * its position, added to the pager when instantiated and removed when destroyed.
 */
public class ProductDetailPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ProductDetailPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives no pages instead of failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, so the view itself identifies the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view still held by an earlier parent cannot be added again.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list, so the same view is added again when its page comes back.
        container.removeView((View) object);
    }
}
