/*
 * Gives callers typed access to four LinearLayout rows of an action sheet as final public fields.
 * The fields are set once in the constructor, after ViewDataBinding receives the binding
 * component, root and local field count. A concrete subclass must find the four rows in the
 * inflated layout and pass them in.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Record action sheet: the four action entries, each a row the dialog animates.
 */
public abstract class RecordActionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout startRecord;

  @NonNull
  public final LinearLayout startP2PRecord;

  @NonNull
  public final LinearLayout shotVideo;

  @NonNull
  public final LinearLayout uploadVideo;

  protected RecordActionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout startRecord, LinearLayout startP2PRecord, LinearLayout shotVideo, LinearLayout uploadVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startRecord = startRecord;
    this.startP2PRecord = startP2PRecord;
    this.shotVideo = shotVideo;
    this.uploadVideo = uploadVideo;
  }
}
