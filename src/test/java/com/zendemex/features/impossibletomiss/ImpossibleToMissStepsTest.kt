/*
 * Checks the triage's two reducers and its tracking helper as plain objects, without Android. Each
 * reducer gets one event and the EMPTY state, and the resulting state is inspected for its
 * destination and flags. The tracking helper gets an analytics object that records every sent
 * event. A single click is expected to produce exactly one event with a fixed name.
 */
package com.zendemex.features.impossibletomiss

import com.zendemex.core.impossibletomiss.domain.ImpossibleToMissDeliveryCheckInTrackingHelper
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissEntryPoint
import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.AgentsOfflineScreenDestination
import com.zendemex.features.impossibletomiss.errorflow.ui.navigation.CertEligibilityFailedScreenDestination
import com.zendemex.features.impossibletomiss.initialoptions.ui.InitialOptionsScreenReducer
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.NegativeFlowScreenReducer
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.DeliveryIssuesScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.IngredientIssuesScreenDestination
import com.zendemex.features.impossibletomiss.negativeflow.ui.navigation.OtherIssuesScreenDestination
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.AnalyticsTracker
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.TrackingInterceptor
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The steps of the delivery triage: where each answer leads, and where reporting ingredients leads. */
class ImpossibleToMissStepsTest {

    /**
     * Each reduce call below starts from the EMPTY state, so no check depends on state left by an
     * earlier call.
     */
    private val initialOptions = InitialOptionsScreenReducer()
    private val negativeFlow = NegativeFlowScreenReducer()

    @Test
    fun `each issue leads to its panel and a delivery that went well only closes the check-in`() {
        // Each issue event maps to its expected destination object. The loop checks that the
        // destination is set and that the positive flag stays off, so none of the three issues
        // also counts as a positive answer.
        val issues = mapOf(
            InitialOptionsScreenEvent.Internal.DeliveryIssuesFlowClicked to DeliveryIssuesScreenDestination,
            InitialOptionsScreenEvent.Internal.IngredientsIssuesFlowClicked to IngredientIssuesScreenDestination,
            InitialOptionsScreenEvent.Internal.OtherIssuesFlowClicked to OtherIssuesScreenDestination,
        )
        issues.forEach { (event, destination) ->
            val result = initialOptions.reduce(event, InitialOptionsScreenState.EMPTY)
            assertEquals(destination, result.state.destination)
            assertFalse(result.state.isPositiveFlowClicked)
        }
        // The positive answer sets no destination; only the flag is expected to change, and that
        // flag closes the check-in.
        val wentWell = initialOptions.reduce(InitialOptionsScreenEvent.Internal.PositiveFlowClicked, InitialOptionsScreenState.EMPTY)
        assertNull(wentWell.state.destination)
        assertTrue(wentWell.state.isPositiveFlowClicked)
    }

    @Test
    fun `reporting ingredients opens the report when eligible, else says why, and no agent leads to its step`() {
        // Eligibility true shows the report in place through showCert, with no navigation. False
        // leaves showCert off and routes to the eligibility-failed step instead.
        val eligible = negativeFlow.reduce(NegativeFlowScreenEvent.Internal.CertEligibilityChecked(true), NegativeFlowScreenState.EMPTY)
        assertTrue(eligible.state.showCert)
        assertNull(eligible.state.destination)
        val notEligible = negativeFlow.reduce(NegativeFlowScreenEvent.Internal.CertEligibilityChecked(false), NegativeFlowScreenState.EMPTY)
        assertFalse(notEligible.state.showCert)
        assertEquals(CertEligibilityFailedScreenDestination, notEligible.state.destination)
        // For agents offline only the destination is asserted; showCert is not checked in this
        // case.
        val offline = negativeFlow.reduce(NegativeFlowScreenEvent.Internal.AgentsOffline, NegativeFlowScreenState.EMPTY)
        assertEquals(AgentsOfflineScreenDestination, offline.state.destination)
    }

    @Test
    fun `a tap on the check-in card is sent as a click event`() {
        val sent = mutableListOf<AnalyticsEvent>()
        // Only send matters here. register and setOptionalTrackersEnabled do nothing, so the
        // helper can call them without effect.
        val analytics = object : HFAnalytics {
            override fun register(
                debug: Boolean,
                trackingInterceptor: TrackingInterceptor,
                prioritizedTrackers: List<AnalyticsTracker>,
                otherTrackers: List<AnalyticsTracker>,
            ) = Unit
            // Records the event and ignores trackerIds, so which trackers the helper targets is
            // not checked.
            override fun send(event: AnalyticsEvent, vararg trackerIds: KClass<out AnalyticsTracker>) {
                sent += event
            }
            override fun setOptionalTrackersEnabled(enabled: Boolean) = Unit
        }

        // The lambda gives the helper a fixed screen name whenever it asks for one.
        ImpossibleToMissDeliveryCheckInTrackingHelper({ "Home" }, analytics).sendEvent(
            ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_DELIVERY, "2026-W52", ImpossibleToMissDeliveryCheckInTrackingHelper.UserAction.Click,
        )

        // single() also fails if the helper sent more than one event, so one tap must produce
        // exactly one analytics event.
        assertEquals("ReviewDelivery_impossibleClick", sent.single().eventName)
    }
}
