/*
 * Builds the selected-recipes carousel model for one week. It combines the week's selected
 * recipes, the extra-meals promo card info and the resize-delivery info, and re-runs the build
 * whenever any of the three emits. Each build reads the skipped-store state by blocking on that
 * provider's first item. It then maps courses and de-duplicated add-ons through two injected
 * mappers and places add-ons after courses in one recipes list. The post-cut flag hides the promo
 * card and banner. The page-indicator flag decides the single-week availability model.
 */
package com.zendemex.features.menuviewinterface.ui.feature.carousel

import com.zendemex.core.food.menu.providers.api.SelectedEditableWeekRecipesProvider
import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import com.zendemex.core.food.skippedstore.api.domain.SkippedStoreInfoStateProvider
import com.zendemex.core.food.skippedstore.api.domain.model.SkippedStoreInfoState
import com.zendemex.core.highlightunselectedweeks.ui.model.HighlightUnSelectedWeeksUiModel
import com.zendemex.features.menuviewinterface.ui.mapper.MenuViewInterfaceMapper
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedAddonUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiMapperParams
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedCourseUiModelCourses
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipeUiModelAddons
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceSelectedRecipesCarouselUiModel
import com.zendemex.food.editableweek.domain.model.EditableWeekAddonInfo
import com.zendemex.food.extramealpromocard.domain.usecase.GetExtraMealsPromoCardInfoUseCase
import com.zendemex.food.extramealpromocard.ui.mapper.ExtraMealsPromoCardMapper
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.singleweekordermanagement.domain.model.ResizeDeliveryComponentInfo
import com.zendemex.singleweekordermanagement.domain.usecase.GetResizeDeliveryComponentInfoUseCase
import com.zendemex.singleweekordermanagement.ui.model.SingleWeekFeatureAvailabilityUiModel

import io.reactivex.rxjava3.core.Observable

/**
 * The two mappers are generic and injected, so how courses and add-ons become UI items is decided
 * by whoever constructs this class.
 */
internal class DefaultMenuViewInterfaceSelectedRecipesCarouselFeature(
    private val selectedEditableWeekRecipesProvider: SelectedEditableWeekRecipesProvider,
    private val getExtraMealsPromoCardInfoUseCase: GetExtraMealsPromoCardInfoUseCase,
    private val extraMealsPromoCardMapper: ExtraMealsPromoCardMapper,
    private val getResizeDeliveryComponentInfoUseCase: GetResizeDeliveryComponentInfoUseCase,
    private val skippedStoreInfoStateProvider: SkippedStoreInfoStateProvider,
    private val selectedCoursesUiMapper: MenuViewInterfaceMapper<MenuViewInterfaceSelectedCourseUiMapperParams, MenuViewInterfaceSelectedCourseUiModelCourses>,
    private val selectedAddonsUiMapper: MenuViewInterfaceMapper<MenuViewInterfaceSelectedAddonUiMapperParams, MenuViewInterfaceSelectedRecipeUiModelAddons>,
    private val stringProvider: SimpleStringProvider
) : MenuViewInterfaceSelectedRecipesCarouselFeature {

    /**
     * combineLatest emits nothing until each of the three sources has produced at least one item.
     * After that, any new item from one source rebuilds the model using the latest items from the
     * other two.
     */
    override fun bindSelectedRecipesCarouselUiModel(
        weekId: WeekId,
        isPageIndicatorShown: Boolean,
        isPostCutPreDelivery: Boolean
    ): Observable<MenuViewInterfaceSelectedRecipesCarouselUiModel> =
        Observable.combineLatest(
            selectedEditableWeekRecipesProvider.observeSelectedEditableWeekRecipes(weekId.id),
            getExtraMealsPromoCardInfoUseCase.observe(weekId),
            getResizeDeliveryComponentInfoUseCase.get(weekId).toObservable(),
        ) { selectedRecipes,
            promoCardInfo,
            resizeDeliveryComponentInfo ->
            apply(
                editableWeekRecipesInfo = selectedRecipes,
                promoCardUiModel = extraMealsPromoCardMapper.apply(promoCardInfo),
                resizeDeliveryComponentInfo = resizeDeliveryComponentInfo,
                weekId = weekId.id,
                isPageIndicatorShown = isPageIndicatorShown,
                isPostCutPreDelivery = isPostCutPreDelivery
            )
        }

    /**
     * Runs once per combined emission. The skipped-store lookup inside it blocks the thread that
     * delivered that emission.
     */
    private fun apply(
        editableWeekRecipesInfo: EditableWeekRecipesInfo,
        promoCardUiModel: ExtraMealsPromoCardUiModel,
        resizeDeliveryComponentInfo: ResizeDeliveryComponentInfo,
        weekId: String,
        isPageIndicatorShown: Boolean,
        isPostCutPreDelivery: Boolean
    ): MenuViewInterfaceSelectedRecipesCarouselUiModel {

        // The party size comes from the delivery date's box specs and is used only for courses;
        // add-ons are mapped without it.
        val numberOfPeople = editableWeekRecipesInfo.deliveryDate.boxSpecs.numberOfPeople
        val isSkippedStoreEnabled = getIsSkippedStoreEnabled(weekId = weekId)
        val coursesUiModels =
            getCoursesUiModels(editableWeekRecipesInfo, numberOfPeople, isSkippedStoreEnabled)
        // Regular add-ons come before modular ones, so on a shared recipe id the regular entry
        // wins. For example, regular [A(id 1), B(id 2)] plus modular [C(id 1)] gives [A, B].
        val addonsUiModels = getAddonsUiModels(
            editableWeekRecipesInfo,
            mergeDuplicates(editableWeekRecipesInfo.addonsInfo + editableWeekRecipesInfo.modularAddonsInfo),
            isSkippedStoreEnabled
        )

        // A post-cut week gets no banner; every other week gets the view-mode banner text.
        val editableWeekTitle = if (isPostCutPreDelivery) null else
            stringProvider.getString("myMenu.menuviewinterface.recipes.viewmodebanner")
        // The model's week id comes from the recipes info's delivery date, not from the weekId
        // argument.
        return MenuViewInterfaceSelectedRecipesCarouselUiModel.Default(
            recipes = coursesUiModels + addonsUiModels,
            weekId = editableWeekRecipesInfo.deliveryDate.id,
            extraMealsPromoCardUiModel = when (isPostCutPreDelivery) {
                // The mapped promo card is discarded after a post-cut week, even though the promo
                // source still drives re-emissions.
                true -> ExtraMealsPromoCardUiModel.NoPromoCard
                false -> promoCardUiModel
            },
            bannerMessage = editableWeekTitle,
            resizeDeliveryComponentInfo = resizeDeliveryComponentInfo,
            singleWeekFeatureAvailabilityUiModel = getSingleWeekFeatureAvailabilityUiModel(
                isPageIndicatorShown = isPageIndicatorShown
            )
        )
    }

    /**
     * Only a shown page indicator enables order management, paired with an empty highlight model.
     * Otherwise the whole availability model is empty.
     */
    private fun getSingleWeekFeatureAvailabilityUiModel(isPageIndicatorShown: Boolean) =
        when (isPageIndicatorShown) {
            true -> SingleWeekFeatureAvailabilityUiModel(
                isOrderManagementEnabled = true,
                highlightUnSelectedWeeksUiModel = HighlightUnSelectedWeeksUiModel.EMPTY
            )
            false -> SingleWeekFeatureAvailabilityUiModel.EMPTY
        }

    private fun getCoursesUiModels(
        editableWeekRecipesInfo: EditableWeekRecipesInfo,
        numberOfPeople: Int,
        isSkippedStoreEnabled: Boolean
    ): List<MenuViewInterfaceSelectedRecipeUiModel.Course> =
        selectedCoursesUiMapper.apply(
            MenuViewInterfaceSelectedCourseUiMapperParams(
                courses = editableWeekRecipesInfo.coursesInfo,
                numberOfPeople = numberOfPeople,
                isSkippedStoredEnabled = isSkippedStoreEnabled
            )
        ).courses

    /**
     * The offset equals the course count, matching the add-ons' place after the courses in the
     * combined list; with 3 courses the offset is 3.
     */
    private fun getAddonsUiModels(
        editableWeekRecipesInfo: EditableWeekRecipesInfo,
        addons: List<EditableWeekAddonInfo>,
        isSkippedStoreEnabled: Boolean
    ): List<MenuViewInterfaceSelectedRecipeUiModel.Addon> =
        selectedAddonsUiMapper.apply(
            MenuViewInterfaceSelectedAddonUiMapperParams(
                addons = addons,
                isSkippedStoredEnabled = isSkippedStoreEnabled,
                positionOffset = editableWeekRecipesInfo.coursesInfo.size
            )
        ).addons

    // Keeps only the first addon for each recipe id, preserving order.
    private fun mergeDuplicates(addons: List<EditableWeekAddonInfo>): List<EditableWeekAddonInfo> =
        addons.groupBy { it.recipeInfo.id }.map { it.value.first() }

    /**
     * Any state other than Enabled, including a disabled one, yields false.
     */
    private fun getIsSkippedStoreEnabled(weekId: String): Boolean =
        skippedStoreInfoStateProvider.get(weekId)
            .map { it is SkippedStoreInfoState.Enabled }.blockingFirst()
}
