package com.belsaro.gcatalog.android.viva;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated from the permission declared in the app manifest; change it there.
     */
    public static final String C2D_MESSAGE="com.belsaro.gcatalog.android.viva.permission.C2D_MESSAGE";
  }
}
