/*
 * Binds the offline placeholder layout. inflate creates the layout and passes its root to bind,
 * which looks up the title and message text views by id and requires a LinearLayout root before
 * building the binding.
 */
package com.zendemex.sharedui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendemex.sharedui.R;

/**
 * View binding of i_no_internet_placeholder.xml: a title and a message saying the device is
 * offline.
 */
public final class INoInternetPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewNoInternetMessage;

  @NonNull
  public final TextView textViewNoInternetTitle;

  private INoInternetPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewNoInternetMessage, @NonNull TextView textViewNoInternetTitle) {
    this.rootView = rootView;
    this.textViewNoInternetMessage = textViewNoInternetMessage;
    this.textViewNoInternetTitle = textViewNoInternetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static INoInternetPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent, while
    // inflate still returns the root itself. The root is then added only if attachToParent is true
    // and parent is not null.
    View root = inflater.inflate(R.layout.i_no_internet_placeholder, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static INoInternetPlaceholderBinding bind(@NonNull View rootView) {
    TextView textViewNoInternetMessage = rootView.findViewById(R.id.textViewNoInternetMessage);
    TextView textViewNoInternetTitle = rootView.findViewById(R.id.textViewNoInternetTitle);
    // Both lookups run before this check, so one combined test covers a wrong root type and either
    // missing text view. Each of these cases raises a NullPointerException whose message names the
    // root.
    if (!(rootView instanceof LinearLayout) || textViewNoInternetMessage == null
        || textViewNoInternetTitle == null) {
      throw new NullPointerException("i_no_internet_placeholder views are missing from " + rootView);
    }
    return new INoInternetPlaceholderBinding((LinearLayout) rootView, textViewNoInternetMessage,
        textViewNoInternetTitle);
  }
}
