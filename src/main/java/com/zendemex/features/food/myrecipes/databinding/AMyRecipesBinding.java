/*
 * Wraps a LinearLayout-rooted layout holding a TabLayout, a Toolbar and a ViewPager, and exposes
 * them as typed fields. Both inflate overloads build the view tree from R.layout.a_my_recipes and
 * pass its root to bind. bind finds each child by id and builds the holder, and it can also be
 * called on a tree inflated elsewhere.
 */
package com.zendemex.features.food.myrecipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendemex.features.food.myrecipes.R;
import com.zendemex.features.food.myrecipes.R;

public final class AMyRecipesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutMyRecipes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPagerMyRecipes;

  /**
   * Only bind calls this, so an instance exists only after all three child views have been found.
   */
  private AMyRecipesBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutMyRecipes,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPagerMyRecipes) {
    this.rootView = rootView;
    this.tabLayoutMyRecipes = tabLayoutMyRecipes;
    this.toolbar = toolbar;
    this.viewPagerMyRecipes = viewPagerMyRecipes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AMyRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AMyRecipesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and the root is added afterwards, so
    // parent must be non-null whenever attachToParent is true; the one-argument overload passes a
    // null parent and attaches nothing.
    View root = inflater.inflate(R.layout.a_my_recipes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AMyRecipesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order, so when several views are missing the error names the first one:
    // the tab layout before the toolbar, and the toolbar before the pager.
    missingId: {
      id = R.id.tabLayoutMyRecipes;
      TabLayout tabLayoutMyRecipes = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMyRecipes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerMyRecipes;
      ViewPager viewPagerMyRecipes = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMyRecipes == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root fails here with a
      // ClassCastException rather than the missing-view error.
      return new AMyRecipesBinding((LinearLayout) rootView, tabLayoutMyRecipes, toolbar,
          viewPagerMyRecipes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
