/*
 * Binds one licence entry of the v_license layout: name and licence texts plus a nested divider
 * binding, under a LinearLayout root. inflate follows the same inflate-then-bind path, attaching
 * only when asked and a parent is given. bind finds the three child views and wraps the divider's
 * view with VDividerBinding.bind, so callers get the divider as its own binding, not as a plain
 * View.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.databinding.VDividerBinding;

/**
 * View references for the v_license layout: one entry of the open source licences list.
 */
public final class VLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewLicence;

  @NonNull
  public final VDividerBinding viewDivider;

  /**
   * Private; instances come only from bind after its null check.
   */
  private VLicenseBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewName,
      @NonNull TextView textViewLicence, @NonNull VDividerBinding viewDivider) {
    this.rootView = rootView;
    this.textViewName = textViewName;
    this.textViewLicence = textViewLicence;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.v_license, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLicenseBinding bind(@NonNull View rootView) {
    TextView textViewName = ViewBindings.findChildViewById(rootView, R.id.textViewName);
    TextView textViewLicence = ViewBindings.findChildViewById(rootView, R.id.textViewLicence);
    // Found as a plain View because its typing is done by VDividerBinding.bind at the end.
    View viewDivider = ViewBindings.findChildViewById(rootView, R.id.viewDivider);
    // Any missing view fails the bind with the root's toString in the message instead of an ID.
    if (textViewName == null || textViewLicence == null || viewDivider == null) {
      throw new NullPointerException("v_license views are missing from " + rootView);
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new VLicenseBinding((LinearLayout) rootView, textViewName, textViewLicence, VDividerBinding.bind(viewDivider));
  }
}
