package com.dorrilor.yummy.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ProgressBar;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Misc helpers: the loading dialog, input checks, list/string helpers, image placeholders, files.
 */
public class Methods {

    /** 中国大陆手机号: 1开头的11位数字 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * Matches one character in the range U+4E00 to U+9FA5. find() needs just one such character
     * anywhere.
     */
    private static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4e00-\\u9fa5]");

    /** 大图占位色 (浅色), getRandomDefaultBigImage 从中随机取一个 */
    private static final int[] DEFAULT_BIG_IMAGE_COLORS = {
            0xFFF5E6E0, 0xFFE6EEF5, 0xFFEAF5E6, 0xFFF5F1E0, 0xFFEFE6F5
    };

    /** 小图占位色 */
    private static final int DEFAULT_IMAGE_COLOR = 0xFFEEEEEE;

    private static final Random RANDOM = new Random();

    /**
     * 加载动画窗口: a spinner with no title on a transparent window; cancelable by back, not by a
     * touch outside.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // A transparent window, so only the spinner shows and not the dialog's frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back still cancels, since a Dialog is cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows the dialog unless the activity is gone or finishing, or the dialog is already showing.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        // Showing a dialog over an activity that is finishing can throw BadTokenException, so the
        // call is skipped.
        if (activity == null || activity.isFinishing() || dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Dismisses the dialog if it is showing and the activity is still there (callers pass
     * getActivity(), which is null once the fragment is detached).
     */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * @return true：list 为 null 或为空
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 价格格式化, 两位小数, 如 formatPrice(12.5, "¥") 得 "¥12.50"
     */
    public static String formatPrice(double price, String symbol) {
        // The decimal mark follows the default locale and can be a comma. Rounding is half-even,
        // so 0.125 gives "0.12".
        return (symbol == null ? "" : symbol) + new DecimalFormat("0.00").format(price);
    }

    /**
     * @return true：array 中有与 value 相等的元素
     */
    public static boolean contains(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            // A null value matches a null element.
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 手机号校验: 1开头的11位数字
     */
    public static boolean validatePhone(String phone) {
        // matches() needs the whole string to fit, so spaces or a country prefix make it fail.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * @return true：字符串中含有汉字
     */
    public static boolean isHaveChina(String str) {
        return str != null && CHINESE_PATTERN.matcher(str).find();
    }

    /**
     * 商品大图的占位图: a light colour picked at random, so neighbouring images differ.
     */
    public static Drawable getRandomDefaultBigImage() {
        // nextInt(length) gives 0 to length-1, always a valid index.
        return new ColorDrawable(DEFAULT_BIG_IMAGE_COLORS[RANDOM.nextInt(DEFAULT_BIG_IMAGE_COLORS.length)]);
    }

    /**
     * 商品小图 (购物车、订单) 的占位图
     */
    public static Drawable getDefaultImage() {
        return new ColorDrawable(DEFAULT_IMAGE_COLOR);
    }

    /**
     * @return true：文件已不存在 (删除成功或本来就没有)
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file counts as success. If delete() fails, for example on a non-empty
        // directory, the result is false.
        return !file.exists() || file.delete();
    }
}
