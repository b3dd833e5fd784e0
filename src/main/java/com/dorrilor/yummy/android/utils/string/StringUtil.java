package com.dorrilor.yummy.android.utils.string;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Seeded from the clock so ids made after a restart do not replace the notifications still
     * shown from before.
     */
    private static final AtomicInteger sNotificationId =
            new AtomicInteger((int) (System.currentTimeMillis() & 0x3fffffff));

    /**
     * @return true：str 为 null 或 ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 每次返回一个新的通知id, 使每条通知单独显示
     */
    public static int generateNotificationId() {
        // incrementAndGet is atomic, so two threads never get the same id. The seed is masked to
        // 30 bits, at most 0x3fffffff (1073741823), so about a billion ids fit before the int
        // turns negative.
        return sNotificationId.incrementAndGet();
    }

    /**
     * Describes obj by the fields its own class declares, e.g. "ActionTypeEnum{action=buy_again}";
     * each value is given by its own toString().
     *
     * @param includeStatic false：静态字段 (如枚举常量) 不输出
     * @param maxDepth      not used: values are not looked into
     */
    public static String toStringByReflection(Object obj, boolean includeStatic, int maxDepth) {
        Class<?> cls = obj.getClass();
        StringBuilder sb = new StringBuilder(cls.getSimpleName()).append('{');
        boolean first = true;
        // getDeclaredFields leaves out superclass fields, and the JDK gives them in no set order,
        // so the field order in the text may vary.
        for (Field field : cls.getDeclaredFields()) {
            // Synthetic fields, such as an inner class's reference to its outer instance, never
            // appear.
            if (field.isSynthetic() || (!includeStatic && Modifier.isStatic(field.getModifiers()))) {
                continue;
            }
            Object value;
            try {
                // If setAccessible or get throws, that field is left out and no separator is
                // written for it.
                field.setAccessible(true);
                value = field.get(obj);
            } catch (Exception e) {
                continue;
            }
            // The separator goes only between fields that were written, so a skipped field leaves
            // no stray ", ".
            if (!first) {
                sb.append(", ");
            }
            first = false;
            // A null value is written as "null".
            sb.append(field.getName()).append('=').append(value);
        }
        return sb.append('}').toString();
    }
}
