/*
 * Routes a footer request to the right builder by checking whether the product is an addon in the
 * week's extras. Addons go to the addon provider and everything else to the course provider. Only
 * the first extras emission is used, and an error loading extras is not caught here.
 */
package com.zendemex.core.productfooter.editable.domain.provider

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Extras
import io.reactivex.rxjava3.core.Single

/**
 * Editable product footer info provider, that returns FooterInfo model based on provided product
 * and week IDs.
 */
class ProductEditableFooterInfoProvider(
    private val menuExtrasProvider: MenuExtrasProvider,
    private val addonEditableFooterInfoProvider: AddonEditableFooterInfoProvider,
    private val courseEditableFooterInfoProvider: CourseEditableFooterInfoProvider,
) {
    fun get(params: Params): Single<ProductFooterInfo> {
        return menuExtrasProvider
            .observeExtras(params.weekId, false)
            .firstOrError()
            .flatMap { extras ->
                when {
                    // Non-addons make the when yield null, so the elvis falls through to the
                    // course provider.
                    findAddon(extras, params.productId) != null -> addonEditableFooterInfoProvider.get(params)
                    else -> null
                } ?: courseEditableFooterInfoProvider[params]
            }
    }

    private fun findAddon(extras: Extras, recipeId: String): Addon? {
        // Matches by recipe id, the same key the course provider uses for courses.
        return extras.addons.firstOrNull { it.recipe.id == recipeId }
    }

    data class Params(
        val productId: String,
        val weekId: String,
    )
}
