/*
 * Fills the eight view fields of AddressAdapter.ViewHolder from one row view, looking each up by
 * id. The ViewHolder constructor calls ButterKnife.inject, so every field is set before
 * setConvertView writes to it. reset nulls the same eight fields.
 */
package com.dorrilor.yummy.android.ui.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

/**
 * Binds the address row holder by view id; every id is required in item_address_list.
 */
public class AddressAdapter$ViewHolder$$ViewInjector {
  /**
   * target is not final because no listeners are bound here; AddressAdapter sets the row clicks
   * itself on every bind.
   */
  public static void inject(ButterKnife.Finder finder, com.dorrilor.yummy.android.ui.address.AddressAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.default_tv, "field 'defaultTv'");
    target.defaultTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_default_tv, "field 'setDefaultTv'");
    target.setDefaultTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTv'");
    target.editTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = (TextView) view;
  }

  /**
   * After this call the holder's fields are null and the holder cannot be bound to a row until it
   * is injected again.
   */
  public static void reset(com.dorrilor.yummy.android.ui.address.AddressAdapter.ViewHolder target) {
    target.contentLl = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.defaultTv = null;
    target.addressTv = null;
    target.setDefaultTv = null;
    target.editTv = null;
    target.deleteTv = null;
  }
}
