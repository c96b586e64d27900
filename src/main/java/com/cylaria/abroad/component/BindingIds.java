package com.cylaria.abroad.component;

/**
 * Ids of the bindable properties of this module, as ProfileHeaderBinding uses them. The numbers
 * are the keys of InnerBrLookup in DataBinderMapperImpl: 0 "_all", 1 "isAnchor" (checked),
 * 2 "followCount" (count), 3 "isProp" (visible), 4 "guardNum" (offset), 5 "watchCount" (index).
 */
public class BindingIds {
  public static final int _all = 0;
  public static final int checked = 1;
  public static final int count = 2;
  public static final int visible = 3;
  public static final int offset = 4;
  public static final int index = 5;
}
