package com.dorrilor.yummy.android.utils.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

/**
 * UI helpers; call them on the main thread.
 */
public class AppMethods {

    /** the toast last shown with replacePrevious, so the next such toast can cancel it */
    private static Toast sLastToast;

    /**
     * Shows a short toast; an empty message shows nothing.
     */
    public static void showToast(String message) {
        showToast(message, true, false);
    }

    /**
     * @param shortDuration   true：Toast.LENGTH_SHORT，false：Toast.LENGTH_LONG
     * @param replacePrevious true：先取消上一个同样方式显示的toast, 连续的提示不会排队
     */
    public static void showToast(String message, boolean shortDuration, boolean replacePrevious) {
        // A null or empty message returns before any Toast is made, so sLastToast is left as it
        // was.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(AppInfo.getAppContext(), message,
                shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // Only toasts shown with replacePrevious are tracked. A plain toast neither cancels one
        // nor is cancelled by a later one.
        if (replacePrevious) {
            if (sLastToast != null) {
                sLastToast.cancel();
            }
            // The new toast is kept before show(), so the next replacing call cancels this one.
            sLastToast = toast;
        }
        toast.show();
    }

    /**
     * 收起输入法; view 为 null 时不做任何事
     */
    public static void hideSoftInputMethods(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) AppInfo.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the path (no trailing "/") of the app-private directory dirName, created if missing.
     */
    public static String getFileDirPath(String dirName) {
        File dir = new File(AppInfo.getAppContext().getFilesDir(), dirName);
        // mkdirs also makes any missing parents, e.g. for a dirName of "a/b".
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
