/*
 * Binds the product detail fragment's view fields to views found in an inflated layout, wires its
 * click handlers, and clears those fields again. inject looks up each view by resource id through
 * the ButterKnife Finder, casts it to the field's declared type and stores it on the target. For
 * seven of the views it also attaches a listener that forwards the click to a method on the
 * target. reset sets the same thirty-two fields back to null. Each @InjectView field in the
 * fragment has one lookup here and one null assignment in reset.
 */
package com.dorrilor.yummy.android.ui.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.view.InnerGridView;
import com.dorrilor.yummy.android.ui.view.ObservableScrollView;
import com.dorrilor.yummy.android.ui.view.RushChronoscopeTextView;
import com.dorrilor.yummy.android.ui.view.indicator.LinePageIndicator;
import com.dorrilor.yummy.android.ui.view.indicator.TabPageIndicator;

public class ProductDetailFragment$$ViewInjector {
    /**
     * source is the object the Finder searches; the fragment passes its freshly inflated root
     * view. findRequiredView fails with an error carrying the description string when an id is
     * absent, so a layout missing any of these ids stops injection at that point instead of
     * leaving a null field.
     */
    public static void inject(Finder finder, final com.dorrilor.yummy.android.ui.product.ProductDetailFragment target, Object source) {
        // One local is reused for every lookup. Each cast applies to the view just found, and a
        // view whose real class does not match the field type throws ClassCastException before the
        // field is set.
        View view;
        view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickBack'");
        target.backIv = (ImageView) view;
        // The listener captures target, which is declared final for that reason, and ignores the
        // View argument it receives.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    // ButterKnife's debouncing listener calls doClick in place of onClick and
                    // drops a second click that arrives before the first has been handled.
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickBack();
                    }
                });
        // Same pattern as the back button: store the view, then route its clicks to
        // clickShoppingCart.
        view = finder.findRequiredView(source, R.id.shopping_cart_iv, "field 'shoppingCartIv' and method 'clickShoppingCart'");
        target.shoppingCartIv = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickShoppingCart();
                    }
                });
        // The share button is bound and wired like the others; whatever clickShare does is what a
        // tap does.
        view = finder.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'clickShare'");
        target.shareIv = (ImageView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickShare();
                    }
                });
        // Tapping anywhere on the title bar calls clickTitleBar, which scrolls the page back to
        // the top.
        view = finder.findRequiredView(source, R.id.title_bar_fl, "field 'titleBarFl' and method 'clickTitleBar'");
        target.titleBarFl = (FrameLayout) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickTitleBar();
                    }
                });
        // From here on, most views are only stored; they have no click binding.
        view = finder.findRequiredView(source, R.id.product_sdv, "field 'productSdv'");
        target.productSdv = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.sellout_sdv, "field 'selloutSdv'");
        target.selloutSdv = (SimpleDraweeView) view;
        // The countdown view is stored under its own class, so the fragment can call stop, start
        // and the time setters on it without a cast.
        view = finder.findRequiredView(source, R.id.count_down_ctv, "field 'countDownCtv'");
        target.countDownCtv = (RushChronoscopeTextView) view;
        view = finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'");
        target.productNameTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_desc_tv, "field 'productDescTv'");
        target.productDescTv = (TextView) view;
        // The wish and buy text views carry both a field and a click handler.
        view = finder.findRequiredView(source, R.id.wish_tv, "field 'wishTv' and method 'clickWish'");
        target.wishTv = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickWish();
                    }
                });
        view = finder.findRequiredView(source, R.id.buy_tv, "field 'buyTv' and method 'clickBuy'");
        target.buyTv = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickBuy();
                    }
                });
        view = finder.findRequiredView(source, R.id.product_price_hint_tv, "field 'productPriceHintTv'");
        target.productPriceHintTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_price_tv, "field 'productPriceTv'");
        target.productPriceTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.product_origin_price_tv, "field 'productOriginPriceTv'");
        target.productOriginPriceTv = (TextView) view;
        // The favourite count view is also clickable and calls clickCollect.
        view = finder.findRequiredView(source, R.id.collection_tv, "field 'collectionTv' and method 'clickCollect'");
        target.collectionTv = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickCollect();
                    }
                });
        // The tag grid, the two tab rows and the pager below form the lower part of the page.
        view = finder.findRequiredView(source, R.id.tags_igv, "field 'tagsIgv'");
        target.tagsIgv = (InnerGridView) view;
        view = finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'");
        target.detailTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.standard_tv, "field 'standardTv'");
        target.standardTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_text_ll, "field 'tabTextLl'");
        target.tabTextLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tab_lpi, "field 'tabLpi'");
        target.tabLpi = (LinePageIndicator) view;
        view = finder.findRequiredView(source, R.id.tab_pi, "field 'tabPi'");
        target.tabPi = (TabPageIndicator) view;
        // The pager is later given the two list pages by the fragment.
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager) view;
        // The scroll view is cast to ObservableScrollView so the fragment can register a scroll
        // listener on it.
        view = finder.findRequiredView(source, R.id.product_osv, "field 'productOsv'");
        target.productOsv = (ObservableScrollView) view;
        view = finder.findRequiredView(source, R.id.product_img_rl, "field 'productImgRl'");
        target.productImgRl = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.product_info_ll, "field 'productInfoLl'");
        target.productInfoLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.operate_rl, "field 'operateRl'");
        target.operateRl = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.outer_ll, "field 'outerLl'");
        target.outerLl = (LinearLayout) view;
        // The top_ views mirror the tab row under the same names with a top prefix. The fragment
        // shows that copy only after the page scrolls past the lower row.
        view = finder.findRequiredView(source, R.id.top_detail_tv, "field 'topDetailTv'");
        target.topDetailTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_standard_tv, "field 'topStandardTv'");
        target.topStandardTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.top_tab_text_ll, "field 'topTabTextLl'");
        target.topTabTextLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.top_tab_lpi, "field 'topTabLpi'");
        target.topTabLpi = (LinePageIndicator) view;
        view = finder.findRequiredView(source, R.id.top_tab_pi, "field 'topTabPi'");
        target.topTabPi = (TabPageIndicator) view;
    }

    /**
     * Drops every reference stored by inject. The listeners attached to the views still hold
     * target until those views are released.
     */
    public static void reset(com.dorrilor.yummy.android.ui.product.ProductDetailFragment target) {
        // After reset, any fragment code that touches these fields would hit null, so such code
        // must run only between inject and reset.
        target.backIv = null;
        target.shoppingCartIv = null;
        target.shareIv = null;
        target.titleBarFl = null;
        target.productSdv = null;
        target.selloutSdv = null;
        target.countDownCtv = null;
        target.productNameTv = null;
        target.productDescTv = null;
        target.wishTv = null;
        target.buyTv = null;
        target.productPriceHintTv = null;
        target.productPriceTv = null;
        target.productOriginPriceTv = null;
        target.collectionTv = null;
        target.tagsIgv = null;
        target.detailTv = null;
        target.standardTv = null;
        target.tabTextLl = null;
        target.tabLpi = null;
        target.tabPi = null;
        target.pager = null;
        target.productOsv = null;
        target.productImgRl = null;
        target.productInfoLl = null;
        target.operateRl = null;
        target.outerLl = null;
        target.topDetailTv = null;
        target.topStandardTv = null;
        target.topTabTextLl = null;
        target.topTabLpi = null;
        target.topTabPi = null;
    }
}
