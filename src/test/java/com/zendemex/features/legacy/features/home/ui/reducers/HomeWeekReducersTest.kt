/*
 * Checks two reducers of HomeState.items, each called as a function of state and intent.
 * NewHomeMenuReducer places loaded new-style week models into the list. HomeMenuReducer fills a
 * legacy week card's recipes from a menu. Each case builds a state, applies one Internal intent
 * and inspects the items. The same starting state is reused across calls, so each result depends
 * only on that state and its intent.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.core.reactivationfuturemenu.domain.model.HomeMenu
import com.zendemex.core.reactivationfuturemenu.domain.model.HomeRecipe
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomePillStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeUserTitleUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeWeekActionButtonStateUiModel
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeRecipeNudgeMapper
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeRecipesUiModelMapper
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The home list's week rules: loaded weeks take their placeholders' places by index, and a loaded menu fills its
 * own week's recipes, ending with the see-all card.
 */
class HomeWeekReducersTest {

    /**
     * A non-week item at the head of the list, which the first test expects to keep its place.
     */
    private val greeting = HomeUserTitleUiModel(title = "Hi Anna")

    /**
     * A legacy week card with the given index and status, and with empty calendar and recipes. It
     * carries the same subscription id as the state's subscriptionId, which the recipe checks
     * compare against.
     */
    private fun legacyWeek(index: Int, status: DeliveryStatus) = HomeDeliveryUiModel(
        index, "", "5001", false, false, status, HomeCalendarRowUiModel.EMPTY, emptyList(),
        HomePillStateUiModel.Hidden, HomeDeliveryUiModel.DeliveryType.ACTIVE, HomeWeekActionButtonStateUiModel.Hidden, Locale.US,
    )

    @Test
    fun `loaded weeks replace their placeholders by index and placeholders left without a week go`() {
        // Two placeholders, with week indexes 1 and 2, behind the greeting.
        val placeholders = listOf(greeting, NewHomeDeliveryUiModel.EMPTY.copy(weekIndex = 1), NewHomeDeliveryUiModel.EMPTY.copy(weekIndex = 2))
        val firstWeek = NewHomeDeliveryUiModel.EMPTY.copy(weekIndex = 1, weekId = "2026-W52")
        val unplacedWeek = NewHomeDeliveryUiModel.EMPTY.copy(weekIndex = 9, weekId = "2027-W08")

        // The loaded list is out of order and holds week 9, which has no placeholder. The result
        // keeps the greeting and puts firstWeek where index 1 stood. It drops the index-2
        // placeholder and week 9 alike.
        val state = NewHomeMenuReducer()(
            HomeState.empty.copy(items = placeholders),
            HomeIntents.Internal.ShowNewHomeDeliveries(listOf(unplacedWeek, firstWeek)),
        )

        assertEquals(listOf(greeting, firstWeek), state.items)
    }

    @Test
    fun `a week's menu fills that week only, all of it disabled when the week is blocked`() {
        val reducer = HomeMenuReducer(HomeRecipesUiModelMapper(HomeRecipeNudgeMapper()), StringProvider)
        val menu = HomeMenu("2026-W52", listOf(HomeRecipe("r1", "Creamy Tuscan Chicken", "https://img/r1.jpg", null, showNudge = false)))
        // Week 1 is Upcoming and week 2 Undefined. ShowMenu names a week by index, so only the
        // card with that index should change.
        val old = HomeState.empty.copy(subscriptionId = "5001", items = listOf(legacyWeek(1, DeliveryStatus.Upcoming), legacyWeek(2, DeliveryStatus.Undefined)))

        // Index 1 is the first card, open[0].
        val open = reducer(old, HomeIntents.Internal.ShowMenu(1, menu, DeliveryStatus.Upcoming)).items
        val firstWeek = open[0] as HomeDeliveryUiModel
        assertTrue(firstWeek.isVisible)
        val recipe = firstWeek.recipes[0] as HomeRecipeUiModel.Recipe
        assertEquals(listOf("r1", "Creamy Tuscan Chicken", "5001"), listOf(recipe.recipeId, recipe.zestThumbnailModel.title, recipe.subscriptionId))
        assertEquals(false, recipe.zestThumbnailModel.isDisabled)
        // The see-all card comes last and carries the menu's week id and the subscription id.
        val seeAll = firstWeek.recipes.last() as HomeRecipeUiModel.ShowMore
        assertEquals(listOf("2026-W52", "5001"), listOf(seeAll.weekId, seeAll.subscriptionId))
        // The card of the other week stays equal to the old one.
        assertEquals(old.items[1], open[1])

        // A Blocked status disables every recipe thumbnail and the see-all card.
        val blocked = reducer(old, HomeIntents.Internal.ShowMenu(1, menu, DeliveryStatus.Blocked)).items[0] as HomeDeliveryUiModel
        assertTrue((blocked.recipes[0] as HomeRecipeUiModel.Recipe).zestThumbnailModel.isDisabled)
        assertTrue((blocked.recipes[1] as HomeRecipeUiModel.ShowMore).isDisabled)

        // Aimed at week 2, whose card's own status is Undefined, the menu leaves that card not
        // visible even though the intent says Upcoming.
        val notLoaded = reducer(old, HomeIntents.Internal.ShowMenu(2, menu, DeliveryStatus.Upcoming)).items[1] as HomeDeliveryUiModel
        assertEquals(false, notLoaded.isVisible)
    }
}
