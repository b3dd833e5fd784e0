/*
 * Shows a set of product pictures as pinch-zoomable pages. onCreateView inflates the layout and
 * injects the pager, which onViewCreated then needs. onViewCreated reads the picture URLs from the
 * fragment arguments under the key piclist and gives the pager an adapter. The adapter keeps page
 * views in a shared queue: destroyItem puts views into it and instantiateItem takes them back out,
 * so scrolling does not build a new view for every page.
 */
package com.dorrilor.yummy.android.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.view.PinchImageView;
import com.dorrilor.yummy.android.ui.view.PinchImageViewPager;
import com.dorrilor.yummy.android.utils.VolleyLoadPicture;

import java.util.LinkedList;

/**
 * 单个商品图片页面
 */
public class ViewPicFragment extends BaseFragment {
    @InjectView(R.id.pager)
    PinchImageViewPager pager;
    private String[] mImages;

    public ViewPicFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pic, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry a string array under piclist before the view is created, and
        // its length becomes the page count.
        mImages = getArguments().getStringArray("piclist");
        // Holds image views taken off screen until a later page reuses them; only this adapter's
        // closure can reach it.
        final LinkedList<PinchImageView> viewCache = new LinkedList<>();

        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is its own view, so an identity check is enough.
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PinchImageView img;
                if (viewCache.size() > 0) {
                    img = viewCache.remove();
                    // A reused view is reset before it is given a new picture.
                    img.reset();
                } else {
                    img = new PinchImageView(getActivity());
                }
                VolleyLoadPicture volleyLoadPicture = new VolleyLoadPicture(getActivity(), img);
                // Starts loading the URL at this position into img through the loader's listener.
                volleyLoadPicture.getmImageLoader().get(mImages[position], volleyLoadPicture.getOne_listener());
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                PinchImageView img = (PinchImageView) object;
                container.removeView(img);
                // The view is queued for the next instantiateItem call instead of being dropped.
                viewCache.add(img);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Tells the pager which image view is on screen now.
                pager.setMainPinchImageView((PinchImageView) object);
            }
        });
    }
}
