/*
 * Turns a week id into widget states for the carousel. Content comes from the current subscription
 * id combined with that week's categories, and it is re-emitted as either source changes. Loading
 * is one fixed state. Every error maps to the same fixed message with no button text. The
 * framework calls these three handlers, and only the content path changes over time.
 */
package com.zendemex.widgets.categoriescarousel.presentation

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgets.categoriescarousel.domain.CategoriesCarouselWidgetContentInfo
import com.zendemex.widgets.categoriescarousel.presentation.composable.CategoriesCarouselItem
import com.zendemex.widgets.categoriescarousel.presentation.model.CategoriesCarouselWidgetUiModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.collections.immutable.toImmutableList

class CategoriesCarouselWidgetUiModelProvider(
    private val categoriesProvider: CategoriesProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val urlPresentationFactory: UrlPresentationFactory
) : WidgetUiModelProvider<CategoriesCarouselWidgetContentInfo> {

    /**
     * Each categories emission rebuilds the whole content model, and the WeekId pairs the
     * requested week with the subscription id in effect.
     */
    override fun processContent(info: CategoriesCarouselWidgetContentInfo): Observable<WidgetUiModel.Content> =
        currentSubscriptionIdProvider.getId()
            .toObservable()
            .switchMap { subscriptionId ->
                categoriesProvider.observeCategories(info.weekId, false).map { categories ->
                    CategoriesCarouselWidgetUiModel.Content(
                        WeekId(info.weekId, subscriptionId),
                        categories.parents.map {
                            // One item is built per parent category, in the provider's order, and
                            // subcategoryId stays null for every parent except the featured one.
                            CategoriesCarouselItem(
                                name = it.name,
                                categoryId = it.id,
                                subcategoryId = it.getFeaturedSubcategory(),
                                image = it.image()
                            )
                        }.toImmutableList()
                    )
                }
            }

    /**
     * Loading is a single shared object, so this handler holds no per-call state.
     */
    override fun processLoading() = CategoriesCarouselWidgetUiModel.Loading

    /**
     * The exception is not inspected, so every failure shows the same title and message.
     */
    override fun processError(exception: WidgetProcessingException) =
        WidgetUiModel.Error.ErrorContent(
            title = "Whoops! No categories are showing",
            message = "There was an error, but we're on it! Please try again",
            buttonText = null
        )

    // Only the "featured" category points straight to its first subcategory.
    private fun ParentCategory.getFeaturedSubcategory() =
        if (this.id == "featured") {
            // A featured category with no subcategories yields null, the same as any other parent.
            this.subcategories.firstOrNull()?.id
        } else null

    /**
     * Each item's image path is passed through the injected factory to get its presentation URL.
     */
    private fun ParentCategory.image() = urlPresentationFactory.fromValue(imagePath)
}
