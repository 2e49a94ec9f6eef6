/*
 * Binds the divider layout, which holds no child views. bind only wraps the given view as the
 * root, and inflate creates that view, adds it to parent when asked, then wraps it.
 */
package com.zendemex.sharedui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendemex.sharedui.R;

/**
 * View binding of v_divider.xml, a one-pixel divider line that is its own root.
 */
public final class VDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private VDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_divider, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VDividerBinding bind(@NonNull View rootView) {
    // No type check or id lookup is made, so any view is accepted as the divider root.
    return new VDividerBinding(rootView);
  }
}
