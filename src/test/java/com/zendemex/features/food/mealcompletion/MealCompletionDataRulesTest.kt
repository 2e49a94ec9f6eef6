/*
 * Checks DefaultMealCompletionDataProvider against two consecutive weeks of one subscription. It
 * uses fakes that return dates unchanged and hand back string keys, so each field of the result
 * can be traced to its source.
 */
package com.zendemex.features.food.mealcompletion

import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.features.food.mealcompletion.domain.DateFormatter
import com.zendemex.features.food.mealcompletion.ui.DefaultMealCompletionDataProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.provider.CurrentPlanIdProvider
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The drawer's data from the subscription's weeks: the week after the saved one is the one its button opens (with the
 * same subscription), the last open week's button only closes; the message tells the saved week's own dates.
 */
class MealCompletionDataRulesTest {

    /**
     * Dates are labelled with the week id, so the subtitle shows which week's cut-off and delivery
     * were used; all other fields come from DeliveryInfo.EMPTY.
     */
    private fun week(id: String) = DeliveryStatusInfo(
        DeliveryInfo.EMPTY.copy(weekId = id, dates = DeliveryInfo.Dates("delivery $id", "", "cut-off $id", "")),
        DeliveryStatus.Undefined,
    )

    private val provider = DefaultMealCompletionDataProvider(
        DateFormatter { it },
        object : DeliveryListProvider {
            // Filters are ignored, and both weeks always come back in this order, with 2027-W01
            // last.
            override fun invoke(filters: List<FilterInterface>) = flowOf(listOf(week("2026-W52"), week("2027-W01")))
        },
        object : IsWeeklyNavigationExperimentEnabled {
            override fun invoke() = false
        },
        object : SimpleStringProvider {
            // Only the message key yields a template, with both placeholders; every other key
            // comes back as itself, so the labels are asserted as keys.
            override fun getString(key: String) = if (key == "food.mealCompletion.drawer.message") "[CUT_OFF_DATE] / [NEXT_DELIVERY_DATE]" else key
        },
        object : CurrentPlanIdProvider {
            override fun getPlanId(): Single<String> = Single.just("plan-3x2")
        },
    )

    @Test
    fun `the next week follows the saved one, the last open week only closes`() {
        val saved = provider.provide(WeekId("2026-W52", "5001")).blockingGet()
        assertEquals(WeekId("2027-W01", "5001"), saved.nextWeekId)
        assertEquals("food.mealCompletion.drawer.cta", saved.primaryCtaLabel)
        // Both dates are the saved week 2026-W52's, not those of the next week.
        assertEquals("cut-off 2026-W52 / delivery 2026-W52", saved.subTitle)
        assertEquals("plan-3x2", saved.planId)

        // 2027-W01 is the last listed week, so there is no next week and the button label is the
        // close variant.
        val last = provider.provide(WeekId("2027-W01", "5001")).blockingGet()
        assertNull(last.nextWeekId)
        assertEquals("food.mealCompletion.drawer.cta.close", last.primaryCtaLabel)
    }
}
