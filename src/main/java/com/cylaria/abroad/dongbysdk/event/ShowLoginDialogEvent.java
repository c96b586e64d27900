/*
 * Empty marker class; @Keep stops code shrinking from removing or renaming it.
 */
package com.cylaria.abroad.dongbysdk.event;

import android.support.annotation.Keep;

@Keep
public class ShowLoginDialogEvent {}
