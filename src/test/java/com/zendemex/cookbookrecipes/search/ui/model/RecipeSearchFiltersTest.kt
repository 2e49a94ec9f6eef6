/*
 * Builds RecipeSearchFilters from three categories made with StringProvider.Default, then updates
 * or clears them. It checks the query that applyTo returns and the label text. JUnit creates a new
 * test instance for each method, so each test starts with empty filters.
 */
package com.zendemex.cookbookrecipes.search.ui.model

import com.zendemex.cookbookrecipes.filter.ui.category.CookingTimeFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.category.CuisinesFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.category.EnergyFilterCategory
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.localisation.api.stringprovider.StringProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Rules of the recipe search filters: a slider category holds one value (a new one replaces it), a listed
 * category toggles its options, and the chosen filters narrow the search query sent to the backend.
 */
class RecipeSearchFiltersTest {

    private val time = CookingTimeFilterCategory(StringProvider.Default)
    private val energy = EnergyFilterCategory(StringProvider.Default)
    private val cuisines = CuisinesFilterCategory(StringProvider.Default)
    private val filters = RecipeSearchFilters(listOf(time, energy, cuisines))

    @Test
    fun `a new cooking time replaces the previous one and cuisines toggle`() {
        // 40 and then 25: the slider category keeps only the last value, so the query's
        // maxPrepTimeMinutes is 25.
        filters.update(time, RecipeFilterUiModel(value = 40))
        filters.update(time, RecipeFilterUiModel(value = 25))
        // italian, mexican, italian: the second italian toggles the first one off, which leaves
        // only mexican.
        filters.update(cuisines, RecipeFilterUiModel(id = "italian", name = "Italian"))
        filters.update(cuisines, RecipeFilterUiModel(id = "mexican", name = "Mexican"))
        filters.update(cuisines, RecipeFilterUiModel(id = "italian", name = "Italian"))
        filters.thermomixOnly = true

        // The base query's text and sorting are kept, and the chosen filters are added alongside
        // them.
        val query = filters.applyTo(RecipeSearchQuery(text = "chicken", sorting = "time"))

        assertEquals(RecipeSearchQuery(text = "chicken", maxPrepTimeMinutes = 25, cuisines = listOf("mexican"), thermomixOnly = true, sorting = "time"), query)
        // The part of the label after the "|" separator holds the chosen cuisines' names.
        assertEquals("Mexican", filters.label().substringAfter("|"))
    }

    @Test
    fun `clearing a category takes its filter out of the query`() {
        filters.update(energy, RecipeFilterUiModel(value = 600))
        // Once energy is cleared, no category is set in this test, so the query has no
        // maxCalories, hasFilters is false and the label is empty.
        filters.clear(energy)

        val query = filters.applyTo(RecipeSearchQuery())

        assertNull(query.maxCalories)
        assertFalse(query.hasFilters)
        assertEquals("", filters.label())
    }
}
