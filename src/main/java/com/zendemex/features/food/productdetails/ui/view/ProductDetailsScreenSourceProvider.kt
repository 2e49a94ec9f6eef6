package com.zendemex.features.food.productdetails.ui.view

import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.route.ProductDetailsFragmentRoute

/** The recipe sheet's selections come from the product details screen, whichever screen opened it. */
internal class ProductDetailsScreenSourceProvider(private val source: ProductDetailsFragmentRoute.Source) : ScreenSourceProvider {
    override fun screenSource(): ScreenSource = ScreenSource.PRODUCT_DETAILS
}
