/*
 * Builds the selected-recipes carousel widget's content for one week. It combines three inputs:
 * the week's selected recipes, whether the meals are still preselected, and the latest addon
 * subscription event. Each emission of the active-session reset stream starts that combination
 * over again. Private extension helpers choose the title translation key and map courses and
 * addons into card models that share the week's delivery date.
 */
package com.zendemex.widgets.selectedrecipescarousel.presentation

import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.menu.providers.api.SelectedEditableWeekRecipesProvider
import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.domain.menu.model.Meals
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.common.presentation.AddonSubscriptionEvent
import com.zendemex.widgets.common.presentation.AddonSubscriptionEventsObservable
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModel
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModelMapper
import com.zendemex.widgets.selectedrecipescarousel.domain.SelectedRecipesCarouselWidgetContentInfo
import com.zendemex.widgets.selectedrecipescarousel.presentation.model.SelectedRecipesCarouselWidgetUiModel
import io.reactivex.rxjava3.core.Observable

internal class SelectedRecipesCarouselWidgetUiModelProvider(
    private val stringProvider: StringProvider,
    private val mealsProvider: MenuMealsProvider,
    private val selectedEditableWeekRecipesProvider: SelectedEditableWeekRecipesProvider,
    private val editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams, EditableRecipeUiModel>,
    private val editableAddonUiModelMapper: Mapper<StoreRecipeCardUiModelMapper.Params, StoreRecipeCardUiModel>,
    private val resetActiveSessionObservable: ResetActiveSessionObservable,
    private val addonSubscriptionEventsObservable: AddonSubscriptionEventsObservable
) : WidgetUiModelProvider<SelectedRecipesCarouselWidgetContentInfo> {

    /**
     * combineLatest emits nothing until each of its three sources has emitted at least once, and
     * after that it emits again on any change. switchMap disposes the previous combination
     * whenever the reset stream emits, so a new session subscribes to all three sources again for
     * the same weekId.
     */
    override fun processContent(info: SelectedRecipesCarouselWidgetContentInfo): Observable<WidgetUiModel.Content> =
        resetActiveSessionObservable.observe()
            .switchMap {
                Observable.combineLatest(
                    selectedEditableWeekRecipesProvider
                        .observeSelectedEditableWeekRecipes(info.weekId),
                    mealsProvider.observeMeals(info.weekId, forceFetch = false)
                        .map(Meals::mealsPreselected),
                    addonSubscriptionEventsObservable.observe(),
                ) { recipesInfo, isOriginalSelection, addonSubscriptionEvent ->
                    SelectedRecipesCarouselWidgetUiModel.Content(
                        title = stringProvider.getString(info.titleTranslationKey(isOriginalSelection)),
                        selectedCourses = recipesInfo.selectedCoursesUiModels(),
                        selectedAddons = recipesInfo.selectedAddonsUiModels(addonSubscriptionEvent),
                    )
                }
            }

    /**
     * The loading state is a single shared object, so nothing is built per call.
     */
    override fun processLoading(): WidgetUiModel.Loading = SelectedRecipesCarouselWidgetUiModel.Loading

    /**
     * Every exception produces the same error content: a fixed title, a fixed message and null as
     * the third argument.
     */
    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error.ErrorContent =
        WidgetUiModel.Error.ErrorContent(
            "Whoops! No selected recipes are showing",
            "There was an error, but we're on it! Please try again",
            null,
        )

    /**
     * For example, meals that are still preselected (true) select boxContentTitleKey, and a
     * changed selection (false) selects modifiedSelectionTitleKey. The caller resolves the
     * returned key through stringProvider.
     */
    private fun SelectedRecipesCarouselWidgetContentInfo.titleTranslationKey(
        isOriginalSelection: Boolean
    ): String = when (isOriginalSelection) {
            true -> boxContentTitleKey
            false -> modifiedSelectionTitleKey
        }

    /**
     * The course mapper returns a recipe model, which is wrapped in a card, and the order of
     * coursesInfo is kept. An empty coursesInfo gives an empty list. Every course receives the
     * same delivery status and people count from the week's box specs.
     */
    private fun EditableWeekRecipesInfo.selectedCoursesUiModels(): List<StoreRecipeCardUiModel> =
        coursesInfo.map { courseInfo ->
            StoreRecipeCardUiModel(
                recipeUiModel = editableCourseUiModelMapper.apply(
                    EditableCourseUiModelMapperParams(
                        0,
                        courseInfo = courseInfo,
                        deliveryDateStatus = deliveryDate.status,
                        numberOfPeople = deliveryDate.boxSpecs.numberOfPeople
                    )
                )
            )
        }

    /**
     * Unlike courses, addons are mapped straight to cards. Each addon receives the whole
     * deliveryDate and the latest subscription event, so a new event maps every addon again.
     */
    private fun EditableWeekRecipesInfo.selectedAddonsUiModels(
        addonSubscriptionHideComingSoonEvent: AddonSubscriptionEvent
    ): List<StoreRecipeCardUiModel> =
        addonsInfo.map { addonInfo ->
            editableAddonUiModelMapper.apply(
                StoreRecipeCardUiModelMapper.Params(
                    addonInfo,
                    deliveryDate,
                    addonSubscriptionHideComingSoonEvent
                )
            )
        }
}
