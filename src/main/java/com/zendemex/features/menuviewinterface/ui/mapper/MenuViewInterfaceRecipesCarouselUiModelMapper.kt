/*
 * Builds the selected-recipes carousel UI model for a week. Selected courses, modular add-ons and
 * add-ons are each mapped by the same selectedRecipeMapper, joined in that order, and then reduced
 * to one entry per recipeId. weekId and the resize delivery info are copied as they are. The promo
 * card and the single-week availability go through their own injected mappers, and the banner and
 * resize button texts are resolved from fixed keys. The result is always Default, even when every
 * selection list is empty.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceRecipesCarouselInfo
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.food.extramealpromocard.ui.mapper.ExtraMealsPromoCardMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.ui.model.SingleWeekFeatureAvailabilityUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * singleWeekFeatureAvailabilityUiModelMapper is the generic Mapper type rather than
 * MenuViewInterfaceMapper, but apply calls it the same way, through apply.
 */
internal class MenuViewInterfaceRecipesCarouselUiModelMapper @Inject constructor(
    private val selectedRecipeMapper: MenuViewInterfaceSelectedRecipeMapper,
    private val stringProvider: StringProvider,
    private val extraMealPromoCardMapper: ExtraMealsPromoCardMapper,
    private val singleWeekFeatureAvailabilityUiModelMapper:
    Mapper<SingleWeekFeatureAvailabilityInfo, SingleWeekFeatureAvailabilityUiModel>
) : MenuViewInterfaceMapper<MenuViewInterfaceRecipesCarouselInfo, MenuViewInterfaceSelectedRecipesCarouselUiModel> {

    override fun apply(input: MenuViewInterfaceRecipesCarouselInfo): MenuViewInterfaceSelectedRecipesCarouselUiModel = with(input) {
        // mergeDuplicates keeps the first model for each recipeId, so the join order sets the
        // priority. If recipe 7 is both a selected course and a selected add-on, only the course's
        // model remains, at the course's place in the list. With no selections at all, recipes is
        // an empty list, not a separate empty state.
        MenuViewInterfaceSelectedRecipesCarouselUiModel.Default(
            recipes = mergeDuplicates(
                getSelectedCoursesUiModels(input) +
                    getSelectedModularAddonsUiModels(input) +
                    getSelectedAddonsUiModels(input)
            ),
            weekId = weekId,
            extraMealsPromoCardUiModel = extraMealPromoCardMapper.apply(extraMealsPromoCardInfo),
            bannerMessage = stringProvider.getString(key = myMenu_menuViewInterface_recipes_viewmodebanner),
            resizeDeliveryButtonText = stringProvider.getString(key = delivery_info_cta_box_size),
            resizeDeliveryComponentInfo = resizeDeliveryComponentInfo,
            singleWeekFeatureAvailabilityUiModel = singleWeekFeatureAvailabilityUiModelMapper.apply(
                singleWeekFeatureAvailabilityInfo
            )
        )
    }

    /**
     * All three list helpers use the same selectedRecipeMapper, so every entry has one UI model
     * type and mergeDuplicates can compare courses, modular add-ons and add-ons by recipeId.
     */
    private fun getSelectedCoursesUiModels(input: MenuViewInterfaceRecipesCarouselInfo) = input
        .selectedCourses
        .map { selectedRecipeMapper.apply(it) }

    private fun getSelectedModularAddonsUiModels(input: MenuViewInterfaceRecipesCarouselInfo) = input
        .selectedModularAddon
        .map { selectedRecipeMapper.apply(it) }

    // Keeps only the first item for each recipe id, in order of first appearance.
    private fun mergeDuplicates(input: List<MenuViewInterfaceSelectedRecipeUiModel>) = input
        .groupBy { it.recipeId }
        .map { (_, values) -> values.first() }

    /**
     * Although it is declared after mergeDuplicates, this list is joined last in apply, and that
     * call order, not the declaration order, decides which duplicate survives.
     */
    private fun getSelectedAddonsUiModels(input: MenuViewInterfaceRecipesCarouselInfo) = input
        .selectedAddons
        .map { selectedRecipeMapper.apply(it) }

    /**
     * These are localisation keys that apply passes to StringProvider.getString for the banner
     * message and the resize delivery button text.
     */
    private companion object {
        const val myMenu_menuViewInterface_recipes_viewmodebanner = "myMenu.menuviewinterface.recipes.viewmodebanner"
        const val delivery_info_cta_box_size = "delivery-info.cta.box-size"
    }
}
