/*
 * Turns one category of a week's menu into a horizontal carousel model holding up to nine courses
 * followed by up to nine add-ons. processContent depends on observeRecipes, which restarts the
 * combined add-on event and menu stream whenever the active session resets. It maps both kinds of
 * info through the injected mappers and trims each list with distinctCount. A list shorter than
 * four cards ends the stream with IllegalItemCountException, which processError logs before
 * returning a fixed error model.
 */
package com.zendemex.widgets.horizontalitemslist.presentation

import com.zendemex.core.food.menu.providers.api.MenuByCategoryProvider
import com.zendemex.core.food.menu.providers.api.model.EditableWeekRecipesInfo
import com.zendemex.core.food.store.api.reportError
import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.food.editableweek.domain.model.EditableWeekRecipeInfo
import com.zendemex.food.editableweek.ui.mapper.EditableCourseUiModelMapperParams
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.common.presentation.AddonSubscriptionEvent
import com.zendemex.widgets.common.presentation.AddonSubscriptionEventsObservable
import com.zendemex.widgets.common.presentation.IllegalItemCountException
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModel
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModelMapper
import com.zendemex.widgets.horizontalitemslist.domain.HorizontalItemsListWidgetContentInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import kotlinx.collections.immutable.toImmutableList

internal class HorizontalItemsListWidgetUiModelProvider(
    private val stringProvider: SimpleStringProvider,
    private val menuByCategoryProvider: MenuByCategoryProvider,
    private val editableCourseUiModelMapper: Mapper<EditableCourseUiModelMapperParams,
            EditableRecipeUiModel>,
    private val editableAddonUiModelMapper: Mapper<StoreRecipeCardUiModelMapper.Params,
            StoreRecipeCardUiModel>,
    private val resetActiveSessionObservable: ResetActiveSessionObservable,
    private val addonSubscriptionEventsObservable: AddonSubscriptionEventsObservable
) : WidgetUiModelProvider<HorizontalItemsListWidgetContentInfo> {

    /**
     * Resolved once, on first use, and shared by every emitted model, whereas the title is looked
     * up again on each emission.
     */
    private val browseAllText by lazy { stringProvider.getString("store.carousel.browse-all") }

    override fun processContent(info: HorizontalItemsListWidgetContentInfo):
            Observable<WidgetUiModel.Content> =
        observeRecipes(info)
            .map { recipes ->
                if (recipes.size < MIN_WIDGET_ITEMS_SIZE) {
                    // The count covers courses and add-ons together, so 2 courses plus 1 add-on
                    // give 3, below 4, and this throw ends the Rx stream with an error instead of
                    // emitting a model.
                    throw IllegalItemCountException(
                        weekId = info.weekId,
                        count = recipes.size,
                        categoryId = info.categoryId,
                        subcategoryId = info.subcategoryId
                    )
                }
                // editableItems holds at most 18 cards: courses first, then add-ons.
                HorizontalItemsListWidgetUiModel(
                    categoryTitle = stringProvider.getString(info.titleKey),
                    browseAllText = browseAllText,
                    categoryId = info.categoryId,
                    subcategoryId = info.subcategoryId,
                    editableItems = recipes.toImmutableList()
                )
            }

    /**
     * Returns the same object on every call.
     */
    override fun processLoading(): WidgetUiModel.Loading = HorizontalItemsListWidgetLoadingUiModel

    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error {
        // Only the item-count case is logged; every exception still produces the same generic
        // error content.
        if (exception is IllegalItemCountException) {
            logHiddenWidget(exception)
        }
        // The title and message are fixed text rather than strings resolved through
        // stringProvider, and the third argument is null.
        return WidgetUiModel.Error.ErrorContent(
            "Whoops! No categories are showing",
            "There was an error, but we're on it! Please try again",
            null
        )
    }

    /**
     * switchMap disposes the previous inner stream on each session reset and subscribes again, so
     * the menu is requested afresh. combineLatest waits until both the add-on event and the menu
     * have emitted once, then rebuilds the whole list whenever either one emits.
     */
    private fun observeRecipes(info: HorizontalItemsListWidgetContentInfo) =
        resetActiveSessionObservable.observe().switchMap {
            Observable.combineLatest(
                addonSubscriptionEventsObservable.observe(),
                menuByCategoryProvider.observeMenuByCategory(
                    weekId = info.weekId,
                    categoryId = info.categoryId,
                    subcategoryId = info.subcategoryId,
                    observeMenu = false
                ),
                BiFunction { addonSubscriptionEvent: AddonSubscriptionEvent,
                             recipesInfo: EditableWeekRecipesInfo ->
                    recipesInfo.coursesToUiModel() + recipesInfo.addonsToUiModel(
                        addonSubscriptionEvent = addonSubscriptionEvent
                    )
                }
            )
        }

    /**
     * Each course takes its position from its own index rather than its place in the filtered
     * list, and it is wrapped in a card model; the add-on mapper already returns card models.
     */
    private fun EditableWeekRecipesInfo.coursesToUiModel() =
        coursesInfo.distinctCount().map { courseInfo ->
            StoreRecipeCardUiModel(
                recipeUiModel = editableCourseUiModelMapper.apply(
                    EditableCourseUiModelMapperParams(
                        position = courseInfo.index,
                        courseInfo = courseInfo,
                        deliveryDateStatus = deliveryDate.status,
                        numberOfPeople = deliveryDate.boxSpecs.numberOfPeople
                    )
                )
            )
        }

    /**
     * Add-on cards depend on the latest subscription event, so each new event remaps them along
     * with the courses.
     */
    private fun EditableWeekRecipesInfo.addonsToUiModel(
        addonSubscriptionEvent: AddonSubscriptionEvent
    ) =
        addonsInfo.distinctCount().map { addonInfo ->
            editableAddonUiModelMapper.apply(
                StoreRecipeCardUiModelMapper.Params(
                    addonInfo = addonInfo,
                    deliveryDate = deliveryDate,
                    event = addonSubscriptionEvent
                )
            )
        }

    /**
     * @return Max of [MAX_WIDGET_ITEMS_SIZE] recipes, distinct by recipe id, that are neither
     * sold out nor selected
     */
    private fun <T : EditableWeekRecipeInfo> List<T>.distinctCount() = distinctBy { it.recipeInfo.id }
        .filterNot { it.recipeInfo.isSoldOut }
        .filterNot { it.recipeInfo.isSelected }
        .take(MAX_WIDGET_ITEMS_SIZE)

    /**
     * Bounds apply at different levels: MAX_WIDGET_ITEMS_SIZE caps courses and add-ons separately,
     * while MIN_WIDGET_ITEMS_SIZE is checked against their combined count.
     */
    private companion object {
        const val MIN_WIDGET_ITEMS_SIZE = 4
        const val MAX_WIDGET_ITEMS_SIZE = 9
    }

    private fun logHiddenWidget(exception: IllegalItemCountException) {
        // The message takes the category, subcategory, week and card count from the exception.
        reportError {
            " HorizontalItemsListWidget is being skipped with categoryId = ${exception.categoryId} " +
                    "subCategoryId = ${exception.subcategoryId} weekId = ${exception.weekId} " +
                    "recipes count = ${exception.count}"
        }
    }
}
