/*
 * Opens the product details dialog for a navigation route and records the open with a performance
 * tracer. navigate traces the open first. It then converts the route's footer type to the UI
 * FooterType and passes it to the starter, along with the route's other fields. If showing the
 * dialog throws an IllegalStateException, the tracer is told that loading failed and the exception
 * is logged. Navigation then returns normally instead of crashing.
 */
package com.zendemex.features.food.productdetails.navigation

import androidx.fragment.app.FragmentManager

import com.zendemex.features.food.productdetails.domain.performance.ProductDetailsTracer
import com.zendemex.features.food.productdetails.ui.model.footer.FooterType
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.ProductDetailsFragmentRoute

import timber.log.Timber

class ProductDetailsFragmentRouteNavigator(
    private val starter: StartProductDetailsDialog,
    private val tracer: ProductDetailsTracer
) : FragmentRouteNavigator<ProductDetailsFragmentRoute> {

    override fun navigate(
        route: ProductDetailsFragmentRoute,
        fragmentManager: FragmentManager
    ) {
        // This runs before the show attempt, so the open is traced even when the show call fails.
        tracer.onScreenOpen(route.source)
        try {
            with(route) {
                starter.show(
                    fragmentManager, deliveryDateId, recipeId, recipePosition,
                    subscriptionId, fetchOnlyRecipeBYId, source,
                    toDetailsFooterType(route.recipeId, footerType), onViewCartClicked,
                    courseParentIndex, category, subCategory
                )
            }
        } catch (illegalStateException: IllegalStateException) {
            tracer.onErrorLoadingRecipe()
            Timber.e(illegalStateException)
        }
    }

    /**
     * Each route footer type is listed and there is no else branch. Of the four, only EditableMeal
     * is built with the recipe id.
     */
    private fun toDetailsFooterType(recipeId: String, footerType: ProductDetailsFragmentRoute.FooterType): FooterType =
        when (footerType) {
            is ProductDetailsFragmentRoute.FooterType.None -> FooterType.None
            is ProductDetailsFragmentRoute.FooterType.EditableMeal -> FooterType.EditableMeal(recipeId)
            is ProductDetailsFragmentRoute.FooterType.Cooking -> FooterType.Cooking
            is ProductDetailsFragmentRoute.FooterType.Rating -> FooterType.Rating
        }
}
