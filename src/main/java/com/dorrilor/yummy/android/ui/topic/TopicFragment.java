/*
 * Runs the topic list tab. The paged-list base calls sendRequest with the current page string.
 * processResponse moves page and hasMore on at once, then posts to the UI handler to change the
 * adapter and the header. A refresh from the top replaces the banners and empties the adapter
 * before the new rows go in, while later pages only append. The header pager holds one
 * SimpleDraweeView per banner.
 */
package com.dorrilor.yummy.android.ui.topic;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.product.ProductDetailPagerAdapter;
import com.dorrilor.yummy.android.ui.topic.model.BannerItem;
import com.dorrilor.yummy.android.ui.topic.model.TopicListRequestItem;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题: home tab 0. A paged list of topics with the banners of the first page in a pager above
 * it.
 */
public class TopicFragment extends BasePageListFragment<TopicListRequestItem> {

    /**
     * Created in getHeaderView and used by setBanners, so the header must be built before the
     * first response arrives.
     */
    private ViewPager bannerVp;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initContentView(View contentView) {
    }

    /**
     * The banner pager; it stays hidden until a first page brings banners.
     */
    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.header_topic_banner, null);
        bannerVp = (ViewPager) header.findViewById(R.id.banner_vp);
        bannerVp.setVisibility(View.GONE);
        return header;
    }

    @Override
    protected BaseAdapter newAdapter() {
        return new TopicAdapter(getActivity());
    }

    @Override
    protected void sendRequest(String page) {
        // The base class's mListener gets the parsed TopicListRequestItem and passes it on to
        // processResponse.
        ApiRequestFactory.getTopicList(this, page, TopicListRequestItem.class, mListener);
    }

    @Override
    protected void processResponse(final TopicListRequestItem response, final boolean isRefreshFromTop) {
        if (response != null) {
            // Paged like the flash-sale tab: total_page says whether a next page exists.
            int current = Integer.valueOf(page);
            int total = Integer.valueOf(response.getTotal_page());
            // Example: page "2" with total_page "3" gives hasMore true and page "3", and the next
            // response then gives hasMore false with page left at "3". Integer.valueOf throws
            // NumberFormatException on a non-numeric string.
            hasMore = current < total;
            if (hasMore)
                page = String.valueOf(current + 1);
            // Only the adapter and header changes wait for this handler; page and hasMore are
            // already updated on the calling thread.
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Banners come with the first page; later pages leave them as they are.
                    if (isRefreshFromTop) {
                        setBanners(response.getBanner());
                        ((TopicAdapter) getAdapter()).clear();
                    }
                    // Null or empty rows add nothing, so a refresh that brings no rows leaves the
                    // list empty.
                    if (response.getRows() != null && response.getRows().size() > 0)
                        ((TopicAdapter) getAdapter()).addAll(response.getRows());
                }
            });
        }
    }

    /**
     * Returns early when the fragment has no activity, because the banner views need one as their
     * context. No banners hides the pager but leaves its old adapter in place.
     */
    private void setBanners(List<BannerItem> banners) {
        if (getActivity() == null) {
            return;
        }
        if (banners == null || banners.size() == 0) {
            bannerVp.setVisibility(View.GONE);
            return;
        }
        ArrayList<View> views = new ArrayList<View>();
        for (BannerItem banner : banners) {
            SimpleDraweeView bannerSdv = new SimpleDraweeView(getActivity());
            bannerSdv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            bannerSdv.getHierarchy().setPlaceholderImage(Methods.getRandomDefaultBigImage());
            // A banner with no image keeps only its placeholder.
            if (!TextUtils.isEmpty(banner.getTarget_image()))
                bannerSdv.setImageURI(Uri.parse(banner.getTarget_image()));
            views.add(bannerSdv);
        }
        // A new adapter each time replaces the whole previous set of banner pages.
        bannerVp.setAdapter(new ProductDetailPagerAdapter(views));
        bannerVp.setVisibility(View.VISIBLE);
    }
}
