/*
 * Defines _all, the only binding id constant here, equal to zero.
 */
package com.cylaria.abroad.game;

public class BR {
  public static final int _all = 0;
}
