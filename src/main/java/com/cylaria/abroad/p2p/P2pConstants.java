/*
 * Holds a single shared int constant, DEFAULT, whose value is zero.
 */
package com.cylaria.abroad.p2p;

public class P2pConstants {

    public static final int DEFAULT = 0;
}
