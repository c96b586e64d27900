package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.game.R;

/**
 * Binds dialog_monsters_bet: the panel toggle and the panel with four bet buttons and their
 * totals, three bet-amount radio buttons and the repeat button. The root takes the outside taps.
 */
public class BetPanelBinding extends MonsterBetBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the layout order: panelToggle 1, panelContainer 2, betButton1 3, resultText1 4,
    // betButton2 5, resultText2 6, betButton3 7, resultText3 8, betButton4 9, resultText4 10,
    // betOption0 11, betOption1 12, betOption2 13, repeatButton 14. Slot 0 is the root.
    sViewsWithIds.put(R.id.panelToggle, 1);
    sViewsWithIds.put(R.id.panelContainer, 2);
    sViewsWithIds.put(R.id.betButton1, 3);
    sViewsWithIds.put(R.id.resultText1, 4);
    sViewsWithIds.put(R.id.betButton2, 5);
    sViewsWithIds.put(R.id.resultText2, 6);
    sViewsWithIds.put(R.id.betButton3, 7);
    sViewsWithIds.put(R.id.resultText3, 8);
    sViewsWithIds.put(R.id.betButton4, 9);
    sViewsWithIds.put(R.id.resultText4, 10);
    sViewsWithIds.put(R.id.betOption0, 11);
    sViewsWithIds.put(R.id.betOption1, 12);
    sViewsWithIds.put(R.id.betOption2, 13);
    sViewsWithIds.put(R.id.repeatButton, 14);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public BetPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the bindings array size: the root plus 14 bound view(s).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private BetPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.RadioButton) bindings[12]
        , (android.widget.RadioButton) bindings[13]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // The root's layout tag has served the mapper lookup; setRootTag then links this binding to
    // the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One dirty bit is enough because this layout has no variables.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables, so any id is accepted and ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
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
