// Stand-in for Android's hidden com.android.internal.util.Predicate, which Fresco 0.9.0 calls and
// the android-all 15 jar used for compiling and testing lacks.
package com.android.internal.util;

/**
 * A test on one value.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
