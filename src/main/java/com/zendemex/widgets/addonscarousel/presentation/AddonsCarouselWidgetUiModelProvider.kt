/*
 * Builds the display state for an add-ons carousel widget tied to one week and one category.
 * processContent combines two streams: the week's carousel data, fetched again each time the
 * active session resets, and whether interactions are enabled for that week. It emits a new
 * content model whenever either stream changes. Each emission finds the requested parent category,
 * optionally narrows it to one subcategory, converts the result to a CrossSellingSubcategory and
 * passes it with the week data to the injected mapper. processError hides the widget when the
 * category is missing and shows generic error content for any other exception.
 */
package com.zendemex.widgets.addonscarousel.presentation

import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.core.food.store.api.reportError
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselInfo
import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselWidgetContentInfo
import com.zendemex.widgets.addonscarousel.presentation.model.AddonsCarouselWidgetNoCategoryException
import com.zendemex.widgets.addonscarousel.presentation.model.AddonsCarouselWidgetNoSubcategoryException
import com.zendemex.widgets.addonscarousel.presentation.model.AddonsCarouselWidgetUiModel
import com.zendemex.widgets.common.domain.CarouselInfoProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

internal class AddonsCarouselWidgetUiModelProvider(
    private val carouselInfoProvider: CarouselInfoProvider,
    private val saveStateComponent: SaveStateComponent,
    private val mapper: Mapper<AddonsCarouselWidgetUiModelMapperParams, BrowseTiledSubcategorySectionItemUiModel>,
    private val resetActiveSessionObservable: ResetActiveSessionObservable
) : WidgetUiModelProvider<AddonsCarouselWidgetContentInfo> {

    override fun processContent(info: AddonsCarouselWidgetContentInfo): Observable<WidgetUiModel.Content> {
        // combineLatest emits nothing until both sources have produced a value, then emits again
        // on every new value from either. switchMap drops the previous provide stream when the
        // session resets, so data from an older session is never combined with newer flags.
        return Observable.combineLatest(
            resetActiveSessionObservable
                .observe()
                .switchMap {
                    carouselInfoProvider.provide(
                        weekId = info.weekId,
                        observeMenu = false
                    )
                },
            saveStateComponent.observeInteractionsEnabled(info.weekId),
            BiFunction { carouselInfo: AddonsCarouselInfo, isEnabled: Boolean ->
                carouselInfo to isEnabled
            }
        )
            .map { (carouselInfo, isEnabled) ->
                AddonsCarouselWidgetUiModel.Content(
                    createAddonsCarouselWidgetUiModel(info, carouselInfo, isEnabled),
                    carouselInfo.editableWeekStatus !is EditableWeekStatus.Running
                )
            }
    }

    /**
     * Presents a whole parent category as one carousel section. The id and both names come from
     * the parent, parentId is empty, the items are the parent's own parentItems, and highlighting
     * is off.
     */
    private fun ParentCategory.toCrossSellingSubcategory() :CrossSellingSubcategory =
        CrossSellingSubcategory(
            id = id,
            parentId =  "",
            name =  name,
            parentName = name,
            isHighlighted = false,
            items = parentItems,
            isRelatedSubCategory = true
        )

    private fun Subcategory.toCrossSellingSubcategory(
        parentId: String,
        parentName: String
    ): CrossSellingSubcategory {
        // The parent category's id goes into id and the subcategory's own id goes into parentId.
        // The subcategory keeps its own name, highlight flag and items.
        return CrossSellingSubcategory(
            id = parentId,
            parentId =  id,
            name =  name,
            parentName = parentName,
            isHighlighted = isHighlighted,
            items = items,
            isRelatedSubCategory = true
        )
    }

    private fun createAddonsCarouselWidgetUiModel(
        contentInfo: AddonsCarouselWidgetContentInfo,
        carouselInfo: AddonsCarouselInfo,
        isInteractionsEnabled: Boolean
    ): BrowseTiledSubcategorySectionItemUiModel {
        // The first parent with a matching id wins. If none matches, the exception is thrown
        // inside the map in processContent, so it ends that stream with an error.
        val category =
            carouselInfo.categoriesToBrowse.parents.find { it.id == contentInfo.categoryId }
                ?: throw AddonsCarouselWidgetNoCategoryException(
                    weekId = carouselInfo.weekId.id,
                    categoryId = contentInfo.categoryId
                )
        return filterSubcategory(contentInfo, category, carouselInfo, isInteractionsEnabled)
    }

    private fun filterSubcategory(
        contentInfo: AddonsCarouselWidgetContentInfo,
        category: ParentCategory,
        carouselInfo: AddonsCarouselInfo,
        isInteractionsEnabled: Boolean
    ): BrowseTiledSubcategorySectionItemUiModel {
        // A null or empty subcategoryId shows the whole category. Any other value must match a
        // subcategory. For example, with subcategoryId "x" and no subcategory "x", the
        // NoSubcategory exception is thrown, which does not reach the Ignored branch of
        // processError.
        val subcategory = if (!contentInfo.subcategoryId.isNullOrEmpty()) {
            category.subcategories
                .find { it.id == contentInfo.subcategoryId }
                ?.toCrossSellingSubcategory(category.id, category.name)
                ?: throw AddonsCarouselWidgetNoSubcategoryException(
                    weekId = carouselInfo.weekId.id,
                    categoryId = contentInfo.categoryId,
                    subcategoryId = contentInfo.subcategoryId
                )
        } else {
            category.toCrossSellingSubcategory()
        }

        // filterSelection is always true here. The title key is passed through unchanged from the
        // widget's content info.
        return mapper.apply(
            AddonsCarouselWidgetUiModelMapperParams(
                selectedRecipes = carouselInfo.selectedRecipes,
                presetSubscription = carouselInfo.presetSubscription,
                crossSellingSubcategory = subcategory,
                country = carouselInfo.country,
                numberOnPeople = carouselInfo.numberOfPeople,
                isEditable = carouselInfo.editableWeekStatus is EditableWeekStatus.Running,
                isEnabled = isInteractionsEnabled,
                filterSelection = true,
                extras = carouselInfo.extras,
                maxMealsSize = carouselInfo.maxMealsSize,
                titleKey = contentInfo.title
            )
        )
    }

    override fun processLoading(): WidgetUiModel.Loading = AddonsCarouselWidgetUiModel.Loading

    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error {
        // A missing category is expected behaviour, so the widget is skipped
        // instead of falling back to WidgetUiModel.Error.ErrorContent.
        return when (exception) {
            is AddonsCarouselWidgetNoCategoryException -> {
                // The only caller leaves subcategoryId at its default, so the logged message shows
                // it as null.
                logHiddenWidget(exception.weekId, exception.categoryId)
                // Ignored removes the widget instead of showing error content. This branch is
                // taken only for the missing-category exception.
                WidgetUiModel.Error.Ignored
            }

            else -> WidgetUiModel.Error.ErrorContent(
                title = "Whoops! No carrousels are showing",
                message = "There was an error, but we're on it! Please try again",
                buttonText = null
            )
        }
    }

    /**
     * subcategoryId defaults to null, and string interpolation writes that null as the text "null"
     * in the report.
     */
    private fun logHiddenWidget(weekId: String, categoryId: String, subcategoryId: String? = null) {
        reportError {
            " AddonsCarouselWidget is being skipped with categoryId = $categoryId subCategoryId = $subcategoryId weekId = $weekId"
        }
    }
}
