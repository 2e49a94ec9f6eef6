package com.zendemex.widgets.featuredaddonscarouselsv2.presentation

import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.core.food.store.api.reportError
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselInfo
import com.zendemex.widgets.addonscarousel.presentation.AddonsCarouselWidgetUiModelMapperParams
import com.zendemex.widgets.common.domain.CarouselInfoProvider
import com.zendemex.widgets.featuredaddonscarousels.presentation.FeaturedAddonsCarouselsVersionProvider
import com.zendemex.widgets.featuredaddonscarouselsv2.domain.FeaturedAddonsCarouselsWidgetContentInfo
import com.zendemex.widgets.featuredaddonscarouselsv2.presentation.FeaturedAddonsCarouselsWidgetUiModel.Content
import com.zendemex.widgets.featuredaddonscarouselsv2.presentation.FeaturedAddonsCarouselsWidgetUiModel.Loading
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Provider for FeaturedAddonsCarouselsWidget's UI model.
 */
class FeaturedAddonsCarouselsWidgetUiModelProvider(
    private val carouselInfoProvider: CarouselInfoProvider,
    private val versionProvider: FeaturedAddonsCarouselsVersionProvider,
    private val saveStateComponent: SaveStateComponent,
    private val mapper: Mapper<AddonsCarouselWidgetUiModelMapperParams, BrowseTiledSubcategorySectionItemUiModel>,
    private val resetActiveSessionObservable: ResetActiveSessionObservable
) : WidgetUiModelProvider<FeaturedAddonsCarouselsWidgetContentInfo> {

    override fun processContent(info: FeaturedAddonsCarouselsWidgetContentInfo): Observable<WidgetUiModel.Content> {
        // Nothing is emitted until both the carousel stream and the interactions flag have
        // produced a value; after that, a change in either rebuilds the content.
        return Observable.combineLatest(
            resetActiveSessionObservable
                .observe()
                .switchMap {
                    // Each reset cancels the previous carousel subscription and starts a new one
                    // for the same week, so older data is not combined after a reset.
                    carouselInfoProvider.provide(info.weekId, !isV2Widget(info))
                },
            saveStateComponent.observeInteractionsEnabled(info.weekId),
            BiFunction<AddonsCarouselInfo, Boolean, WidgetUiModel.Content> { carouselInfo, isInteractionsEnabled ->
                val featuredCategory = carouselInfo.featuredCategory()
                // Only highlighted subcategories become carousels, each tagged with the featured
                // parent's id and name; stays null when no featured parent exists.
                val crossSellingSubCategories = featuredCategory?.subcategories
                    ?.filter { it.isHighlighted }
                    ?.map { it.toCrossSellingSubcategory(featuredCategory.id, featuredCategory.name) }

                // Any status other than Running counts as not editable and is shown as a skipped
                // week.
                val isEditable = carouselInfo.editableWeekStatus is EditableWeekStatus.Running
                // Mapper results equal to EMPTY are dropped; a null subcategory list stays null
                // rather than becoming empty.
                val featuredCategoryCarouselUiModels = crossSellingSubCategories?.map { subCategory ->
                    mapper.apply(
                        AddonsCarouselWidgetUiModelMapperParams(
                            carouselInfo.selectedRecipes,
                            carouselInfo.presetSubscription,
                            subCategory,
                            carouselInfo.country,
                            carouselInfo.numberOfPeople,
                            isEditable,
                            isInteractionsEnabled,
                            isV2Widget(info),
                            carouselInfo.extras,
                            carouselInfo.maxMealsSize
                        )
                    )
                }?.filter { uiModel -> uiModel != BrowseTiledSubcategorySectionItemUiModel.EMPTY }

                Content(
                    featuredAddonsCarousels = featuredCategoryCarouselUiModels,
                    isSkippedWeek = isEditable.not()
                ).also {
                    // Only reports; the content is emitted even when it holds no carousels.
                    logHiddenWidget(featuredCategoryCarouselUiModels)
                }
            }
        )
    }

    /**
     * The version is looked up on every call, so it is read again for each emitted value.
     */
    private fun isV2Widget(widget: FeaturedAddonsCarouselsWidgetContentInfo) =
        versionProvider.provide(widget.widgetId) is FeaturedAddonsCarouselsVersionProvider.Version.V2

    private fun logHiddenWidget(featuredCategoryCarouselUiModels: List<BrowseTiledSubcategorySectionItemUiModel>?) {
        val hasNoCategories = featuredCategoryCarouselUiModels.isNullOrEmpty()
        val hasAllEmptyCategories = featuredCategoryCarouselUiModels?.all { it == BrowseTiledSubcategorySectionItemUiModel.EMPTY } ?: true

        if (hasNoCategories || hasAllEmptyCategories) {
            reportError {
                "FeaturedCategoryCarousels is being skipped" +
                    if (hasNoCategories) " because there are no featured categories" else "all featured categories are empty"
            }
        }
    }

    /**
     * Picks the first parent whose id matches; any later parent with the same id is ignored.
     */
    private fun AddonsCarouselInfo.featuredCategory() = categoriesToBrowse.parents.firstOrNull { category -> category.id == FEATURED_CATEGORY_ID }

    private fun Subcategory.toCrossSellingSubcategory(
        categoryId: String,
        categoryName: String
    ) = CrossSellingSubcategory(
        categoryId,
        categoryName,
        id,
        name,
        isHighlighted,
        items,
        true
    )

    override fun processLoading(): WidgetUiModel.Loading = Loading
    /**
     * The exception is not used; every failure shows the same fixed message.
     */
    override fun processError(exception: WidgetProcessingException): WidgetUiModel.Error.ErrorContent {
        return WidgetUiModel.Error.ErrorContent(
            "Whoops! No carrousels are showing",
            "There was an error, but we're on it! Please try again",
            null
        )
    }

    private companion object {

        private const val FEATURED_CATEGORY_ID = "featured"
    }
}
