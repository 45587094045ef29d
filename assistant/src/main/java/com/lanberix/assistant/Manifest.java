package com.lanberix.assistant;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name starts with the application id, not with this Java package.
     */
    public static final String SERVICE="com.renyu.assistant.SERVICE";
  }
}
