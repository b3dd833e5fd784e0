package com.dorrilor.yummy.android.utils.string;

import java.lang.reflect.Array;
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
        return sNotificationId.incrementAndGet();
    }

    /**
     * Describes obj by its fields, read by reflection, e.g. "ActionTypeEnum{action=buy_again}".
     * Fields of superclasses are included up to (not including) Object and Enum; values are
     * described the same way down to maxDepth levels, below which only the class name and
     * identity hash are given. Strings, numbers, booleans, characters and java.* / android.*
     * objects are given by their own toString().
     *
     * @param includeStatic false：静态字段 (如枚举常量) 不输出
     */
    public static String toStringByReflection(Object obj, boolean includeStatic, int maxDepth) {
        if (obj == null) {
            return "null";
        }
        Class<?> cls = obj.getClass();
        if (obj instanceof CharSequence || obj instanceof Number || obj instanceof Boolean
                || obj instanceof Character) {
            return obj.toString();
        }
        if (maxDepth <= 0) {
            return cls.getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
        }
        if (cls.isArray()) {
            StringBuilder sb = new StringBuilder("[");
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(toStringByReflection(Array.get(obj, i), includeStatic, maxDepth - 1));
            }
            return sb.append(']').toString();
        }
        String className = cls.getName();
        if (className.startsWith("java.") || className.startsWith("android.")) {
            return String.valueOf(obj);
        }

        StringBuilder sb = new StringBuilder(cls.getSimpleName()).append('{');
        boolean first = true;
        for (Class<?> c = cls; c != null && c != Object.class && c != Enum.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isSynthetic() || (!includeStatic && Modifier.isStatic(field.getModifiers()))) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(obj);
                } catch (Exception e) {
                    continue;
                }
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName()).append('=')
                        .append(toStringByReflection(value, includeStatic, maxDepth - 1));
            }
        }
        return sb.append('}').toString();
    }
}
