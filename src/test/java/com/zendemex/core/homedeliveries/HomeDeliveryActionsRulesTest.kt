/*
 * Checks two mappers behind a home delivery card. HomeDeliveryActionsMapper turns the delivery
 * status, the week id and whether the week is fully rated into the card's action buttons.
 * HomeDeliveryHeaderButtonMapper picks the card's single header button. Each test builds both with
 * StringProvider and compares action types or button texts per status. The actions mapper also
 * reads the weekly-navigation variation, which each test fixes through an inline
 * GetWeeklyNavigationVariation.
 */
package com.zendemex.core.homedeliveries

import com.zendemex.core.homedeliveries.ui.mapper.original.HomeDeliveryActionsMapper
import com.zendemex.core.homedeliveries.ui.mapper.original.HomeDeliveryHeaderButtonMapper
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel.Type
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.weekly.nav.bar.api.GetWeeklyNavigationVariation
import com.zendemex.weekly.nav.bar.model.WeeklyNavigationVariation
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which buttons a home delivery card shows for each state of its week. */
class HomeDeliveryActionsRulesTest {

    /**
     * The week id is only passed through; the assertions expect it back inside the action types.
     */
    private val week = "2026-W52"

    /**
     * Builds a new mapper per call with its variation fixed; CONTROL unless the test picks
     * another.
     */
    private fun actions(variation: WeeklyNavigationVariation = WeeklyNavigationVariation.CONTROL) =
        HomeDeliveryActionsMapper(StringProvider, object : GetWeeklyNavigationVariation {
            override fun getVariation() = variation
        })

    private val header = HomeDeliveryHeaderButtonMapper(StringProvider)

    @Test
    fun `an upcoming week offers meal selection then the edit button, whose text follows the weekly-nav variation`() {
        val buttons = actions(WeeklyNavigationVariation.SKIP_CTA).apply(DeliveryStatus.Upcoming, week, isWeekFullyRated = false)

        // Only the classes are compared, so the arguments these two types carry need not be built
        // here.
        assertEquals(listOf(Type.SelectMeals::class, Type.EditDelivery::class), buttons.map { it.type::class })
        // Under SKIP_CTA the second button, EditDelivery, carries the skip text key.
        assertEquals("home.action.skip", buttons[1].buttonText)
        // An upcoming week's header button has empty text.
        assertEquals("", header.apply(DeliveryStatus.Upcoming, week).buttonText)
    }

    @Test
    fun `a delivered week asks for a rating until every recipe is rated, and always offers support`() {
        val delivered = DeliveryStatus.ReadyToCook(hasTracking = false, deliveryTrackingDate = "")

        // Not fully rated: rating comes first, then the check-in.
        assertEquals(
            listOf(Type.RateDelivery(week, delivered), Type.DeliveryCheckIn(week)),
            actions().apply(delivered, week, isWeekFullyRated = false).map { it.type },
        )
        assertEquals(listOf(Type.DeliveryCheckIn(week)), actions().apply(delivered, week, isWeekFullyRated = true).map { it.type })
        assertEquals(Type.CookMeals(week, delivered), header.apply(delivered, week).buttonActionType)
    }

    @Test
    fun `a skipped week can be unskipped and its menu viewed only before the cut-off`() {
        val before = DeliveryStatus.Paused(isBeforeCutOff = true)
        val after = DeliveryStatus.Paused(isBeforeCutOff = false)

        // Before the cut-off only the skipped store action appears and the header offers
        // unskipping; after it, no actions and a None header.
        assertEquals(listOf(Type.SkippedStore(week)), actions().apply(before, week, false).map { it.type })
        assertEquals(Type.UnSkipDelivery(week, before), header.apply(before, week).buttonActionType)
        assertEquals(emptyList<Type>(), actions().apply(after, week, false).map { it.type })
        assertEquals(Type.None, header.apply(after, week).buttonActionType)
    }

    @Test
    fun `a box on its way can be tracked only when the carrier gives tracking`() {
        val tracked = DeliveryStatus.OnTheWay(hasTracking = true, deliveryTrackingTime = DeliveryTrackingTime.Default)
        val untracked = DeliveryStatus.OnTheWay(hasTracking = false, deliveryTrackingTime = DeliveryTrackingTime.Default)

        assertEquals(Type.TrackDelivery(week), header.apply(tracked, week).buttonActionType)
        assertEquals(Type.None, header.apply(untracked, week).buttonActionType)
        // Tracking belongs to the header only; the action list stays empty even when tracking
        // exists.
        assertEquals(emptyList<Type>(), actions().apply(tracked, week, false).map { it.type })
    }
}
