/*
 * Binds a judgement form inside a FrameLayout root. mapBindings places eighteen identified views,
 * including a rating view, a check box, a progress bar and a fixed-height recycler view, into a
 * nineteen-slot array. The private constructor casts each slot to its widget type and passes them
 * all to JudgementBaseBinding. The instance keeps one flag word under its own lock: invalidateAll
 * sets it and requests a rebind, hasPendingBindings tests it, and executeBindings resets it to
 * zero. With no observed fields registered, onFieldChange never reports a change.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cylaria.abroad.p2p.R;

public class JudgementBinding extends JudgementBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots run from 1 for R.id.back to 18 for R.id.submit; the constructor must cast each slot to
   * the widget type that sits at that id.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.more, 2);
    sViewsWithIds.put(R.id.tv_1, 3);
    sViewsWithIds.put(R.id.tv_2, 4);
    sViewsWithIds.put(R.id.time, 5);
    sViewsWithIds.put(R.id.tv_3, 6);
    sViewsWithIds.put(R.id.cost, 7);
    sViewsWithIds.put(R.id.line, 8);
    sViewsWithIds.put(R.id.extra, 9);
    sViewsWithIds.put(R.id.tv_4, 10);
    sViewsWithIds.put(R.id.cb, 11);
    sViewsWithIds.put(R.id.ratingView, 12);
    sViewsWithIds.put(R.id.judgement, 13);
    sViewsWithIds.put(R.id.warning, 14);
    sViewsWithIds.put(R.id.tv_5, 15);
    sViewsWithIds.put(R.id.listView, 16);
    sViewsWithIds.put(R.id.progress, 17);
    sViewsWithIds.put(R.id.submit, 18);
  }

  @NonNull
  private final FrameLayout frameRoot;

  /**
   * Initialised to all ones, so the binding is dirty from creation.
   */
  private long pendingFlags = -1L;

  public JudgementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nineteen equals the root slot plus eighteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private JudgementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is the base constructor's order, so slots are taken out of sequence; for
    // example cost reads slot 7 and submit reads slot 18 as a TextView, while listView reads slot
    // 16 as a FixedHeightRecyclerView.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.CheckBox) bindings[11], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[13], (android.view.View) bindings[8], (com.cylaria.abroad.component.widget.FixedHeightRecyclerView) bindings[16], (android.widget.ImageView) bindings[2], (android.widget.ProgressBar) bindings[17], (com.cylaria.abroad.component.widget.RatingView) bindings[12], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[14]);
    this.frameRoot = (FrameLayout) bindings[0];
    // Removes the root's tag; setRootTag then records this binding on the root view.
    this.frameRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The write is synchronized so that it cannot interleave with the read-and-reset in
        // executeBindings.
        pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            // Any non-zero value, including the initial all-ones state, counts as pending.
            return true;
        }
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
        dirtyFlags = pendingFlags;
        // Clearing here makes the pass one-shot until the next invalidateAll.
        pendingFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }
}
