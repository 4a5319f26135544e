/*
 * Holds one custom permission name, prefixed with the application id.
 */
package com.talrafen.estore;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talrafen.app969410355.permission.C2D_MESSAGE";
  }
}
