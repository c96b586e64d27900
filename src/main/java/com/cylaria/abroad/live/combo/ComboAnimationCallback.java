/*
 * Declares add and remove animation hooks for a RecyclerView holder. Each hook also comes in a
 * form that takes a ViewPropertyAnimatorListener to observe the animation.
 */
package com.cylaria.abroad.live.combo;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface ComboAnimationCallback {
    void animateAdd(RecyclerView.ViewHolder holder);
    void animateRemove(RecyclerView.ViewHolder holder);
    void animateAddWithListener(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
    void animateRemoveWithListener(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
