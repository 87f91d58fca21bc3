/*
 * Holds the names of the app's own permissions as string constants, one constant per permission,
 * each a dotted name built on the application package.
 */
package com.dalvavia.remind;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dalvavia.remind.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE="com.dalvavia.remind.permission.JPUSH_MESSAGE";

    public static final String MESSAGE="com.dalvavia.remind.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE="com.dalvavia.remind.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG="com.dalvavia.remind.permission.PROCESS_PUSH_MSG";
  }
}
