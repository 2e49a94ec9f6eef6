/*
 * Opens the recipe sheet: show builds a ProductDetailsDialogFragment from the arguments, attaches
 * the view-cart callback and adds it under its TAG.
 */
package com.zendemex.features.food.productdetails.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.features.food.productdetails.ui.view.ProductDetailsDialogFragment
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.RecipePosition

/** Shows the recipe sheet over [FragmentManager]'s screen; throws IllegalStateException after its state is saved. */
class StartProductDetailsDialog {

    @Suppress("LongParameterList")
    fun show(
        fragmentManager: FragmentManager,
        deliveryDateId: String,
        recipeId: String,
        recipePosition: RecipePosition,
        subscriptionId: String,
        fetchOnlyRecipeById: Boolean,
        source: ProductDetailsFragmentRoute.Source,
        footerType: FooterType,
        onViewCartClicked: () -> Unit,
        courseParentIndex: Int?,
        category: String?,
        subCategory: String?
    ) {
        // onViewCartClicked is set on the new instance and not put into its arguments, so a dialog
        // the FragmentManager recreates falls back to the fragment's default no-op callback.
        // RecipePosition is unwrapped to its value here.
        ProductDetailsDialogFragment.newInstance(
            deliveryDateId, recipeId, recipePosition.value, subscriptionId, fetchOnlyRecipeById, source, footerType,
            courseParentIndex, category, subCategory
        ).apply { this.onViewCartClicked = onViewCartClicked }
            .show(fragmentManager, ProductDetailsDialogFragment.TAG)
    }
}
