/*
 * Checks how SubcategoryPillsWidgetUiModelProvider turns the week's categories into a pills UI
 * model, using four inline fakes and one parent category fixture. The first test takes the first
 * emission and checks the title, the pill ids, the preset and the analytics positions. The second
 * test checks that an unknown category id ends the stream with an error.
 */
package com.zendemex.widgets.subcategorypills.presentation

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.core.food.profile.api.model.MealPreference
import com.zendemex.core.food.profile.api.provider.CurrentMealPreferenceProvider
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory
import com.zendemex.domain.menu.model.browsebycategories.Subcategory
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.widgets.common.presentation.IllegalItemCountException
import com.zendemex.widgets.subcategorypills.domain.SubcategoryPillsWidgetContentInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The storefront's subcategory pills: one pill per subcategory of the widget's parent category, in order; only named
 * subcategories are tracked, at their place in the whole list; a week without the category fails the widget.
 */
class SubcategoryPillsWidgetUiModelProviderTest {

    /**
     * The empty name of the middle subcategory is what tests tracking: "drinks" stays third in the
     * list, so its tracked position is 3 even though only two subcategories are tracked.
     */
    private val market = ParentCategory(
        "market", "Market", emptyList(), emptyList(),
        listOf("desserts" to "Desserts", "unnamed" to "", "drinks" to "Drinks").map { (id, name) ->
            Subcategory(id, name, emptyList(), false, emptyList(), "")
        },
        "", "",
    )

    /**
     * The categories fake ignores weekId and forceFetch and always returns the market fixture, so
     * only the category id decides which test case happens.
     */
    private val provider = SubcategoryPillsWidgetUiModelProvider(
        object : CurrentSubscriptionIdProvider {
            override fun getId() = Single.just("sub-1")
        },
        object : CategoriesProvider {
            override fun observeCategories(weekId: String, forceFetch: Boolean) = Observable.just(CategoriesToBrowse(listOf(market)))
        },
        object : SimpleStringProvider {
            // Echoing the key lets the title assertion show which key was looked up.
            override fun getString(key: String) = "text of $key"
        },
        CurrentMealPreferenceProvider { Single.error(IllegalStateException("no profile")) },
    )

    @Test
    fun `the pills are the category's subcategories, and only named ones are tracked at their place in the list`() {
        // The arguments are the week id, the title key and the parent category id. If the stream
        // errors, blockingFirst rethrows that error, and the cast throws ClassCastException if
        // another model type is emitted.
        val pills = provider.processContent(SubcategoryPillsWidgetContentInfo("2026-W52", "storefront.addons.market", "market"))
            .blockingFirst() as SubcategoryPillsWidgetUiModel

        assertEquals("text of storefront.addons.market", pills.categoryTitle)
        assertEquals(listOf("desserts", "unnamed", "drinks"), pills.subcategories.map { it.id })
        // A meal preference that can't be read is tracked as none
        assertEquals("", pills.subscriptionPreset)
        // Positions count from 1 over the whole list: "desserts" at index 0 gives 1 and "drinks"
        // at index 2 gives 3, while "unnamed" has no entry.
        assertEquals(mapOf("desserts" to 1, "drinks" to 3), pills.analyticsData.mapValues { it.value.position })
    }

    @Test
    fun `a week without the category fails the widget`() {
        // No parent category in the fixture has the id "sides".
        provider.processContent(SubcategoryPillsWidgetContentInfo("2026-W52", "storefront.addons.market", "sides"))
            .test()
            .assertError(IllegalItemCountException::class.java)
    }
}
