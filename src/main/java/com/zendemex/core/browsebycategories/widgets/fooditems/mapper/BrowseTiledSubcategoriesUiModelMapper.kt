/*
 * Turns the cross-selling subcategories of a menu into tiled carousel sections for browse by
 * categories. Subcategories that are neither related nor highlighted are dropped. Each remaining
 * one becomes a section with one tile per food item, built by
 * BrowseTiledSubcategoryCarouselItemMapper, and an optional browse-all tile is appended. Shared
 * inputs such as selections, country, servings and flags travel unchanged from the params object
 * to every item mapping.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.mapper

import javax.inject.Inject
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

class BrowseTiledSubcategoriesUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val tiledSubcategoryCarouselItemMapper: BrowseTiledSubcategoryCarouselItemMapper
) : Mapper<BrowseTiledSubcategoriesUiModelMapperParams, List<BrowseTiledSubcategorySectionItemUiModel>> {

    /**
     * Input order is kept for both sections and tiles; an empty subcategory list, or one where
     * nothing passes the filter, yields an empty list.
     */
    override fun apply(
        input: BrowseTiledSubcategoriesUiModelMapperParams
    ): List<BrowseTiledSubcategorySectionItemUiModel> {
        // Only related or highlighted subcategories are shown as tiled sections
        return input.crossSellingSubcategories
            .filter { it.isRelatedSubCategory || it.isHighlighted }
            .map { crossSellingSubcategory ->
                crossSellingSubcategory.toBrowseTiledSubcategorySectionItemUiModel(
                    subscriptionPreset = input.subscriptionPreset,
                    selectedRecipes = input.selectedRecipes,
                    country = input.country,
                    numberOfPeople = input.numberOfPeople,
                    addBrowseAllItem = input.addBrowseAllItem,
                    isEditable = input.isEditable,
                    isEnabled = input.isEnabled,
                    extras = input.extras,
                    maxMealsSize = input.maxMealsSize
                )
            }
    }

    /**
     * The section title comes from the subcategory name, and its parentId and id are copied both
     * to the section and to the browse-all tile.
     */
    private fun CrossSellingSubcategory.toBrowseTiledSubcategorySectionItemUiModel(
        subscriptionPreset: String,
        selectedRecipes: SelectedRecipes,
        country: Country,
        numberOfPeople: Int,
        addBrowseAllItem: Boolean,
        isEditable: Boolean,
        isEnabled: Boolean,
        extras: Extras,
        maxMealsSize: Int
    ) = BrowseTiledSubcategorySectionItemUiModel(
        title = name,
        tiledSubcategories = items
            .map {
                it.toTiledSubcategoryCarouselItemUiModel(
                    selectedRecipes = selectedRecipes,
                    country = country,
                    numberOfPeople = numberOfPeople,
                    isEditable = isEditable,
                    isEnabled = isEnabled,
                    extras = extras,
                    maxMealsSize = maxMealsSize
                )
            }.run {
                // The browse-all tile always goes last: three food items with addBrowseAllItem
                // true give four tiles, the fourth a BrowseAll carrying parentId as categoryId and
                // id as subcategoryId. A subcategory with no items still gets the single
                // browse-all tile.
                if (addBrowseAllItem) {
                    plus(getBrowseAllTiledSubcategoryCarouselItemUiModel(parentId, id))
                } else {
                    this
                }
            },
        parentId = parentId,
        id = id,
        subscriptionPreset = subscriptionPreset
    )

    /**
     * Wraps one food item and the shared context into params, so each tile is mapped on its own by
     * the carousel item mapper.
     */
    private fun FoodItem.toTiledSubcategoryCarouselItemUiModel(
        selectedRecipes: SelectedRecipes,
        country: Country,
        numberOfPeople: Int,
        isEditable: Boolean,
        isEnabled: Boolean,
        extras: Extras,
        maxMealsSize: Int
    ) = tiledSubcategoryCarouselItemMapper.apply(
        BrowseTiledSubcategoryCarouselItemMapperParams(
            foodItem = this,
            selectedRecipes = selectedRecipes,
            country = country,
            numberOfPeople = numberOfPeople,
            isEditable = isEditable,
            isEnabled = isEnabled,
            extras = extras,
            maxMealsSize = maxMealsSize
        )
    )

    /**
     * The title is a localised string looked up by key through the StringProvider, so every
     * browse-all tile shares the same text.
     */
    private fun getBrowseAllTiledSubcategoryCarouselItemUiModel(
        categoryId: String,
        subcategoryId: String
    ) = TiledSubcategoryCarouselItemUiModel.BrowseAll(
        title = stringProvider.getString("browseByCategories.foodItemsCarousel.browseAll"),
        categoryId = categoryId,
        subcategoryId = subcategoryId
    )

    private companion object
}
