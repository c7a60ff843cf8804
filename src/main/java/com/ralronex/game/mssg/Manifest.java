/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.ralronex.game.mssg;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.game.mjjs.an.permission.C2D_MESSAGE";
  }
}
