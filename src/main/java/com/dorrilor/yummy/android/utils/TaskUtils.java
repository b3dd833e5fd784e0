package com.dorrilor.yummy.android.utils;

import android.os.AsyncTask;

public class TaskUtils {

    /**
     * Runs the task on the shared thread pool, so tasks run in parallel rather than one after
     * another as with execute().
     */
    @SafeVarargs
    public static <Params, Progress, Result> void executeAsyncTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // executeOnExecutor needs API 11 or later. A task runs only once; calling it a second time
        // throws IllegalStateException.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
