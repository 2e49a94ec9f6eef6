/*
 * Binds a merge layout, whose views have no root of their own. They are inflated straight into a
 * parent that the caller must supply, and that parent then serves as the binding's root.
 */
package com.zendemex.sharedui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zendemex.sharedui.R;

/**
 * View binding of v_simpleexpandable.xml, a merge layout with a label and a chevron icon.
 */
public final class VSimpleexpandableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewLabel;

  private VSimpleexpandableBinding(@NonNull View rootView, @NonNull ImageView imageViewIcon,
      @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into {@code parent}, which becomes the root. */
  @NonNull
  public static VSimpleexpandableBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent. This two-argument form attaches the icon
    // and the label directly to parent, and bind then searches parent for them.
    inflater.inflate(R.layout.v_simpleexpandable, parent);
    return bind(parent);
  }

  @NonNull
  public static VSimpleexpandableBinding bind(@NonNull View rootView) {
    ImageView imageViewIcon = rootView.findViewById(R.id.imageViewIcon);
    TextView textViewLabel = rootView.findViewById(R.id.textViewLabel);
    // If either view is missing, for example when bind gets a view the layout was never merged
    // into, this throws a NullPointerException naming that view.
    if (imageViewIcon == null || textViewLabel == null) {
      throw new NullPointerException("v_simpleexpandable views are missing from " + rootView);
    }
    return new VSimpleexpandableBinding(rootView, imageViewIcon, textViewLabel);
  }
}
