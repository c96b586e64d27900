/*
 * Binds the view tree accepted for the item_game_exchange_text tag, handing its three text views
 * to ThreeTextBinding as goToExchange, gotToTask and title. The constructors map the views to
 * slots, pass them up, clear the root's layout tag and schedule the first rebind. The dirty flag
 * is the only state and is touched only while this object's lock is held.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.game.R;

public class ItemGameExchangeTextBinding extends ThreeTextBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.gotToTask, 2);
    sViewsWithIds.put(R.id.go_to_exchange, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ItemGameExchangeTextBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 4 slots: the root LinearLayout at 0, title at 1, gotToTask at 2 and go_to_exchange
    // at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemGameExchangeTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are passed as 3, 2, 1 to match ThreeTextBinding's order: goToExchange, gotToTask,
    // title.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
    // The flags are read and cleared in one locked step, so an invalidateAll that comes later sets
    // them again for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
