/*
 * Hosts any Fragment whose class name arrives in the launching Intent, placing it in
 * content_frame. WrapIntent packs the class name and an argument Bundle into an Intent and starts
 * it from an Activity, another Context or a Fragment, and the static show helpers are shortcuts
 * over it. On a first start, onCreate loads the class by reflection, gives it the Bundle and
 * commits it. A back-to-home flag, taken from saved state or from that same Bundle, makes back or
 * finish open HomeActivity when ActivityStack's size is at most 1.
 */
package com.dorrilor.yummy.android.ui.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.utils.app.AppInfo;

/**
 * 大小可变的 Fragment Container Activity
 */
public class TerminalActivity extends BaseFragmentActivity{

    /**
     * Log tag, the class name.
     */
    private static final String TAG = "TerminalActivity";


    /**
     * fragment class name.
     */
    public static final String INNER_ARG_FRAGMENT_CLASS_NAME = "arg_fragment_class_name";

    /**
     * fragment arguments.
     */
    private static final String INNER_ARG_FRAGMENT_ARGS = "arg_fragment_args";


    /**
     * The flag is read both from saved state and from the fragment's argument Bundle, so a caller
     * turns it on by putting this boolean in the Bundle it passes.
     */
    public static final String ARG_BOOL_BACK_TO_HOME = "arg_bool_back_to_home";

    /**
     * When true, leaving this screen opens HomeActivity if ActivityStack's size is at most 1, and
     * the flag is reset on first use so Home opens only once.
     */
    private boolean backToHomeActivity = false;

    /**
     * Each WrapIntent builds one Intent, and the show methods then start it, choosing flags from
     * the stored context.
     */
    public static class WrapIntent {
        private Intent intent = null;
        private Context context;

        public WrapIntent(Context context, String className, Bundle argument,
                          Class<?> cls) {
            // A null context falls back to AppInfo.getAppContext(), which is not an Activity, so show() then
            // adds FLAG_ACTIVITY_NEW_TASK.
            if(context == null) {
                context = AppInfo.getAppContext();
            }
            this.context = context;
            // with content of fragment.
            intent = new Intent(context, cls);
            // initFragment loads this name by reflection, so it must name a Fragment with a public
            // no-argument constructor.
            intent.putExtra(INNER_ARG_FRAGMENT_CLASS_NAME, className);
            // The Bundle may be null, in which case initFragment sets no arguments and the flag
            // keeps its saved or default value.
            intent.putExtra(INNER_ARG_FRAGMENT_ARGS, argument);
        }

        public WrapIntent(Context context,
                          Class<? extends Fragment> clazz, Bundle argument) {
            // Defaults the host to TerminalActivity, while the four-argument forms let a caller
            // pick another host class.
            this(context, clazz, argument, TerminalActivity.class);
        }

        public WrapIntent(Context context,
                          Class<? extends Fragment> clazz, Bundle argument, Class<?> cls) {
            this(context, clazz.getName(), argument, cls);
        }

        public Intent getIntent() {
            return intent;
        }

        public void show() {
            // A non-Activity context has no task of its own, so Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it; setFlags replaces any flags
            // already on the Intent.
            if(!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }

        /**
         * Only an Activity gets a result; any other context just starts the screen in a new task.
         */
        public void showForResult(int requestCode) {
            if(!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

            ((Activity)context).startActivityForResult(intent, requestCode);
        }

        public void showForResultFromFragment(int requestCode, Fragment fragment) {
            // Starting through the Fragment routes the result to that fragment, and the context
            // saved in the constructor plays no part here.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static WrapIntent newWrapIntent(Context context,
                                           Class<? extends Fragment> clazz, Bundle argument) {
        return new WrapIntent(context, clazz, argument, TerminalActivity.class);
    }

    public static void showFragment(Context context, Class<? extends Fragment> clazz, Bundle argument) {
        newWrapIntent(context, clazz, argument).show();
    }

    public static void showFragmentForResult(Context context, Class<? extends Fragment> clazz, Bundle argument, int requestCode) {
        newWrapIntent(context, clazz, argument).showForResult(requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void showFragmentForResult(Fragment fragment, Class<? extends Fragment> clazz, Bundle argument, int requestCode) {
        // getActivity only supplies the Intent's context: if it is null, WrapIntent falls back to
        // the app context.
        newWrapIntent(fragment.getActivity(), clazz, argument).showForResultFromFragment(requestCode, fragment);
    }

    /**
     * Lets the hosted fragment change the flag at runtime, and onSaveInstanceState then saves the
     * new value.
     */
    public void setBackToHomeActivity(boolean value){
        backToHomeActivity = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);

        // Saved state is applied first, and on a first start the fragment args read in
        // initFragment then override it. A recreated activity keeps its saved flag and the
        // fragment that the fragment manager restored.
        initActivityArgs(savedInstanceState);
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that a recreated activity keeps the flag, since onCreate skips the fragment
        // arguments on recreation.
        outState.putBoolean(ARG_BOOL_BACK_TO_HOME, backToHomeActivity);
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before super.onBackPressed so that, if the back press ends in
        // finish(), the finish override does not open Home a second time.
        if(backToHomeActivity){
            backToHomeActivity = false;
            if(ActivityStack.getInstance().getSize() <= 1){
                // Home is opened only when ActivityStack reports a size of 1 or less; at 2 or more
                // nothing extra is started.
                HomeActivity.openHomeActivity(this);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Covers closes that do not come from the back key, such as the fragment calling finish,
        // and the home check runs after super.finish.
        super.finish();

        if(backToHomeActivity){
            backToHomeActivity = false;
            if(ActivityStack.getInstance().getSize() <= 1){
                HomeActivity.openHomeActivity(this);
            }
        }
    }

    private void initActivityArgs(Bundle argumentsBundle){
        if (argumentsBundle != null) {
            // The current value is the default, so a Bundle without the key leaves the flag
            // unchanged: a true flag stays true.
            backToHomeActivity = argumentsBundle.getBoolean(ARG_BOOL_BACK_TO_HOME, backToHomeActivity);
        }
    }

    private void initFragment(){
        Intent intent = getIntent();
        String fragmentClassName = intent.getStringExtra(INNER_ARG_FRAGMENT_CLASS_NAME);
        // A missing or empty name closes the screen at once, since there is nothing to show.
        if (TextUtils.isEmpty(fragmentClassName)) {
            Log.e(TAG, "invalid fragment class name");
            finish();
        } else {
            Fragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor, and each failure caught
                // below logs and finishes instead of leaving an empty container.
                fragment = (Fragment) getClassLoader().loadClass(fragmentClassName).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finish();
                return;
            } catch (InstantiationException e) {
                e.printStackTrace();
                finish();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                finish();
                return;
            }
            Bundle argumentsBundle = intent.getBundleExtra(INNER_ARG_FRAGMENT_ARGS);

            if (argumentsBundle != null) {
                fragment.setArguments(argumentsBundle);
                // The fragment's arguments also carry activity options, so the back-to-home
                // boolean is read from them too.
                initActivityArgs(argumentsBundle);
            }

            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace, not add, keeps the frame at a single fragment.
            mFragmentTransaction.replace(R.id.content_frame, fragment);
            // commitAllowingStateLoss does not throw if state was already saved, but the
            // transaction may then be lost when the activity is recreated.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
