package com.dorrilor.yummy.android.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.guide.GuideFragment;
import com.dorrilor.yummy.android.ui.launcher.YummyApplication;
import com.dorrilor.yummy.android.utils.app.AppInfo;

/**
 * 欢迎页: shows the app icon and name for the given delay, then goes on to the guide when it is
 * due, or to Home, and closes itself.
 */
public class WelcomeFragment extends BaseFragment {
    private static final String ARG_LONG_DELAY = "arg_long_delay";

    /**
     * Opens the welcome page in a TerminalActivity; delay is how long it stays, in milliseconds.
     */
    public static void show(Context context, long delay) {
        Bundle args = new Bundle();
        args.putLong(ARG_LONG_DELAY, delay);
        TerminalActivity.showFragment(context, WelcomeFragment.class, args);
    }

    private long delay;

    private Runnable goOnRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the fragment has detached. With no activity there is
            // nothing to start or finish.
            if (getActivity() == null) {
                return;
            }
            // Shown once per process: a restart through FirstActivity (e.g. after logout) goes
            // straight on.
            YummyApplication.welcomePageShowed = true;
            // Needs the activity as context, so it runs before finish().
            GuideFragment.showGuideFragment(getActivity());
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing delay means 0: the runnable is posted with no wait and runs on the next
            // pass of the main loop.
            delay = args.getLong(ARG_LONG_DELAY, 0L);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted on the app-wide handler, not on the view, so only onDestroyView cancels it. Until
        // then the handler holds this fragment.
        AppInfo.getUIHandler().postDelayed(goOnRunnable, delay);
    }

    @Override
    public void onDestroyView() {
        // Leaving the page (back key) before the delay ends cancels the step to the guide or Home.
        AppInfo.getUIHandler().removeCallbacks(goOnRunnable);
        super.onDestroyView();
    }
}
