/*
 * Binds a divider row with a LinearLayout root: a title text and two divider children, each
 * wrapped in its own VDividerBinding. The inflate method creates the layout and hands the root to
 * bind. The bind method finds the left divider, then the right divider, then the title, and throws
 * naming the first missing id.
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
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.databinding.VDividerBinding;

public final class IDividerUndeliveredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VDividerBinding dividerLeft;

  @NonNull
  public final VDividerBinding dividerRight;

  @NonNull
  public final TextView textViewTitle;

  private IDividerUndeliveredBinding(@NonNull LinearLayout rootView,
      @NonNull VDividerBinding dividerLeft, @NonNull VDividerBinding dividerRight,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IDividerUndeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attachToRoot is
    // false. The view is added afterwards only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.i_divider_undelivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDividerUndeliveredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dividerLeft;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }
      // Each divider is wrapped right after its lookup, so the left divider's binding is built
      // before the right divider is even checked.
      VDividerBinding binding_dividerLeft = VDividerBinding.bind(dividerLeft);

      id = R.id.dividerRight;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }
      VDividerBinding binding_dividerRight = VDividerBinding.bind(dividerRight);

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Both dividers are stored as their bindings, not raw views, and the root cast to
      // LinearLayout happens only after all three children are found.
      return new IDividerUndeliveredBinding((LinearLayout) rootView, binding_dividerLeft,
          binding_dividerRight, textViewTitle);
    }
    // The id holds the first missing child. For example, it is R.id.dividerRight if the left
    // divider exists but the right one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
