/*
 * Binds a PersonInfoFragment to its layout. inject stores eight views on the target: the avatar
 * image, the four row layouts, the nickname and sex labels and the logout label. It gives the four
 * rows, the logout label and the back view debouncing listeners that call updateAvatar,
 * changeNickname, changeSex, gotoAddressManager, loginoutAction and clickBack. reset nulls the
 * eight stored fields; the back view is never stored.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;

public class PersonInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.mine.PersonInfoFragment target, Object source) {
    target.avatarDv = (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar_dv, "field 'avatarDv'");
    View view;
    // Each row is looked up once and used twice: it is cast and kept as a FrameLayout field, and
    // it is given the click listener for its action.
    view = finder.findRequiredView(source, R.id.person_info_avatar, "field 'avatarLayout' and method 'updateAvatar'");
    target.avatarLayout = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.updateAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.person_info_nickname, "field 'nicknameLayout' and method 'changeNickname'");
    target.nicknameLayout = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.changeNickname();
        }
      });
    view = finder.findRequiredView(source, R.id.person_info_sex, "field 'sexLayout' and method 'changeSex'");
    target.sexLayout = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.changeSex();
        }
      });
    view = finder.findRequiredView(source, R.id.person_info_address, "field 'addressLayout' and method 'gotoAddressManager'");
    target.addressLayout = (FrameLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.gotoAddressManager();
        }
      });
    target.nicknameTv = (TextView) finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.sexTv = (TextView) finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    // loginoutAction also returns early on a fast repeat click through ClickUtils, on top of the
    // debouncing applied here.
    view = finder.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'loginoutAction'");
    target.loginOutTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.loginoutAction();
        }
      });
    view = finder.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the stored fields are cleared; the listeners already set on the views stay in place.
   */
  public static void reset(com.dorrilor.yummy.android.ui.mine.PersonInfoFragment target) {
    target.avatarDv = null;
    target.avatarLayout = null;
    target.nicknameLayout = null;
    target.sexLayout = null;
    target.addressLayout = null;
    target.nicknameTv = null;
    target.sexTv = null;
    target.loginOutTv = null;
  }
}
