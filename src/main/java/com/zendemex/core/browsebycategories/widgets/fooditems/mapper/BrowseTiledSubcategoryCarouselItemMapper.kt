package com.zendemex.core.browsebycategories.widgets.fooditems.mapper

import javax.inject.Inject
import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.domain.model.AddonSurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.domain.model.SurchargeInfo
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.AddonSurchargeUiModelMapper
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.CourseSurchargeUiModelMapper
import com.zendemex.core.productfooter.api.editable.domain.provider.IsAddActionRedesignEnabled
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.domain.menu.selection.model.getSelectedAddon
import com.zendemex.domain.menu.selection.model.getSelectedCourse
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.recipetile.ui.mapper.ImageAlphaMapper
import com.zendemex.food.recipetile.ui.model.RecipeTileImageUiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.usecase.Mapper

/**
 * A mapper that transforms domain-layer [FoodItem]s into
 * [TiledSubcategoryCarouselItemUiModel]s for display in tiled carousels.
 *
 * Handles both [Course] and [Addon] food types, delegating internally
 * to feature-specific mapping methods.
 *
 * Example usage:
 * ```
 * val uiModel = mapper.apply(
 *     BrowseTiledSubcategoryCarouselItemMapperParams(
 *         foodItem = course,
 *         selectedRecipes = selectedRecipes,
 *         country = country,
 *         numberOfPeople = 2,
 *         isEditable = true,
 *         isEnabled = true,
 *         extras = extras,
 *         maxMealsSize = maxMealsSize,
 *     )
 * )
 * ```
 */
class BrowseTiledSubcategoryCarouselItemMapper @Inject constructor(
    private val imageAlphaMapper: ImageAlphaMapper,
    private val productLabelUiModelMapper: ProductLabelUiModelMapper,
    private val addonLabelProvider: AddonLabelProvider,
    private val addonSurchargeUiModelMapper: AddonSurchargeUiModelMapper,
    private val courseSurchargeMapper: CourseSurchargeUiModelMapper,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val addonTileFooterUiModelMapper: BrowseAddonTiledSubcategoryFooterUiModelMapper,
    private val courseTileFooterUiModelMapper: BrowseCourseTiledSubcategoryFooterUiModelMapper,
    private val isAddActionRedesignEnabled: IsAddActionRedesignEnabled
) : Mapper<BrowseTiledSubcategoryCarouselItemMapperParams, TiledSubcategoryCarouselItemUiModel> {

    /**
     * Maps the given [BrowseTiledSubcategoryCarouselItemMapperParams] to a
     * [TiledSubcategoryCarouselItemUiModel], depending on the type of [FoodItem].
     *
     * @param input The parameters containing all required data for mapping.
     * @return A [TiledSubcategoryCarouselItemUiModel] representing either an addon or course tile.
     */
    override fun apply(input: BrowseTiledSubcategoryCarouselItemMapperParams): TiledSubcategoryCarouselItemUiModel {
        // Bound to a local so each `is` branch can smart-cast it and pass it on as Addon or
        // Course.
        val foodItem = input.foodItem
        // This `when` has no else branch, so it compiles only while Addon and Course cover every
        // FoodItem subtype. A new subtype will not compile until it gets a branch here. Addons
        // never use numberOfPeople or maxMealsSize, and courses never use extras.
        return when (foodItem) {
            is Addon -> mapAddonToFeatureCategory(
                input.extras,
                input.selectedRecipes,
                foodItem,
                input.country,
                input.isEditable,
                input.isEnabled,
            )

            is Course -> mapCourseToFeatureCategory(
                input.selectedRecipes,
                foodItem,
                input.country,
                input.numberOfPeople,
                input.isEditable,
                input.isEnabled,
                input.maxMealsSize,
            )
        }
    }

    /**
     * Maps an [Addon] item to a [TiledSubcategoryCarouselItemUiModel.Food] object
     * that can be rendered in a tiled addon carousel.
     *
     * @param extras Extra metadata for the addon selection.
     * @param selectedRecipes The currently selected recipes and add-ons.
     * @param addon The [Addon] to be mapped.
     * @param country The user's selected country, used for price formatting.
     * @param isEditable Whether the tile quantity can be edited.
     * @param isEnabled Whether the tile is enabled for interaction.
     * @return A [TiledSubcategoryCarouselItemUiModel.Food] representing the addon tile.
     */
    private fun mapAddonToFeatureCategory(
        extras: Extras,
        selectedRecipes: SelectedRecipes,
        addon: Addon,
        country: Country,
        isEditable: Boolean,
        isEnabled: Boolean,
    ): TiledSubcategoryCarouselItemUiModel.Food {
        // The lookup is by recipe id and returns null when this addon is not in the selection, so
        // the footer then gets quantity 0. The footer's quantity comes from selectedRecipes, while
        // the image alpha and label below come from addon.isSoldOut and addon.isSelected. These
        // are two separate sources of selection state.
        val currentSelectedAddon = selectedRecipes.getSelectedAddon(addon.recipe.id)
        // The footer also gets every selected addon, not just this one, so its state can depend on
        // the rest of the selection.
        val footer = addonTileFooterUiModelMapper.apply(
            quantity = currentSelectedAddon?.quantity ?: 0,
            addon = addon,
            extras = extras,
            selectedAddons = selectedRecipes.selectedAddons,
            isEditable = isEditable,
            isInteractionsEnabled = isEnabled,
        )
        // The addon label comes from the provider, which gets both the recipe label and the price
        // catalog. When it returns null, no ProductLabelInfo is built and the label mapper gets
        // null. A missing price catalog becomes AddOnPriceCatalog.EMPTY, so a surcharge input is
        // still built. The feature flag is read again for every item mapped, and addons are tagged
        // MARKET for analytics.
        return TiledSubcategoryCarouselItemUiModel.Food(
            id = addon.recipe.id,
            title = addon.recipe.title,
            image = RecipeTileImageUiModel(
                imageUrl = urlPresentationFactory.fromValue(addon.recipe.imageLink),
                imageAlpha = imageAlphaMapper.map(
                    isSoldOut = addon.isSoldOut,
                    isSelected = addon.isSelected,
                ),
            ),
            label = productLabelUiModelMapper.get(
                info = addonLabelProvider.getAddonLabel(
                    recipeLabel = addon.recipe.label,
                    priceCatalog = addon.priceCatalog,
                )?.let { label ->
                    ProductLabelInfo(
                        id = label.id,
                        text = label.text,
                        foregroundColor = label.foregroundColor,
                        backgroundColor = label.backgroundColor,
                    )
                },
                isSoldOut = addon.isSoldOut,
                isSelected = addon.isSelected,
            ),
            footer = footer,
            surcharge = addonSurchargeUiModelMapper.apply(
                info = AddonSurchargeInfo(
                    quantityChosen = addon.quantityChosen,
                    defaultQuantity = addon.defaultQuantity,
                    quantityOptions = addon.quantityOptions,
                    priceCatalog = addon.priceCatalog ?: AddOnPriceCatalog.EMPTY,
                    country = country,
                )
            ),
            isAddActionRedesignEnabled = isAddActionRedesignEnabled.isEnabled(),
            foodItemType = FoodItemType.MARKET,
        )
    }

    /**
     * Maps a [Course] item to a [TiledSubcategoryCarouselItemUiModel.Food] object
     * that can be rendered in a tiled course carousel.
     *
     * @param selectedRecipes The currently selected recipes and add-ons.
     * @param course The [Course] to be mapped.
     * @param country The user's selected country, used for price formatting.
     * @param numberOfPeople The number of people the meal should serve.
     * @param isEditable Whether the tile quantity can be edited.
     * @param isEnabled Whether the tile is enabled for interaction.
     * @param maxMealsSize Maximum meals size that can be used in the subscription.
     * @return A [TiledSubcategoryCarouselItemUiModel.Food] representing the course tile.
     */
    private fun mapCourseToFeatureCategory(
        selectedRecipes: SelectedRecipes,
        course: Course,
        country: Country,
        numberOfPeople: Int,
        isEditable: Boolean,
        isEnabled: Boolean,
        maxMealsSize: Int,
    ): TiledSubcategoryCarouselItemUiModel.Food {
        // Same lookup as for addons: a course that is not selected maps to quantity 0 in the
        // footer.
        val currentSelectedCourse = selectedRecipes.getSelectedCourse(course.recipe.id)
        // Unlike the addon footer, this one gets the whole selectedRecipes, the chosen number of
        // people and the subscription's maximum meals size.
        val footer = courseTileFooterUiModelMapper.apply(
            quantity = currentSelectedCourse?.quantity ?: 0,
            course = course,
            selectedRecipes = selectedRecipes,
            servings = numberOfPeople,
            maxMealsSize = maxMealsSize,
            isEditable = isEditable,
            isInteractionEnabled = isEnabled,
        )
        // Course labels use only the recipe's own label, with no provider and no price catalog.
        // The surcharge gets the number of people chosen for this mapping and the pairing's
        // addons, which are null when the course has no addon pairing. Courses are tagged MEALKIT
        // for analytics.
        return TiledSubcategoryCarouselItemUiModel.Food(
            id = course.recipe.id,
            title = course.recipe.title,
            image = RecipeTileImageUiModel(
                imageUrl = urlPresentationFactory.fromValue(course.recipe.imageLink),
                imageAlpha = imageAlphaMapper.map(
                    isSoldOut = course.isSoldOut,
                    isSelected = course.isSelected,
                ),
            ),
            label = productLabelUiModelMapper.get(
                info = course.recipe.label?.let { label ->
                    ProductLabelInfo(
                        id = label.id,
                        text = label.text,
                        foregroundColor = label.foregroundColor,
                        backgroundColor = label.backgroundColor,
                    )
                },
                isSoldOut = course.isSoldOut,
                isSelected = course.isSelected,
            ),
            surcharge = courseSurchargeMapper.apply(
                input = SurchargeInfo.BrowseTileCourse(
                    country = country,
                    courseCharge = course.charge,
                    numberOfPeople = numberOfPeople,
                    modularAddons = course.addonsPairing?.addons,
                )
            ),
            footer = footer,
            isAddActionRedesignEnabled = isAddActionRedesignEnabled.isEnabled(),
            foodItemType = FoodItemType.MEALKIT,
        )
    }
}
