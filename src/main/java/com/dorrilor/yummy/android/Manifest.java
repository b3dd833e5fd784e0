/*
 * Exposes one custom permission name as a string constant, so other code can refer to it by field
 * instead of repeating the literal.
 */
package com.dorrilor.yummy.android;

public final class Manifest {
  public static final class permission {
    public static final String mipushReceive="com.dorrilor.yummy.android.permission.MIPUSH_RECEIVE";
  }
}
