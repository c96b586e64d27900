/*
 * Binds the view tree accepted for the item_game_exchange_goods tag, giving
 * TextTextImageTextBinding its discover and exchange texts, its imageView2 image and its title
 * text. Construction maps the views into slots, passes them up in the base class's parameter
 * order, clears the layout tag and requests a first rebind. With no variables or observed fields,
 * the only state is mDirtyFlags, guarded by this object's lock.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.game.R;

public class ItemGameExchangeGoodsBinding extends TextTextImageTextBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imageView2, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.discover, 3);
    sViewsWithIds.put(R.id.exchange, 4);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;

  public ItemGameExchangeGoodsBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 5 slots: the root ConstraintLayout at 0, then imageView2, title, discover and
    // exchange at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemGameExchangeGoodsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots go 3, 4, 1, 2 because the base constructor takes discover, exchange, imageView2,
    // title. Ascending order would bind each view to the wrong field.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Nothing is observed, so no field change asks for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
