/*
 * Builds the product card models for one week's menu as a single Rx result. It takes only the
 * first menu emitted for the week and then zips two lists. The first holds selected courses and
 * add-ons with a post-cut-off footer, and the second holds the remaining unselected courses with
 * no footer, but only when expanded. Selected cards come first, and an error from either source
 * fails the Single.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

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

class PcbdItemsUiModelProvider @Inject constructor(
    private val menuProvider: MenuProvider,
    private val productCardUiModelProvider: ProductCardUiModelProvider
) {

    /**
     * If observeMenu completes without emitting, firstOrError fails the Single with
     * NoSuchElementException.
     */
    operator fun invoke(weekId: String, isExpanded: Boolean): Single<List<ProductCardUiModel>> {
        return menuProvider.observeMenu(weekId)
            .firstOrError()
            .flatMap { menu ->
                Single.zip(
                    selectedProducts(weekId, menu),
                    unselectedCourses(weekId, menu, isExpanded)
                ) { selectedProducts, unselectedProducts ->
                    selectedProducts + unselectedProducts
                }
            }
    }

    private fun selectedProducts(
        weekId: String,
        menu: Menu
    ): Single<List<ProductCardUiModel>> = productCardUiModelList(
        weekId,
        menu.selectedProducts,
        ProductCardFooterType.PostCutOff
    )

    private fun unselectedCourses(
        weekId: String,
        menu: Menu,
        isExpanded: Boolean
    ): Single<List<ProductCardUiModel>> = when (isExpanded) {
        true -> {
            // distinctBy keeps the first course for each recipe id before filtering, so a recipe
            // that appears first unselected and later selected is shown here as unselected.
            val unSelectedProducts = menu.meals.courses
                .distinctBy { it.recipe.id }
                .filter { !it.isSelected }
            productCardUiModelList(weekId, unSelectedProducts, ProductCardFooterType.None)
        }
        // When collapsed, this emits an empty list at once, so the zip yields only the selected
        // cards.
        false -> Single.just(emptyList())
    }

    /**
     * The fourth configuration argument is true only for non-None footers, so selected cards get
     * it and unselected ones do not.
     */
    private fun productCardUiModelList(
        weekId: String,
        foodItems: List<FoodItem>,
        footerType: ProductCardFooterType
    ): Single<List<ProductCardUiModel>> = productCardUiModelProvider.invoke(
        weekId,
        foodItems,
        ProductCardConfiguration(
            ProductCardDisplayType.Vertical,
            footerType,
            ProductCardIndicatorType.Nudges(true, true, false),
            footerType != ProductCardFooterType.None
        )
    )

    /**
     * Courses and add-ons are each de-duplicated by recipe id on their own, and courses come
     * before add-ons.
     */
    private val Menu.selectedProducts: List<FoodItem>
        get() {
            val selectedCourses = meals.courses
                .distinctBy { it.recipe.id }
                .filter { it.isSelected }
            val selectedAddons = extras.addons
                .distinctBy { it.recipe.id }
                .filter { it.isSelected }
            return selectedCourses + selectedAddons
        }
}
