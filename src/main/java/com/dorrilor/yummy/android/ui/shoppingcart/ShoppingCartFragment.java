/*
 * Shows the cart as two lists, valid products and expired ones, and a settle bar with money totals
 * and a countdown. onCreateView inflates and binds the views and builds one loading dialog shared
 * by every request. onViewCreated makes this fragment the click listener of both adapters, and
 * each onResume loads the cart, which updateUi then rebuilds the lists from. Row clicks become
 * cart requests whose success reloads the cart, and settling fetches a pre-order and opens the
 * order screen. Every request is tagged with this fragment, which lets the dialog's cancel drop
 * them all at once.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.order.CommitOrderFragment;
import com.dorrilor.yummy.android.ui.order.model.PreOrderItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.product.ProductDetailFragment;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductsItem;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.ui.view.SettleCountDownTextView;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

/**
 * Description:
 *         购物车. Every change (count, delete, add again) is sent to the server and the whole cart
 *         is then reloaded, so totals always come from the server.
 */
public class ShoppingCartFragment extends BaseFragment implements ShoppingCartProductsAdapter.OnClickProductListener,
        ShoppingCartExpiredProductAdapter.OnClickProductListener {

    /**
     * These fields are package-private so that ShoppingCartFragment$$ViewInjector, in the same
     * package, can assign them directly. They are null outside the span from onCreateView to
     * onDestroyView.
     */
    @InjectView(R.id.back_iv)
    ImageView backIv;

    @InjectView(R.id.title_bar_fl)
    FrameLayout titleBarFl;

    @InjectView(R.id.content_sv)
    ScrollView contentSv;

    @InjectView(R.id.products_ilv)
    InnerListView productsIlv;

    @InjectView(R.id.expired_ll)
    LinearLayout expiredLl;

    @InjectView(R.id.expired_title_tv)
    TextView expiredTitleTv;

    @InjectView(R.id.expired_ilv)
    InnerListView expiredIlv;

    @InjectView(R.id.empty_ll)
    LinearLayout emptyLl;

    @InjectView(R.id.settle_ll)
    LinearLayout settleLl;

    @InjectView(R.id.products_money_tv)
    TextView productsMoneyTv;

    @InjectView(R.id.total_money_tv)
    TextView totalMoneyTv;

    @InjectView(R.id.save_money_tv)
    TextView saveMoneyTv;

    @InjectView(R.id.rest_time_ll)
    LinearLayout restTimeLl;

    @InjectView(R.id.rest_time_sctv)
    SettleCountDownTextView restTimeSctv;

    @InjectView(R.id.settle_tv)
    TextView settleTv;

    /**
     * Both adapters are created once in onViewCreated; updateUi clears and refills them but never
     * replaces them.
     */
    ShoppingCartProductsAdapter productsAdapter;

    ShoppingCartExpiredProductAdapter expiredAdapter;

    /**
     * One dialog covers every request in flight, so when requests overlap the first response to
     * finish dismisses it for all of them.
     */
    Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        ButterKnife.inject(this, view);

        dialog = Methods.createLoadingDialog(getActivity());
        // Cancelling the dialog drops every request tagged with this fragment.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RequestManager.cancelAll(ShoppingCartFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters are set here, before onResume's first load, so updateUi always has them to
        // fill.
        productsAdapter = new ShoppingCartProductsAdapter(getActivity());
        productsAdapter.setOnClickProductListener(this);
        productsIlv.setAdapter(productsAdapter);

        expiredAdapter = new ShoppingCartExpiredProductAdapter(getActivity());
        expiredAdapter.setOnClickProductListener(this);
        expiredIlv.setAdapter(expiredAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a cart changed on another screen (an order placed, a
        // product added) is shown as it is now.
        loadShoppingCart();
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before ButterKnife.reset nulls restTimeSctv; after reset the
        // view can no longer be reached to stop it.
        restTimeSctv.stop();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    private void loadShoppingCart() {
        Methods.showDialog(getActivity(), dialog);
        // The fragment is passed as the request tag, which is what RequestManager.cancelAll(this)
        // in the dialog's cancel listener matches on.
        ApiRequestFactory.getShoppingCart(this, ShoppingCartItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                // The response is cast to ShoppingCartItem, the class passed to getShoppingCart. A
                // null response still reaches updateUi, which then shows the empty state.
                updateUi((ShoppingCartItem) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                // Other VolleyError types only close the dialog without a message, and the lists
                // keep whatever they last showed.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    private void updateUi(ShoppingCartItem cart) {
        // Both lists are cleared first so that a reload replaces rows instead of appending them to
        // the old ones.
        productsAdapter.clear();
        expiredAdapter.clear();

        // These two flags choose the layout. For example, 2 valid rows and 0 expired rows show the
        // list and the settle bar with expiredLl gone; 0 valid and 3 expired show only the expired
        // section, with the settle bar hidden.
        boolean hasProducts = cart != null && !Methods.isEmpty(cart.getProducts());
        ShoppingCartProductsItem expired = cart != null ? cart.getExpired_products() : null;
        boolean hasExpired = expired != null && !Methods.isEmpty(expired.getRows());

        // A cart with neither valid nor expired products shows only the empty state.
        if (!hasProducts && !hasExpired) {
            emptyLl.setVisibility(View.VISIBLE);
            contentSv.setVisibility(View.GONE);
            settleLl.setVisibility(View.GONE);
            return;
        }
        emptyLl.setVisibility(View.GONE);
        contentSv.setVisibility(View.VISIBLE);

        if (hasProducts) {
            productsAdapter.addAll(cart.getProducts());
        }

        if (hasExpired) {
            expiredLl.setVisibility(View.VISIBLE);
            // With an empty name the title keeps its previous text, either from the layout or from
            // an earlier load.
            if (!TextUtils.isEmpty(expired.getName())) {
                expiredTitleTv.setText(expired.getName());
            }
            expiredAdapter.addAll(expired.getRows());
        } else {
            expiredLl.setVisibility(View.GONE);
        }

        // Only valid products can be settled, so the settle bar needs at least one of them.
        if (hasProducts) {
            settleLl.setVisibility(View.VISIBLE);
            // The money values are shown exactly as the server sends them; nothing is summed or
            // formatted on the client.
            productsMoneyTv.setText(cart.getProducts_money());
            totalMoneyTv.setText(cart.getTotal_money());
            saveMoneyTv.setText("为您节省 " + cart.getSave_money());
            // rest_time is in seconds; the view counts down from now. It starts its timer only
            // once, so later reloads do not restart it.
            if (cart.getRest_time() > 0) {
                restTimeLl.setVisibility(View.VISIBLE);
                restTimeSctv.setRestTime(cart.getRest_time());
                restTimeSctv.setLocalTime(System.currentTimeMillis());
                restTimeSctv.start();
            } else {
                restTimeLl.setVisibility(View.GONE);
            }
        } else {
            settleLl.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for the requests that change the cart: the cart is reloaded on success.
     */
    private ApiRequestListener newChangeListener() {
        // This listener is shared by delete, count change and add-again. Its success dismisses the
        // dialog, then loadShoppingCart shows it again straight away for the reload.
        return new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                loadShoppingCart();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        };
    }

    /**
     * Sets the product's count to its current count plus delta. A count that is not a number is
     * left alone.
     */
    private void changeCount(ShoppingCartProductItem productItem, int delta) {
        int count;
        try {
            // The row's count is a String; a null count also throws NumberFormatException here, so
            // the method returns without a request.
            count = Integer.valueOf(productItem.getCount());
        } catch (NumberFormatException e) {
            return;
        }
        // The "−" button is disabled at 1 by the row adapter; this keeps the count at least 1.
        if (count + delta < 1) {
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        // The new absolute count is sent, not the delta: a row at "3" with delta -1 sends 2, and a
        // row at "1" with delta 1 sends 2.
        ApiRequestFactory.updateProduct(this, productItem.getProduct_id(), count + delta, newChangeListener());
    }

    /**
     * Valid and expired rows are deleted the same way.
     */
    @Override
    public void onClickDeleteProduct(ShoppingCartProductItem productItem) {
        // Every click that sends a request checks isFastDoubleClick first, so a quick second tap
        // does not send a duplicate request.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        ApiRequestFactory.deleteProduct(this, productItem.getProduct_id(), newChangeListener());
    }

    @Override
    public void onClickDecreaseProduct(ShoppingCartProductItem productItem) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        changeCount(productItem, -1);
    }

    @Override
    public void onClickIncreaseProduct(ShoppingCartProductItem productItem) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        changeCount(productItem, 1);
    }

    @Override
    public void onClickProduct(ShoppingCartProductItem productItem) {
        // Only the product id is copied into a new ProductItem; the detail screen gets nothing
        // else from the cart row.
        ProductItem product = new ProductItem();
        product.setProduct_id(productItem.getProduct_id());
        ProductDetailFragment.show(getActivity(), product);
    }

    @Override
    public void onClickAddAgainProduct(ShoppingCartProductItem expiredProductItem) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        // Adds a count of 1, whatever count the expired row had.
        ApiRequestFactory.addProduct(this, expiredProductItem.getProduct_id(), 1, newChangeListener());
    }

    /**
     * 结算: the server builds the pre-order from the cart's valid products, then the order is
     * confirmed on CommitOrderFragment.
     */
    @OnClick(R.id.settle_tv)
    protected void clickSettle() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        ApiRequestFactory.getPreOrder(this, PreOrderItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                // A null pre-order closes the dialog and leaves the user on the cart without a
                // message.
                if (response != null) {
                    CommitOrderFragment.show(getActivity(), (PreOrderItem) response);
                }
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
