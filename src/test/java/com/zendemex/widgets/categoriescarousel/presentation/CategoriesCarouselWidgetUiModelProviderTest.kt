/*
 * Feeds the categories carousel provider fixed categories, a subscription id and a URL factory
 * that wraps any URL as a value. It then checks the content model from the first emission: its
 * week id combined with the subscription id, one entry per parent category with its subcategory
 * id, and the image URL.
 */
package com.zendemex.widgets.categoriescarousel.presentation

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.support.presentation.model.UrlPresentation
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.widgets.categoriescarousel.domain.CategoriesCarouselWidgetContentInfo
import com.zendemex.widgets.categoriescarousel.presentation.model.CategoriesCarouselWidgetUiModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The storefront's categories carousel: one tile per parent category of the week, in order; only the featured
 * category's tile opens straight at its first subcategory.
 */
class CategoriesCarouselWidgetUiModelProviderTest {

    /**
     * Builds a parent category from its id and its subcategory ids. The assertions read only the
     * ids and the image URL, which is built from the id.
     */
    private fun parent(id: String, vararg subcategoryIds: String) = ParentCategory(
        id, id, emptyList(), emptyList(),
        subcategoryIds.map { Subcategory(it, it, emptyList(), false, emptyList(), "") }, "", "https://img.example/$id.png",
    )

    @Test
    fun `each parent category gives a tile of the week, and only the featured one points at its first subcategory`() {
        // Only the category with id "featured" has its first subcategory, "treats", linked.
        // "meals" also has a subcategory but gets no link, so having subcategories is not enough
        // on its own.
        val categories = CategoriesToBrowse(listOf(parent("meals", "veggie"), parent("featured", "treats", "drinks"), parent("market")))
        val provider = CategoriesCarouselWidgetUiModelProvider(
            object : CategoriesProvider {
                override fun observeCategories(weekId: String, forceFetch: Boolean) = Observable.just(categories)
            },
            object : CurrentSubscriptionIdProvider {
                // The provider combines this id with the content's week to form the model's
                // WeekId.
                override fun getId() = Single.just("sub-1")
            },
            object : UrlPresentationFactory {
                override fun fromValue(url: String?) = UrlPresentation.Value(url.orEmpty())
                override fun fromResource(resourceId: Int?) = UrlPresentation.None
            },
        )

        // Takes the first emission and casts it, so a model that is not Content fails the test
        // with a ClassCastException.
        val content = provider.processContent(CategoriesCarouselWidgetContentInfo("2026-W52")).blockingFirst()
            as CategoriesCarouselWidgetUiModel.Content

        assertEquals(WeekId("2026-W52", "sub-1"), content.weekId)
        assertEquals(
            listOf("meals" to null, "featured" to "treats", "market" to null),
            content.categories.map { it.categoryId to it.subcategoryId },
        )
        // The image URL passes through fromValue unchanged.
        assertEquals(UrlPresentation.Value("https://img.example/market.png"), content.categories.last().image)
    }
}
