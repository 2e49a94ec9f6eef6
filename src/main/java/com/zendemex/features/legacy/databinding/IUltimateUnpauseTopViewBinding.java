/*
 * Collects the views of the i_ultimate_unpause_top_view layout, including a nested divider
 * binding, into one immutable holder. inflate creates the layout and passes its root to bind; bind
 * can also be called on a root inflated elsewhere. bind looks up seven children in a fixed order,
 * stops at the first one missing and throws a NullPointerException naming it. Otherwise it returns
 * the holder. The ConstraintLayout root also serves as layoutUltimateUnpause.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.design.component.button.legacy.LegacyZestButtonView;
import com.zendemex.features.customerwallet.ui.view.WalletBenefitsCommunicationPillView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;
import com.zendemex.sharedui.databinding.VDividerBinding;

public final class IUltimateUnpauseTopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LegacyZestButtonView buttonCtaUltimateUnpause;

  /**
   * Holds a binding object for the included divider rather than a View, built by
   * VDividerBinding.bind from the view found under dividerInfo.
   */
  @NonNull
  public final VDividerBinding dividerInfo;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewIllustration;

  /**
   * Same object as rootView; bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutUltimateUnpause;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final WalletBenefitsCommunicationPillView walletPill;

  private IUltimateUnpauseTopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LegacyZestButtonView buttonCtaUltimateUnpause, @NonNull VDividerBinding dividerInfo,
      @NonNull Guideline guideline, @NonNull ImageView imageViewIllustration,
      @NonNull ConstraintLayout layoutUltimateUnpause, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle,
      @NonNull WalletBenefitsCommunicationPillView walletPill) {
    this.rootView = rootView;
    this.buttonCtaUltimateUnpause = buttonCtaUltimateUnpause;
    this.dividerInfo = dividerInfo;
    this.guideline = guideline;
    this.imageViewIllustration = imageViewIllustration;
    this.layoutUltimateUnpause = layoutUltimateUnpause;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.walletPill = walletPill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IUltimateUnpauseTopViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent supplies layout params. When
    // attachToParent is true the explicit addView runs, and parent must then be non-null.
    View root = inflater.inflate(R.layout.i_ultimate_unpause_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IUltimateUnpauseTopViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonCtaUltimateUnpause;
      LegacyZestButtonView buttonCtaUltimateUnpause = ViewBindings.findChildViewById(rootView, id);
      if (buttonCtaUltimateUnpause == null) {
        break missingId;
      }

      id = R.id.dividerInfo;
      // Fetched as a plain View and then wrapped by VDividerBinding.bind. The null check comes
      // first, so a missing include is reported under dividerInfo instead of being passed on as
      // null.
      View dividerInfo = ViewBindings.findChildViewById(rootView, id);
      if (dividerInfo == null) {
        break missingId;
      }
      VDividerBinding binddividerInfo = VDividerBinding.bind(dividerInfo);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageViewIllustration;
      ImageView imageViewIllustration = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIllustration == null) {
        break missingId;
      }

      // This cast comes after four successful lookups. A root of the wrong type therefore raises
      // ClassCastException only once buttonCtaUltimateUnpause, dividerInfo, guideline and
      // imageViewIllustration have all been found.
      ConstraintLayout layoutUltimateUnpause = (ConstraintLayout) rootView;

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.walletPill;
      WalletBenefitsCommunicationPillView walletPill = ViewBindings.findChildViewById(rootView, id);
      if (walletPill == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root is passed twice: once as rootView
      // and once as layoutUltimateUnpause.
      return new IUltimateUnpauseTopViewBinding((ConstraintLayout) rootView, buttonCtaUltimateUnpause, binddividerInfo, guideline, imageViewIllustration, layoutUltimateUnpause, textViewDescription, textViewTitle, walletPill);
    }
    // If walletPill is the only absent view, all six earlier lookups succeed and the message ends
    // with id/walletPill. When several views are absent, the earliest in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
