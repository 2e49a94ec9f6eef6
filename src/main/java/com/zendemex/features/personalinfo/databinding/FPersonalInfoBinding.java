/*
 * Binds a fragment layout whose ScrollView root holds a ZestProgressView and a
 * PersonalInfoScreenView. bind looks up each child by id in turn and, once both are found, wraps
 * them together with the root. There is no inflate method, so the caller must inflate the layout
 * first.
 */
package com.zendemex.features.personalinfo.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.progress.ZestProgressView;
import com.zendemex.features.personalinfo.R;
import com.zendemex.features.personalinfo.ui.screen.PersonalInfoScreenView;

public final class FPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ZestProgressView progressView;

  @NonNull
  public final PersonalInfoScreenView screenView;

  private FPersonalInfoBinding(@NonNull ScrollView rootView,
      @NonNull ZestProgressView progressView, @NonNull PersonalInfoScreenView screenView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.screenView = screenView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      ZestProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it names the view that was missing.
      // For example, with progressView found but screenView absent, the message names screenView.
      id = R.id.screenView;
      PersonalInfoScreenView screenView = ViewBindings.findChildViewById(rootView, id);
      if (screenView == null) {
        break missingId;
      }

      // The cast fails if the root is not a ScrollView.
      return new FPersonalInfoBinding((ScrollView) rootView, progressView, screenView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
