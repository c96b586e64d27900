/*
 * Property ids; ALL and BEAN equal the ids 0 and 6 that the mapper's name table maps to "_all" and
 * "bean".
 */
package com.cylaria.abroad.live;

public class BindingIndex {
     public static final int ALL = 0;
	
	public static final int BEAN = 6;
	
}
