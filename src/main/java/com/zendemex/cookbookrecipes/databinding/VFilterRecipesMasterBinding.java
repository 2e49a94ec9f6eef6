/*
 * Holds typed references to the views of the recipe filter master layout: exit and accept image
 * buttons, four category blocks (cooking time, energy, ingredients, cuisines), and a final divider
 * and switch. It is a merge layout, so inflate puts the layout's children straight into the given
 * parent, and bind then finds them under that parent, which also becomes the root. Instances are
 * made only in bind, which throws a NullPointerException rather than return a binding with a
 * missing view, so every public field is non-null once built.
 */
package com.zendemex.cookbookrecipes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zendemex.cookbookrecipes.R;

/**
 * View references for the v_filter_recipes_master layout (a merge layout: inflated into its parent view).
 */
public final class VFilterRecipesMasterBinding implements ViewBinding {
  /**
   * This is the view the layout was merged into, not a view of the layout itself, and it is what
   * getRoot returns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton imageButtonExit;

  @NonNull
  public final ImageButton imageButtonAccept;

  /**
   * These fields make up the cooking time block: its container, a title, a text for the chosen
   * filters and a clear button. Each of the other three categories repeats this four-view pattern
   * below.
   */
  @NonNull
  public final ViewGroup layoutCookingTimeCategory;

  @NonNull
  public final TextView textViewCookingTimeCategoryTitle;

  @NonNull
  public final TextView textViewCookingTimeCategorySelectedFilters;

  @NonNull
  public final Button buttonClearCookingTime;

  /**
   * The energy block has the same four views as the cooking time block.
   */
  @NonNull
  public final ViewGroup layoutEnergyCategory;

  @NonNull
  public final TextView textViewEnergyCategoryTitle;

  @NonNull
  public final TextView textViewEnergyCategorySelectedFilters;

  @NonNull
  public final Button buttonClearEnergyCategory;

  /**
   * The ingredients block has the same four views.
   */
  @NonNull
  public final ViewGroup layoutIngredientsCategory;

  @NonNull
  public final TextView textViewIngredientsCategoryTitle;

  @NonNull
  public final TextView textViewIngredientsCategorySelectedFilters;

  @NonNull
  public final Button buttonClearIngredientsCategory;

  /**
   * The cuisines block has the same four views.
   */
  @NonNull
  public final ViewGroup layoutCuisinesCategory;

  @NonNull
  public final TextView textViewCuisinesCategoryTitle;

  @NonNull
  public final TextView textViewCuisinesCategorySelectedFilters;

  @NonNull
  public final Button buttonClearCuisinesCategory;

  /**
   * The divider and switch follow the four categories; they are bound like the rest, and bind
   * requires both.
   */
  @NonNull
  public final View dividerThermomixAuthor;

  @NonNull
  public final SwitchCompat switchThermomixAuthor;

  /**
   * The constructor is private, so instances come only from bind, after every one of the twenty
   * views has been checked for null.
   */
  private VFilterRecipesMasterBinding(@NonNull View rootView, @NonNull ImageButton imageButtonExit, @NonNull ImageButton imageButtonAccept, @NonNull ViewGroup layoutCookingTimeCategory, @NonNull TextView textViewCookingTimeCategoryTitle, @NonNull TextView textViewCookingTimeCategorySelectedFilters, @NonNull Button buttonClearCookingTime, @NonNull ViewGroup layoutEnergyCategory, @NonNull TextView textViewEnergyCategoryTitle, @NonNull TextView textViewEnergyCategorySelectedFilters, @NonNull Button buttonClearEnergyCategory, @NonNull ViewGroup layoutIngredientsCategory, @NonNull TextView textViewIngredientsCategoryTitle, @NonNull TextView textViewIngredientsCategorySelectedFilters, @NonNull Button buttonClearIngredientsCategory, @NonNull ViewGroup layoutCuisinesCategory, @NonNull TextView textViewCuisinesCategoryTitle, @NonNull TextView textViewCuisinesCategorySelectedFilters, @NonNull Button buttonClearCuisinesCategory, @NonNull View dividerThermomixAuthor, @NonNull SwitchCompat switchThermomixAuthor) {
    this.rootView = rootView;
    this.imageButtonExit = imageButtonExit;
    this.imageButtonAccept = imageButtonAccept;
    this.layoutCookingTimeCategory = layoutCookingTimeCategory;
    this.textViewCookingTimeCategoryTitle = textViewCookingTimeCategoryTitle;
    this.textViewCookingTimeCategorySelectedFilters = textViewCookingTimeCategorySelectedFilters;
    this.buttonClearCookingTime = buttonClearCookingTime;
    this.layoutEnergyCategory = layoutEnergyCategory;
    this.textViewEnergyCategoryTitle = textViewEnergyCategoryTitle;
    this.textViewEnergyCategorySelectedFilters = textViewEnergyCategorySelectedFilters;
    this.buttonClearEnergyCategory = buttonClearEnergyCategory;
    this.layoutIngredientsCategory = layoutIngredientsCategory;
    this.textViewIngredientsCategoryTitle = textViewIngredientsCategoryTitle;
    this.textViewIngredientsCategorySelectedFilters = textViewIngredientsCategorySelectedFilters;
    this.buttonClearIngredientsCategory = buttonClearIngredientsCategory;
    this.layoutCuisinesCategory = layoutCuisinesCategory;
    this.textViewCuisinesCategoryTitle = textViewCuisinesCategoryTitle;
    this.textViewCuisinesCategorySelectedFilters = textViewCuisinesCategorySelectedFilters;
    this.buttonClearCuisinesCategory = buttonClearCuisinesCategory;
    this.dividerThermomixAuthor = dividerThermomixAuthor;
    this.switchThermomixAuthor = switchThermomixAuthor;
  }

  @Override
  @NonNull
  public View getRoot() {
    // For a merge layout this is the parent, which can hold views other than this layout's.
    return rootView;
  }

  @NonNull
  public static VFilterRecipesMasterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate with a non-null parent attaches the merged children to that parent.
    // Its return value is not needed, because bind searches the parent.
    inflater.inflate(R.layout.v_filter_recipes_master, parent);
    // Passing parent to bind makes parent the binding's root.
    return bind(parent);
  }

  @NonNull
  public static VFilterRecipesMasterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is not used, so both overloads attach the views to parent; a merge layout has
    // no root of its own that could be returned detached.
    return inflate(inflater, parent);
  }

  @NonNull
  public static VFilterRecipesMasterBinding bind(@NonNull View rootView) {
    // findChildViewById searches the children of rootView, not rootView itself. It yields null
    // when the id is absent or when rootView is not a ViewGroup.
    ImageButton imageButtonExit = ViewBindings.findChildViewById(rootView, R.id.imageButtonExit);
    ImageButton imageButtonAccept = ViewBindings.findChildViewById(rootView, R.id.imageButtonAccept);
    ViewGroup layoutCookingTimeCategory = ViewBindings.findChildViewById(rootView, R.id.layoutCookingTimeCategory);
    TextView textViewCookingTimeCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.textViewCookingTimeCategoryTitle);
    TextView textViewCookingTimeCategorySelectedFilters = ViewBindings.findChildViewById(rootView, R.id.textViewCookingTimeCategorySelectedFilters);
    Button buttonClearCookingTime = ViewBindings.findChildViewById(rootView, R.id.buttonClearCookingTime);
    ViewGroup layoutEnergyCategory = ViewBindings.findChildViewById(rootView, R.id.layoutEnergyCategory);
    TextView textViewEnergyCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.textViewEnergyCategoryTitle);
    TextView textViewEnergyCategorySelectedFilters = ViewBindings.findChildViewById(rootView, R.id.textViewEnergyCategorySelectedFilters);
    Button buttonClearEnergyCategory = ViewBindings.findChildViewById(rootView, R.id.buttonClearEnergyCategory);
    ViewGroup layoutIngredientsCategory = ViewBindings.findChildViewById(rootView, R.id.layoutIngredientsCategory);
    TextView textViewIngredientsCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.textViewIngredientsCategoryTitle);
    TextView textViewIngredientsCategorySelectedFilters = ViewBindings.findChildViewById(rootView, R.id.textViewIngredientsCategorySelectedFilters);
    Button buttonClearIngredientsCategory = ViewBindings.findChildViewById(rootView, R.id.buttonClearIngredientsCategory);
    ViewGroup layoutCuisinesCategory = ViewBindings.findChildViewById(rootView, R.id.layoutCuisinesCategory);
    TextView textViewCuisinesCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.textViewCuisinesCategoryTitle);
    TextView textViewCuisinesCategorySelectedFilters = ViewBindings.findChildViewById(rootView, R.id.textViewCuisinesCategorySelectedFilters);
    Button buttonClearCuisinesCategory = ViewBindings.findChildViewById(rootView, R.id.buttonClearCuisinesCategory);
    View dividerThermomixAuthor = ViewBindings.findChildViewById(rootView, R.id.dividerThermomixAuthor);
    SwitchCompat switchThermomixAuthor = ViewBindings.findChildViewById(rootView, R.id.switchThermomixAuthor);
    // A single missing view is enough to throw, and the message names only rootView, not which id
    // was missing.
    if (imageButtonExit == null || imageButtonAccept == null || layoutCookingTimeCategory == null || textViewCookingTimeCategoryTitle == null || textViewCookingTimeCategorySelectedFilters == null || buttonClearCookingTime == null || layoutEnergyCategory == null || textViewEnergyCategoryTitle == null || textViewEnergyCategorySelectedFilters == null || buttonClearEnergyCategory == null || layoutIngredientsCategory == null || textViewIngredientsCategoryTitle == null || textViewIngredientsCategorySelectedFilters == null || buttonClearIngredientsCategory == null || layoutCuisinesCategory == null || textViewCuisinesCategoryTitle == null || textViewCuisinesCategorySelectedFilters == null || buttonClearCuisinesCategory == null || dividerThermomixAuthor == null || switchThermomixAuthor == null) {
      throw new NullPointerException("v_filter_recipes_master views are missing from " + rootView);
    }
    // All twenty views are non-null at this point, so the @NonNull fields hold.
    return new VFilterRecipesMasterBinding(rootView, imageButtonExit, imageButtonAccept, layoutCookingTimeCategory, textViewCookingTimeCategoryTitle, textViewCookingTimeCategorySelectedFilters, buttonClearCookingTime, layoutEnergyCategory, textViewEnergyCategoryTitle, textViewEnergyCategorySelectedFilters, buttonClearEnergyCategory, layoutIngredientsCategory, textViewIngredientsCategoryTitle, textViewIngredientsCategorySelectedFilters, buttonClearIngredientsCategory, layoutCuisinesCategory, textViewCuisinesCategoryTitle, textViewCuisinesCategorySelectedFilters, buttonClearCuisinesCategory, dividerThermomixAuthor, switchThermomixAuthor);
  }
}

