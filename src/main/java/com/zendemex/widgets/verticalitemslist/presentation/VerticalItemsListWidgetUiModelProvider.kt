/*
 * Turns the selected-recipe data for one week into the UI state of the vertical items list widget.
 * processContent maps each emission from the provider for the requested week into a Content model.
 * That model combines a category tab indicator, the editable recipe list, a WeekId and a
 * paused-or-donated flag. Loading and error states are fixed values. Each mapped emission also
 * reports the main category id to the interaction tracker.
 */
package com.zendemex.widgets.verticalitemslist.presentation

import com.zendemex.core.browsebycategories.widgets.analytics.RecipeInteractionsTracker
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableWeekListMapper
import com.zendemex.core.browsebycategories.widgets.recipeCard.mapper.BrowseEditableWeekListMapperParams
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.mapper.RootTabIndicatorUiModelMapper
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.verticalitemslist.domain.GetSelectedRecipesInfoProvider
import com.zendemex.widgets.verticalitemslist.domain.VerticalItemsListWidgetContentInfo
import com.zendemex.widgets.verticalitemslist.presentation.model.VerticalItemsListWidgetUiModel

import io.reactivex.rxjava3.core.Observable

internal class VerticalItemsListWidgetUiModelProvider(
    private val getSelectedRecipesInfoUseCase: GetSelectedRecipesInfoProvider,
    private val recipeInteractionsTracker: RecipeInteractionsTracker,
    private val categoryTabIndicatorUiModelMapper: RootTabIndicatorUiModelMapper,
    private val browseEditableWeekListMapper: BrowseEditableWeekListMapper,
) : WidgetUiModelProvider<VerticalItemsListWidgetContentInfo> {

    override fun processContent(info: VerticalItemsListWidgetContentInfo): Observable<WidgetUiModel.Content> {
        // Each value the provider emits yields one Content, and errors from the upstream
        // Observable pass through map unchanged.
        return getSelectedRecipesInfoUseCase.provide(info.weekId).map {
            // The tab indicator is built from the subscription, the main category id and its
            // parent categories.
            val categoryTabIndicatorUiModel = categoryTabIndicatorUiModelMapper.apply(
                subscription = it.subscriptionId,
                mainCategoryId = it.menu.categoriesToBrowse.mainCategoryId,
                parentCategories = it.menu.categoriesToBrowse.parents
            )
            // This call runs on every emission, so the tracker always gets the main category id of
            // the latest emission.
            recipeInteractionsTracker.setCategoryId(it.menu.categoriesToBrowse.mainCategoryId)
            // The mapper receives the week's courses, delivery status, country, preset and number
            // of people, and the scroll position is always KeepCurrent.
            val browseRecipeUiModel = BrowseRecipeUiModel(
                editableRecipes = browseEditableWeekListMapper.apply(
                    BrowseEditableWeekListMapperParams(
                        editableMenuItemList = it.coursesInfo,
                        deliveryDateStatus = it.deliveryStatus,
                        country = it.country,
                        subscriptionPreset = it.subscriptionPresetHandle,
                        numberOfPeople = it.numberOfPeople
                    )
                ),
                scrollPosition = ScrollPosition.KeepCurrent
            )
            // This flag is true only for the PAUSED or DONATED status, and any other status gives
            // false.
            val isPausedOrDonated =
                it.deliveryStatus == DeliveryDate.Status.PAUSED || it.deliveryStatus == DeliveryDate.Status.DONATED
            // The week id comes from the request, but the subscription id comes from the emitted
            // data.
            val id = WeekId(info.weekId, it.subscriptionId)
            // Arguments are passed by position, so their order must match the Content constructor.
            VerticalItemsListWidgetUiModel.Content(
                categoryTabIndicatorUiModel,
                browseRecipeUiModel,
                id,
                isPausedOrDonated
            )
        }
    }

    override fun processLoading(): WidgetUiModel.Loading {
        return VerticalItemsListWidgetUiModel.Loading
    }

    /**
     * The exception is not read, so every failure gives the same fixed text and no button.
     */
    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error.ErrorContent {
        return WidgetUiModel.Error.ErrorContent(
            title = "Whoops! No categories are showing",
            message = "There was an error, but we're on it! Please try again",
            buttonText = null
        )
    }
}
