package com.zendemex.features.food.productdetails.domain.performance

import com.zendemex.route.ProductDetailsFragmentRoute
import timber.log.Timber

/**
 * Traces the opening of the recipe sheet: from the route's navigation to its first render, or to a failure.
 */
class ProductDetailsTracer {
    private var openedAt: Long = 0L
    private var source: ProductDetailsFragmentRoute.Source? = null

    fun onScreenOpen(source: ProductDetailsFragmentRoute.Source) {
        this.source = source
        openedAt = System.currentTimeMillis()
    }

    fun onRecipeLoaded() {
        source?.let { Timber.d("Product details from %s shown in %d ms", it, System.currentTimeMillis() - openedAt) }
        source = null
    }

    fun onErrorLoadingRecipe() {
        source?.let { Timber.w("Product details from %s failed to open", it) }
        source = null
    }
}
