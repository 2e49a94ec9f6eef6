/*
 * Builds a tiled carousel section from a cross-selling subcategory. apply narrows the
 * subcategory's items to at most nine distinct add-ons and returns the EMPTY section when fewer
 * than four remain. Otherwise it maps each add-on through the injected item mapper and appends one
 * Browse All tile. Every tile receives the same selection, country, people, editability and extras
 * context from the params.
 */
package com.zendemex.widgets.addonscarousel.presentation

import com.zendemex.core.browsebycategories.widgets.fooditems.mapper.BrowseTiledSubcategoryCarouselItemMapperParams
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

class AddonsCarouselWidgetUiModelMapper(
    private val stringProvider: StringProvider,
    private val tiledSubcategoryCarouselItemMapper: Mapper<
        BrowseTiledSubcategoryCarouselItemMapperParams,
        TiledSubcategoryCarouselItemUiModel
        >
) : Mapper<
    AddonsCarouselWidgetUiModelMapperParams,
    BrowseTiledSubcategorySectionItemUiModel
    > {

    // Lazy, so the string provider is asked only once a section is actually built, and the label
    // is then reused on every later call.
    private val browseAllText by lazy {
        stringProvider.getString(STORE_CAROUSEL_BROWSE_ALL_KEY)
    }

    override fun apply(input: AddonsCarouselWidgetUiModelMapperParams): BrowseTiledSubcategorySectionItemUiModel {
        val addons = getDistinctAddons(input.crossSellingSubcategory.items, input.filterSelection)
        // With 3 add-ons left the section is EMPTY; with 4 it shows 4 add-on tiles plus Browse
        // All, 5 tiles in total.
        return if (addons.size < MIN_SLIDES_REQUIRED_TO_DISPLAY) {
            BrowseTiledSubcategorySectionItemUiModel.EMPTY
        } else {
            mapSubcategorySectionItemUiModel(input, addons)
        }
    }

    private fun mapSubcategorySectionItemUiModel(
        mapperParams: AddonsCarouselWidgetUiModelMapperParams,
        foodItems: List<Addon>
    ): BrowseTiledSubcategorySectionItemUiModel {
        // The title is the translation of titleKey when one is set, otherwise the subcategory
        // name; Browse All always comes last, after the add-on tiles in their filtered order.
        return BrowseTiledSubcategorySectionItemUiModel(
            title = mapperParams.titleKey.translatedTitleOrElse { mapperParams.crossSellingSubcategory.name },
            tiledSubcategories = mapAddonCarouselItems(mapperParams, foodItems) +
                getBrowseAllUIModel(mapperParams.crossSellingSubcategory),
            parentId = mapperParams.crossSellingSubcategory.parentId,
            id = mapperParams.crossSellingSubcategory.id,
            subscriptionPreset = mapperParams.presetSubscription,
        )
    }

    private fun mapAddonCarouselItems(
        mapperParams: AddonsCarouselWidgetUiModelMapperParams,
        foodItems: List<Addon>
    ) = foodItems.map {
        tiledSubcategoryCarouselItemMapper.apply(
            BrowseTiledSubcategoryCarouselItemMapperParams(
                it,
                mapperParams.selectedRecipes,
                mapperParams.country,
                mapperParams.numberOnPeople,
                mapperParams.isEditable,
                mapperParams.isEnabled,
                mapperParams.extras,
                mapperParams.maxMealsSize
            )
        )
    }

    // The Browse All tile takes the subcategory's parent as its category and the subcategory
    // itself as its subcategory.
    private fun getBrowseAllUIModel(
        subcategory: CrossSellingSubcategory
    ) = TiledSubcategoryCarouselItemUiModel.BrowseAll(
        title = browseAllText,
        categoryId = subcategory.parentId,
        subcategoryId = subcategory.id
    )

    // Items that are not Addon are dropped. distinctBy keeps the first add-on for each recipe id
    // and runs before the sold-out check, so if that first copy is sold out, an unsold duplicate
    // is lost too. Selected add-ons are removed only when filterSelection is true, and take(9)
    // caps the result after filtering.
    private fun getDistinctAddons(foodItems: List<FoodItem>, filterSelection: Boolean): List<Addon> {
        return foodItems
            .asSequence()
            .filterIsInstance<Addon>()
            .distinctBy { it.recipe.id }
            .filterNot { it.isSoldOut }
            .filterNot { filterSelection && it.isSelected }
            .take(9)
            .toList()
    }

    // Falls back to defaultBlock when there is no key or no translation for it
    private fun String?.translatedTitleOrElse(
        defaultBlock: () -> String
    ) = this?.let { stringProvider.getString(it) } ?: defaultBlock()

    companion object {
        private const val MIN_SLIDES_REQUIRED_TO_DISPLAY = 4
        private const val STORE_CAROUSEL_BROWSE_ALL_KEY = "store.carousel.browse-all"
    }
}
