/*
 * Binds the six views of one coupon list row to a ViewHolder's fields, and clears them again.
 * inject looks up each id under source through the finder, casts the view to the field's type and
 * stores it; reset nulls the same six fields. Each description string names the field, and
 * ButterKnife's findRequiredView puts it in the error it raises when that id is absent.
 */
package com.dorrilor.yummy.android.ui.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class MyCouponAdapter$ViewHolder$$ViewInjector
{
    /**
     * Lookups run in field order: a missing id fails at its own lookup, and a view of another
     * class fails at the cast with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final MyCouponAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.coupon_item_money_tv, "field 'couponItemMoneyTv'");
        target.couponItemMoneyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.coupon_item_full_tv, "field 'couponItemFullTv'");
        target.couponItemFullTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.coupon_item_title_tv, "field 'couponItemTitleTv'");
        target.couponItemTitleTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.coupon_item_only_tv, "field 'couponItemOnlyTv'");
        target.couponItemOnlyTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.coupon_item_time_tv, "field 'couponItemTimeTv'");
        target.couponItemTimeTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.coupon_item_layout, "field 'couponItemLayout'");
        target.couponItemLayout = (LinearLayout)view;
    }

    /**
     * After this the holder's fields are null, so it must be injected again before its row is
     * filled.
     */
    public static void reset(MyCouponAdapter.ViewHolder target) {
        target.couponItemMoneyTv = null;
        target.couponItemFullTv = null;
        target.couponItemTitleTv = null;
        target.couponItemOnlyTv = null;
        target.couponItemTimeTv = null;
        target.couponItemLayout = null;
    }
}
