/*
 * Runs the home screen: a ViewPager of two tab fragments linked to a TabPageIndicator, a "mine"
 * button, and a back press that must be repeated to exit. onCreate inflates the layout, injects
 * the views, builds the pager and then applies any tab index carried by the intent; onNewIntent
 * applies the same tab index when the activity gets a new intent. The static openHomeActivity
 * overloads build that intent, start it and then ask ActivityStack to finish every other activity.
 */
package com.dorrilor.yummy.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.ui.base.activity.BaseFragmentActivity;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.mine.MineFragment;
import com.dorrilor.yummy.android.ui.panicbuying.PanicBuyingFragment;
import com.dorrilor.yummy.android.ui.signin.SignInActivity;
import com.dorrilor.yummy.android.ui.topic.TopicFragment;
import com.dorrilor.yummy.android.ui.view.FragmentTabAdapter;
import com.dorrilor.yummy.android.ui.view.indicator.TabPageIndicator;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseFragmentActivity {

    private static final String ARG_SELECT_TAB = "arg_select_tab";
    private static final String ARG_ACTIVITY_ARGS = "arg_activity_args";
    /**
     * Sentinel for "no tab asked for": applyArgs switches only when the index is above -1.
     */
    private static final int UNKNOWN = -1;

    @InjectView(R.id.home_tab_pi)
    TabPageIndicator homeTabPi;

    private FragmentTabAdapter mFragmentAdapter;
    @InjectView(R.id.pager)
    ViewPager pager;

    // 记录是否要退出
    private boolean mIsExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before initViews, which reads pager and homeTabPi.
        ButterKnife.inject(this);
        initViews();
        applyArgs(getIntent());
    }

    private void initViews() {
        // With two fragments, a limit of 2 keeps both pages in memory as the user swipes.
        pager.setOffscreenPageLimit(2);
        homeTabPi.setViewIds(new int[]{R.id.home_tab_lpi, R.id.topic_tv, R.id.rush_tv});
        List<Fragment> fragments = new ArrayList<Fragment>(2);
        fragments.add(new TopicFragment());
        fragments.add(new PanicBuyingFragment());
        mFragmentAdapter = new FragmentTabAdapter(
                getSupportFragmentManager(), fragments);
        pager.setAdapter(mFragmentAdapter);
        homeTabPi.setViewPager(pager);
        homeTabPi.setParentActivity(this);
    }


    @OnClick(R.id.mine_iv)
    protected void clickMine() {
        // Logged-in users see MineFragment inside TerminalActivity; others go to the sign-in
        // screen.
        if (UserInfo.getInstance().isLogin()) {
            TerminalActivity.showFragment(this, MineFragment.class, null);
        } else {
            startActivity(new Intent(this, SignInActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyArgs(intent);
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 s and 2 s exit, but presses at 0 s and 4 s show the toast twice,
        // because the posted Runnable cleared the flag at 3 s.
        if (mIsExit) {
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 3000);
            AppMethods.showToast("连续点击退出");
            mIsExit = true;
        }
    }

    private void applyArgs(Intent intent) {
        if (intent != null) {
            int selectTab = UNKNOWN;
            // The tab index sits in a nested bundle under ARG_ACTIVITY_ARGS. A missing bundle or
            // key leaves selectTab at UNKNOWN, so the current tab is kept.
            final Bundle bundle = intent.getBundleExtra(ARG_ACTIVITY_ARGS);
            if (bundle != null) {
                selectTab = bundle.getInt(ARG_SELECT_TAB, UNKNOWN);
            }
            if (selectTab > UNKNOWN) {
                selectTab(selectTab);
            }
        }
    }


    /**
     * Jumps without animation. ViewPager clamps an index past the last page to the last page, and
     * the null check covers calls made before injection.
     */
    public void selectTab(int tabIndex) {
        if (pager != null) {
            pager.setCurrentItem(tabIndex, false);
        }
    }


    /**
     * Passes no bundle, so the intent has no extra and applyArgs keeps the current tab.
     */
    public static void openHomeActivity(Context context) {
        openHomeActivity(context, null);
    }

    /**
     * Example: selectTab 1 puts 1 under arg_select_tab and opens the second fragment,
     * PanicBuyingFragment; a negative value is ignored by applyArgs.
     */
    public static void openHomeActivity(Context context, int selectTab) {
        final Bundle args = new Bundle();
        args.putInt(ARG_SELECT_TAB, selectTab);
        openHomeActivity(context, args);
    }

    private static void openHomeActivity(Context context, Bundle bundle) {
        Intent intent = getHomeActivityIntent(context, bundle);
        context.startActivity(intent);
        // Runs after startActivity; every activity on the stack other than HomeActivity is
        // finished.
        ActivityStack.getInstance().finishAllActivityExcept(
                HomeActivity.class);
    }

    private static Intent getHomeActivityIntent(Context context,
                                                Bundle bundle) {
        Intent intent;
        intent = new Intent(context, HomeActivity.class);
        if (bundle != null) {
            intent.putExtra(ARG_ACTIVITY_ARGS, bundle);
        }
        // From an Activity, CLEAR_TOP removes whatever sits above an existing HomeActivity in the
        // task. Other contexts need NEW_TASK to start an activity. setFlags replaces any flags set
        // earlier.
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
