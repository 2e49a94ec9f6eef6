/*
 * Runs the onboarding rule engine built by OnboardingInfoRuleModule over pairs of delivery status
 * and meal preselection, checking which info-section title each pair yields or that none applies.
 */
package com.zendemex.core.guidedhomeonboarding

import com.zendemex.core.guidedhomeonboarding.di.OnboardingInfoRuleModule
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The guided home's info section follows the delivery's status, through the rules the app registers. */
class OnboardingInfoRuleEngineTest {

    /**
     * Returns each key unchanged, so every expected title is the rule's string key.
     */
    private val keys = object : SimpleStringProvider {
        override fun getString(key: String) = key
    }
    private val engine = OnboardingInfoRuleModule.provideOnboardingInfoRuleEngine(
        OnboardingInfoRuleModule.provideOnboardingInfoRules(keys)
    )

    /**
     * Null when the engine returns no info for the status, so an absent section shows up as a null
     * title.
     */
    private fun titleFor(status: DeliveryStatus, preselected: Boolean) =
        engine.getOnboardingInfo(status, preselected)?.title

    @Test
    fun `an upcoming week tells apart preselected meals from chosen ones`() {
        // For Upcoming the preselection flag alone picks the title: true gives beforeMealChoice,
        // false gives afterMealChoice.
        assertEquals("guidedHome.onboardingInfo.upcoming.beforeMealChoice.title", titleFor(DeliveryStatus.Upcoming, true))
        assertEquals("guidedHome.onboardingInfo.upcoming.afterMealChoice.title", titleFor(DeliveryStatus.Upcoming, false))
    }

    @Test
    fun `packing, on the way and delivered weeks get their own section whatever the meals`() {
        val time = DeliveryTrackingTime.Default
        // The tracking and preselection flags differ across these three cases yet leave the title
        // alone; ReadyToCook maps to the delivered section.
        assertEquals("guidedHome.onboardingInfo.shippingSoon.title", titleFor(DeliveryStatus.Packing(false, time), false))
        assertEquals("guidedHome.onboardingInfo.onTheWay.title", titleFor(DeliveryStatus.OnTheWay(true, time), true))
        assertEquals("guidedHome.onboardingInfo.delivered.title", titleFor(DeliveryStatus.ReadyToCook(true, ""), false))
    }

    @Test
    fun `a skipped week has no info section`() {
        // Paused yields no info at all, even before the cut-off.
        assertNull(titleFor(DeliveryStatus.Paused(isBeforeCutOff = true), false))
    }
}
