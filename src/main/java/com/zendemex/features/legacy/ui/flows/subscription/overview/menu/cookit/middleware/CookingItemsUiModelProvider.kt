/*
 * Builds the product cards for the recipes chosen for one week. invoke takes the first menu
 * emitted for the week id and keeps only the selected main courses and selected add-ons. It hands
 * them to the product card provider with a fixed vertical, cooking-footer configuration.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.productcard.api.configuration.ProductCardConfiguration
import com.zendemex.core.productcard.api.configuration.ProductCardDisplayType
import com.zendemex.core.productcard.api.configuration.ProductCardIndicatorType
import com.zendemex.core.productcard.api.provider.ProductCardUiModelProvider
import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.core.productfooter.api.configuration.ProductCardFooterType
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.Menu
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class CookingItemsUiModelProvider @Inject constructor(
    private val menuProvider: MenuProvider,
    private val productCardUiModelProvider: ProductCardUiModelProvider
) {

    operator fun invoke(weekId: String): Single<List<ProductCardUiModel>> {
        // Only the first emitted menu is used, so later menu changes do not update the returned
        // cards; if the stream completes without a menu, the Single fails. The configuration is
        // the same on every call: vertical cards with customization and pairing nudges in non-edit
        // mode, and no selection border.
        return menuProvider.observeMenu(weekId = weekId)
            .firstOrError()
            .flatMap { menu ->
                productCardUiModelProvider.invoke(
                    weekId = weekId,
                    foodItems = menu.getFoodItems(),
                    configuration = ProductCardConfiguration(
                        displayType = ProductCardDisplayType.Vertical,
                        footerType = ProductCardFooterType.Cooking,
                        indicatorType = ProductCardIndicatorType.Nudges(
                            showCustomization = true,
                            showPairing = true,
                            isEditMode = false
                        ),
                        showSelectionBorder = false
                    )
                )
            }
    }

    private fun Menu.getFoodItems(): List<FoodItem> {
        // Deduplication keeps the first course per recipe id before the selection filter runs, so
        // courses [A unselected, A selected, B selected] yield [B].
        val courses = meals.courses.distinctBy { it.recipe.id }
        val mainCourses = courses.filter { it.isSelected }.ifEmpty { listOf() }

        val addons = extras.addons.distinctBy { it.recipe.id }
        val selectedAddons = addons.filter { it.isSelected }.ifEmpty { listOf() }

        // Main courses come first, then add-ons, each in menu order.
        return mainCourses + selectedAddons
    }
}
