/*
 * Binds a show-more item whose root is a ZestCardView holding a chevron image and a title text.
 * The inflate method builds the layout and passes the root to bind. The bind method looks up the
 * chevron, then the title. It either returns a binding with both set or throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.card.ZestCardView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;

public final class IHomeShowMoreBinding implements ViewBinding {
  @NonNull
  private final ZestCardView rootView;

  @NonNull
  public final ImageView imageViewChevron;

  @NonNull
  public final TextView textViewTitle;

  private IHomeShowMoreBinding(@NonNull ZestCardView rootView,
      @NonNull ImageView imageViewChevron, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewChevron = imageViewChevron;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ZestCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IHomeShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card itself. It is attached only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.i_home_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IHomeShowMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewChevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast to ZestCardView is done only once both children are found, so a wrong root type
      // surfaces as ClassCastException here.
      return new IHomeShowMoreBinding((ZestCardView) rootView, imageViewChevron, textViewTitle);
    }
    // This is reached only on a failed lookup, so id is either the chevron's id or the title's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
