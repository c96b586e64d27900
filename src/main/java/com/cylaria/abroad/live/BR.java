package com.cylaria.abroad.live;

/**
 * Ids of the bindable properties this module's bindings use. Id 0 addresses all bindable
 * properties at once ("_all" in InnerBrLookup of DataBinderMapperImpl; LiveRoomBindingImpl reads
 * it as all), and 6 is "bean" (PayItemBindingImpl).
 */
public class BR {
  public static final int _all = 0;
  public static final int all = 0;
  public static final int bean = 6;
}
