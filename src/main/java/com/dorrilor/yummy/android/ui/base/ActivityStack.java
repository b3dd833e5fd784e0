package com.dorrilor.yummy.android.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide list of the live activities. BaseActivity and BaseFragmentActivity add themselves
 * in onCreate and leave in onDestroy, so a finishing activity still counts until it is destroyed.
 */
public class ActivityStack {

    /**
     * The holder is loaded on the first getInstance call, which makes creation lazy and
     * thread-safe without a lock.
     */
    private static class ActivityStackHolder {
        private final static ActivityStack instance = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return ActivityStackHolder.instance;
    }

    private final LinkedList<Activity> mActivities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice, so a single remove always
        // takes it out.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 栈内activity的数量
     */
    public int getSize() {
        return mActivities.size();
    }

    /**
     * 结束所有的栈内activity
     */
    public void finishAllActivity() {
        // A copy is walked because an activity may leave the list while it finishes.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除cls以外的所有栈内activity
     */
    public void finishAllActivityExcept(Class<?> cls) {
        List<Activity> activities = new ArrayList<Activity>(mActivities);
        for (Activity activity : activities) {
            // Exact class match, so subclasses of cls are finished as well.
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
