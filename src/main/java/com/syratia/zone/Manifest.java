/*
 * Holds the permission name that MainActivity requires of anything sending its "authlogin"
 * broadcast.
 */
package com.syratia.zone;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.syratia.zone.permission.JPUSH_MESSAGE";
  }
}
