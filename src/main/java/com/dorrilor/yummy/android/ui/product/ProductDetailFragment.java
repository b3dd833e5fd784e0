/*
 * Shows one product's detail screen: image, prices, flash-sale countdown, favourite count,
 * wish-list state, tags, and a two-page pager of detail and specification lists. The product
 * arrives serialized in the arguments, which show puts there. onViewCreated draws the screen once
 * from that copy, then getData replaces it with the server's detail answer and redraws through
 * updateUi. Buy, favourite and wish clicks each send a request while a shared loading dialog is
 * shown; the favourite and wish callbacks flip the product's flag and redraw the affected views.
 * Two tab strips drive the same pager. The scroll position decides whether the upper strip shows,
 * and selecting a page resizes the pager to fit it.
 */
package com.dorrilor.yummy.android.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartFragment;
import com.dorrilor.yummy.android.ui.view.InnerGridView;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.ui.view.ObservableScrollView;
import com.dorrilor.yummy.android.ui.view.RushChronoscopeTextView;
import com.dorrilor.yummy.android.ui.view.indicator.LinePageIndicator;
import com.dorrilor.yummy.android.ui.view.indicator.TabPageIndicator;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.DeviceUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetailFragment extends BaseFragment implements TabPageIndicator.onPageSelectedListener,
        ObservableScrollView.OnScrollChangedListener {

    /**
     * Packs the product under the "product" key that getArgs reads back, then asks
     * TerminalActivity to host this fragment with those arguments. ProductItem must therefore stay
     * Serializable.
     */
    public static void show(Context context, ProductItem product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        TerminalActivity.showFragment(context, ProductDetailFragment.class, bundle);
    }

    @InjectView(R.id.back_iv)
    ImageView backIv;//返回按钮
    @InjectView(R.id.shopping_cart_iv)
    ImageView shoppingCartIv;//购物车
    @InjectView(R.id.share_iv)
    ImageView shareIv;//分享
    @InjectView(R.id.title_bar_fl)
    FrameLayout titleBarFl;//标题
    @InjectView(R.id.product_sdv)
    SimpleDraweeView productSdv;//商品图片
    @InjectView(R.id.sellout_sdv)
    SimpleDraweeView selloutSdv;//已抢完
    @InjectView(R.id.count_down_ctv)
    RushChronoscopeTextView countDownCtv;//倒计时
    @InjectView(R.id.product_name_tv)
    TextView productNameTv;//商品名称
    @InjectView(R.id.product_desc_tv)
    TextView productDescTv;//商品描述
    @InjectView(R.id.wish_tv)
    TextView wishTv;//心愿单
    @InjectView(R.id.buy_tv)
    TextView buyTv;//立即抢购
    @InjectView(R.id.product_price_hint_tv)
    TextView productPriceHintTv;//抢购文示
    @InjectView(R.id.product_price_tv)
    TextView productPriceTv;//抢购价
    @InjectView(R.id.product_origin_price_tv)
    TextView productOriginPriceTv;//商品原价
    @InjectView(R.id.collection_tv)
    TextView collectionTv;//商品收藏数
    @InjectView(R.id.tags_igv)
    InnerGridView tagsIgv;//商品Tags
    @InjectView(R.id.detail_tv)
    TextView detailTv;//商品详情文示
    @InjectView(R.id.standard_tv)
    TextView standardTv;//商品规格文示
    @InjectView(R.id.tab_text_ll)
    LinearLayout tabTextLl;
    @InjectView(R.id.tab_lpi)
    LinePageIndicator tabLpi;//索引
    @InjectView(R.id.tab_pi)
    TabPageIndicator tabPi;//切换按钮
    @InjectView(R.id.pager)
    ViewPager pager;//ViewPager
    @InjectView(R.id.product_osv)
    ObservableScrollView productOsv;//可监听的ScrollView
    @InjectView(R.id.product_img_rl)
    FrameLayout productImgRl;
    @InjectView(R.id.product_info_ll)
    LinearLayout productInfoLl;
    @InjectView(R.id.operate_rl)
    RelativeLayout operateRl;
    @InjectView(R.id.outer_ll)
    LinearLayout outerLl;
    @InjectView(R.id.top_detail_tv)
    TextView topDetailTv;
    @InjectView(R.id.top_standard_tv)
    TextView topStandardTv;
    @InjectView(R.id.top_tab_text_ll)
    LinearLayout topTabTextLl;
    @InjectView(R.id.top_tab_lpi)
    LinePageIndicator topTabLpi;
    @InjectView(R.id.top_tab_pi)
    TabPageIndicator topTabPi;

    /**
     * These are the page roots handed to the pager. Both are inflated from the same inner_list
     * layout in onCreateView, and their order in the adapter's list makes detailV page 0 and
     * standardV page 1.
     */
    View detailV, standardV;//商品详情, 商品规格
    /**
     * These are the list inside each page, fed by productDetailAdapter and standardAdapter
     * respectively.
     */
    InnerListView detailIlv, standardIlv;//商品详情, 商品规格
    /**
     * These are the empty views of each page. They get a minimum height after layout so that a
     * short page still fills the space under the tabs.
     */
    View detailEmptyV, standardEmptyV;//商品详情, 商品规格

    /**
     * Starts as the copy from the arguments and is replaced by the server's detail answer in
     * getData. The favourite and wish callbacks then change it in place. Every null check on it
     * covers the case where getArgs found nothing.
     */
    private ProductItem product;
    private ProductDetailPagerAdapter productDetailPagerAdapter;

    private ProductTagAdapter productTagAdapter;//商品Tag适配器
    private ProductDetailAdapter productDetailAdapter;//商品详情适配器
    private ProductStandardAdapter standardAdapter;//商品规格适配器

    /**
     * The buy, favourite and wish requests share this one loading dialog. Cancelling it re-enables
     * the buy button and cancels this fragment's requests.
     */
    Dialog dialog;//对话框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the product before any view exists, so onViewCreated can draw it at once.
        getArgs();
    }

    /**
     * 获取传递过来的参数
     */
    private void getArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = (ProductItem) bundle.getSerializable("product");
        }
        // With no usable argument, the hosting activity is closed. finish takes effect later, so
        // the view callbacks can still run, and each of them checks product for null first.
        if (product == null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching because the fragment manager adds it to
        // container. ButterKnife then fills every @InjectView field from it, which has to happen
        // before any of those fields is used below.
        View rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.inject(this, rootView);

        // Created once per view, so it lives alongside the views it blocks.
        dialog = Methods.createLoadingDialog(getActivity());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A cancelled dialog means no callback will dismiss it, so the buy button must be
                // re-enabled here.
                buyTv.setClickable(true);
                // Asks RequestManager to cancel requests tagged with this fragment. Every
                // ApiRequestFactory call in this class passes this as its first argument.
                RequestManager.cancelAll(ProductDetailFragment.this);
            }
        });

        // Both pages are inflated with no parent because the pager adapter attaches them later.
        // Each holds an InnerListView under R.id.ilv and an empty view under R.id.empty_v.
        detailV = inflater.inflate(R.layout.inner_list, null);
        detailIlv = (InnerListView) detailV.findViewById(R.id.ilv);
        detailEmptyV = detailV.findViewById(R.id.empty_v);
        standardV = inflater.inflate(R.layout.inner_list, null);
        standardIlv = (InnerListView) standardV.findViewById(R.id.ilv);
        standardEmptyV = standardV.findViewById(R.id.empty_v);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //商品图片
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) productSdv.getLayoutParams();
        // For example, a portrait width of 1080 px gives 1080 × 0.533333 = 575.99964, which
        // truncates to 575 px.
        layoutParams.height = (int) (AppInfo.screenWidthForPortrait * 0.533333);//约128:240固定比例
        productSdv.setLayoutParams(layoutParams);
        GenericDraweeHierarchy hierarchy = productSdv.getHierarchy();
        // Shown until the product image loads, and kept when no image URL is available.
        hierarchy.setPlaceholderImage(Methods.getRandomDefaultBigImage());

        productTagAdapter = new ProductTagAdapter(getActivity());
        tagsIgv.setAdapter(productTagAdapter);

        //设置底部切换View
        pager.setOffscreenPageLimit(2);//默认缓存两个页面
        // setViewIds takes the line indicator id first and then one text id per page, in pager
        // order: detail for page 0 and standard for page 1. The top strip gets the matching ids
        // from its own copy of the tab row.
        tabPi.setViewIds(new int[]{R.id.tab_lpi, R.id.detail_tv, R.id.standard_tv});
        topTabPi.setViewIds(new int[]{R.id.top_tab_lpi, R.id.top_detail_tv, R.id.top_standard_tv});

        ArrayList<View> views = new ArrayList<>();
        views.add(detailV);
        views.add(standardV);
        // The list order here fixes each page's index: 0 is detail and 1 is standard.
        productDetailPagerAdapter = new ProductDetailPagerAdapter(views);
        pager.setAdapter(productDetailPagerAdapter);
        // Both strips are bound to the same pager. Only tabPi has a page-selected listener, so
        // onSelectPage is driven by tabPi's selections.
        tabPi.setViewPager(pager);
        tabPi.setParentActivity(getActivity());
        tabPi.setOnPageSelectedListener(this);
        topTabPi.setViewPager(pager);
        topTabPi.setParentActivity(getActivity());

        //商品详情
        productDetailAdapter = new ProductDetailAdapter(getActivity());
        detailIlv.setAdapter(productDetailAdapter);

        //商品标准
        standardAdapter = new ProductStandardAdapter(getActivity());
        standardIlv.setAdapter(standardAdapter);

        // Delayed by 100 ms so the layout has been measured; before the first measure pass
        // getMeasuredHeight returns 0.
        detailEmptyV.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is the height left below the tabs. For example, with outer 1800, title 150,
                // image 575, info 400, tags 120, tab 130 and operate 150 px, and 30 dp at 90 px:
                // 1800 − 150 − 575 − 400 − 120 − 130 − 150 − 90 = 185 px.
                int height = outerLl.getMeasuredHeight() - titleBarFl.getMeasuredHeight()
                        - productImgRl.getMeasuredHeight() - productInfoLl.getMeasuredHeight()
                        - tagsIgv.getMeasuredHeight() - tabPi.getMeasuredHeight() - operateRl.getMeasuredHeight()
                        - DeviceUtils.dp2px(getActivity(), 30.0f);
                // Both pages get the same minimum, so switching tabs does not make the page jump
                // in height.
                detailEmptyV.setMinimumHeight(height);
                standardEmptyV.setMinimumHeight(height);
            }
        }, 100);

        // Each scroll step goes to onScrollChanged, which shows or hides the top tab strip.
        productOsv.setOnScrollChangedListener(this);

        // Draws the argument copy at once, then asks for full details. The answer redraws the
        // screen through updateUi.
        updateUi();
        getData();
    }

    /**
     * 返回键
     */
    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    /**
     * 购物车
     */
    @OnClick(R.id.shopping_cart_iv)
    protected void clickShoppingCart() {
        // Opens the shopping cart in a new hosting activity with no arguments.
        TerminalActivity.showFragment(getActivity(), ShoppingCartFragment.class, null);
    }

    /**
     * 分享
     */
    @OnClick(R.id.share_iv)
    protected void clickShare() {
    }

    /**
     * 标题栏
     */
    @OnClick(R.id.title_bar_fl)
    protected void clickTitleBar() {
        // Scrolls smoothly back to the top of the page.
        productOsv.smoothScrollTo(0, 0);
    }

    /**
     * 购买
     */
    @OnClick(R.id.buy_tv)
    protected void clickBuy() {
        // Ignored when there is no product, or when ClickUtils reports a fast second tap.
        if (product != null && !ClickUtils.isFastDoubleClick()) {
            buyTv.setClickable(false);//在网络返回之前不让再次点击
            Methods.showDialog(getActivity(), dialog);

            // Both callbacks re-enable the button and dismiss the dialog. Only an ApiError's
            // message reaches a toast; any other Volley error just closes the dialog.
            ApiRequestFactory.addProduct(this, product.getProduct_id(), 1, new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    buyTv.setClickable(true);
                    Methods.dismissDialog(getActivity(), dialog);
                    AppMethods.showToast("购买成功");
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    buyTv.setClickable(true);
                    Methods.dismissDialog(getActivity(), dialog);
                    if (error instanceof ApiError) {
                        AppMethods.showToast(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 收藏
     */
    @OnClick(R.id.collection_tv)
    protected void clickCollect() {
        if (product != null && !ClickUtils.isFastDoubleClick()) {
            Methods.showDialog(getActivity(), dialog);
            // The action is chosen from the current flag: an is_love of "1" sends "cancel", and
            // anything else, including null, sends "add".
            ApiRequestFactory.loveOrWishProduct(this, product.getProduct_id(), "love", "1".equals(product.getIs_love()) ? "cancel" : "add", new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    // The flag flips only after the server accepts. For example, is_love "0" sends
                    // "add", and success turns the flag into "1".
                    product.setIs_love("1".equals(product.getIs_love()) ? "0" : "1");
                    Methods.dismissDialog(getActivity(), dialog);
                    AppMethods.showToast("1".equals(product.getIs_love()) ? "添加收藏成功" : "取消收藏成功");
                    // Posted to the UI handler so the view updates run on its thread. The code
                    // reads product after the flip above, so the count moves in the flip's
                    // direction.
                    AppInfo.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty count is left untouched. For example, "12" goes to "13"
                            // after an add; a later cancel brings it back to "12".
                            if (!TextUtils.isEmpty(product.getFavor_count())) {
                                try {
                                    int count = Integer.parseInt(product.getFavor_count());
                                    if ("1".equals(product.getIs_love())) {
                                        count++;
                                    } else {
                                        count--;
                                    }
                                    product.setFavor_count(String.valueOf(count));
                                    collectionTv.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The icon follows the new flag, matching what updateUi draws for the
                            // same state.
                            if ("1".equals(product.getIs_love())) {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_collected);
                                collectionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);// 左上右下
                            } else {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_uncollect);
                                collectionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);// 左上右下
                            }
                        }
                    });
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Methods.dismissDialog(getActivity(), dialog);
                    if (error instanceof ApiError) {
                        AppMethods.showToast(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 心愿单
     */
    @OnClick(R.id.wish_tv)
    protected void clickWish() {
        if (product != null && !ClickUtils.isFastDoubleClick()) {
            Methods.showDialog(getActivity(), dialog);
            // Same toggle as favourites, keyed by is_wish and the "wish" type: "1" sends "cancel",
            // and anything else sends "add".
            ApiRequestFactory.loveOrWishProduct(this, product.getProduct_id(), "wish", "1".equals(product.getIs_wish()) ? "cancel" : "add", new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    // The flag flips on success only, and the toast and label below read the
                    // flipped value.
                    product.setIs_wish("1".equals(product.getIs_wish()) ? "0" : "1");
                    Methods.dismissDialog(getActivity(), dialog);// must dismiss the dialog
                    AppMethods.showToast("1".equals(product.getIs_wish()) ? "加入心愿单成功" : "取消心愿单成功");
                    // Only the button label changes; no count is kept for wishes.
                    AppInfo.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if ("1".equals(product.getIs_wish())) {
                                wishTv.setText("取消心愿单");
                            } else {
                                wishTv.setText("加入心愿单");
                            }
                        }
                    });
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Methods.dismissDialog(getActivity(), dialog);// must dismiss the dialog
                    if (error instanceof ApiError) {
                        AppMethods.showToast(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (product != null) {
            // Passing ProductItem.class makes the answer arrive as a ProductItem. A null answer
            // leaves the current product in place.
            ApiRequestFactory.getProductDetail(this, product.getProduct_id(), ProductItem.class, new ApiRequestListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    if (response != null) {
                        product = (ProductItem) response;
                        // The countdown is measured from when this answer arrived, as on the
                        // flash-sale list.
                        product.setClientLocalTime(System.currentTimeMillis());
                        // The whole screen is redrawn from the new object on the UI handler's
                        // thread.
                        AppInfo.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateUi();
                            }
                        });
                    }
                }

                // On failure, the screen keeps showing the argument copy.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    /**
     * Redraws every product-bound view from product. It runs for the argument copy and again for
     * the server copy, so each adapter is cleared before it is refilled and each branch sets its
     * views for both states.
     */
    private void updateUi() {
        if (product != null) {
            // Only the first image is used; a null list, an empty list or an empty first entry all
            // take the else branch.
            if (product.getProduct_images() != null && product.getProduct_images().size() > 0 && !TextUtils.isEmpty(product.getProduct_images().get(0))) {
                productSdv.setImageURI(Uri.parse(product.getProduct_images().get(0)));
            } else {
                productSdv.setImageURI(Uri.parse(""));
            }
            productNameTv.setText(product.getProduct_name());
            productDescTv.setText(product.getProduct_desc());
            productPriceTv.setText(product.getPresent_price());

            // For example, an original price of 99 and a discount value of 8.5 give "￥99 8.5".
            productOriginPriceTv.setText("￥" + product.getOriginal_price() + " " + product.getDiscount_value());
            // OR-ing keeps the paint's existing flags while adding strike-through.
            productOriginPriceTv.getPaint().setFlags(productOriginPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            // A product with no activity data shows neither the countdown nor the sold-out
            // overlay.
            if (product.getActivity() != null) {
                // When the product is sold out, the countdown is stopped so its ticking cannot
                // overwrite the sold-out text, and the icon is removed.
                if ("1".equals(product.getActivity().getIs_sellout())) {
                    countDownCtv.stop();
                    countDownCtv.setText("商品已抢光");
                    countDownCtv.setBackgroundResource(R.drawable.bg_rush_chronoscope_left_disable);
                    countDownCtv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);// 左上右下
                    selloutSdv.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the countdown gets the server's start and expiry offsets plus the
                    // local time stamped when the answer arrived, and starts from those.
                    countDownCtv.setStartTimeDiff(product.getActivity().getStart_time_diff());
                    countDownCtv.setEndTimeDiff(product.getActivity().getExpire_time_diff());
                    countDownCtv.setLocalTime(product.getClientLocalTime());
                    countDownCtv.start();
                    selloutSdv.setVisibility(View.GONE);
                }
                countDownCtv.setVisibility(View.VISIBLE);
            } else {
                countDownCtv.setVisibility(View.GONE);
                selloutSdv.setVisibility(View.GONE);
            }

            // The favourite count text and icon are drawn here the same way clickCollect redraws
            // them.
            collectionTv.setText(product.getFavor_count());
            if ("1".equals(product.getIs_love())) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_collected);
                collectionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);// 左上右下
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_uncollect);
                collectionTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);// 左上右下
            }
            if ("1".equals(product.getIs_wish())) {
                wishTv.setText("取消心愿单");
            } else {
                wishTv.setText("加入心愿单");
            }

            //Tag
            productTagAdapter.clear();
            // Tags are added only when present; after the clear above, an absent list leaves the
            // grid empty.
            if (product.getTags_icon() != null && product.getTags_icon().size() > 0) {
                productTagAdapter.addAll(product.getTags_icon());
            }

            //商品详情
            productDetailAdapter.clear();
            // Detail rows are refilled in the same way as the tags.
            if (product.getProduct_detail() != null && product.getProduct_detail().size() > 0) {
                productDetailAdapter.addAll(product.getProduct_detail());
            }

            //商品规格
            standardAdapter.clear();
            // Specification rows are refilled in the same way.
            if (product.getStandard() != null && product.getStandard().size() > 0) {
                standardAdapter.addAll(product.getStandard());
            }

            // Scrolls back to the top after the refilled lists have had time to lay out.
            productOsv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    productOsv.scrollTo(0, 0);
                }
            }, 100);
        }
    }

    @Override
    public void onSelectPage(int position) {
        // Sizes the pager to the selected page's measured height so the scroll content ends where
        // the page does. For example, a detail page measuring 1400 px sets the pager to 1400 px.
        int height = 0;
        // The page is taken as the pager's child at the same index. If there is no child there,
        // the height stays 0 and the pager collapses.
        View view = pager.getChildAt(position);
        if (view != null) {
            height = view.getMeasuredHeight();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
        params.height = height;
        pager.setLayoutParams(params);
    }

    @Override
    public void onScrollChanged(int x, int y, int ox, int oy) {
        // This is the scroll offset at which the lower tab row reaches the top. For example, image
        // 575 + info 400 + tags 120 + 29.5 dp at about 89 px gives 1184, so y = 1185 shows the top
        // strip.
        int deltaValue = productImgRl.getMeasuredHeight() + productInfoLl.getMeasuredHeight()
                + tagsIgv.getMeasuredHeight() + DeviceUtils.dp2px(getActivity(), 29.5f);
        // Runs on every scroll step, so the strip shows or hides as soon as the offset crosses the
        // threshold in either direction.
        if (y > deltaValue) {
            topTabPi.setVisibility(View.VISIBLE);
        } else {
            topTabPi.setVisibility(View.GONE);
        }
    }

}
