/*
 * Builds the guided home's item list from four upcoming weeks and checks where the onboarding
 * section, the next-delivery title and the show-future-weeks call to action fall among the week
 * cards. The deliveries source feeds DefaultGuidedHomeUiModelProvider, which is wired with the
 * real mappers, the eligibility filter and the rule engine from OnboardingInfoRuleModule. The
 * section title therefore comes from the same rules the app registers. Between the two tests only
 * the showFutureWeeks flag passed to getGuidedHomeUiModel changes, and it decides whether the
 * later week appears or the call to action closes the list.
 */
package com.zendemex.core.guidedhomeonboarding

import com.zendemex.core.guidedhomeonboarding.di.OnboardingInfoRuleModule
import com.zendemex.core.guidedhomeonboarding.domain.usecase.ShouldShowInfoSectionFlagProvider
import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.core.guidedhomeonboarding.ui.model.NextDeliveryTitleUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.ShowFutureWeeksUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.DefaultGuidedHomeUiModelProvider
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries.DefaultFilterEligibleDeliveryWeeks
import com.zendemex.core.guidedhomeonboarding.ui.provider.mapper.FirstWeekMapper
import com.zendemex.core.guidedhomeonboarding.ui.provider.mapper.GuidedHomeUiModelMapper
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryStatusUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which of a new customer's weeks the guided home shows, and what it puts between them. */
class GuidedHomeUiModelProviderTest {

    /**
     * All four weeks share this status, so meal preselection is the only thing that tells them
     * apart for the rules.
     */
    private val upcoming = HomeDeliveryStatusUiModel.EMPTY.copy(deliveryStatusInfo = DeliveryStatus.Upcoming)

    /** Meals still preselected on an upcoming week: the customer has not managed it yet. */
    private fun week(id: String, preselected: Boolean) =
        HomeDeliveryUiModel.EMPTY.copy(weekId = id, homeDeliveryStatusUiModel = upcoming, isMealsPreselected = preselected)

    /**
     * Preselection runs true, false, true, true over the four weeks: the second is managed, and
     * the third is the first unmanaged week after the first delivery.
     */
    private val first = week("2027-W01", preselected = true)
    private val managed = week("2027-W02", preselected = false)
    private val next = week("2027-W03", preselected = true)
    private val later = week("2027-W04", preselected = true)

    /**
     * Ignores the requested indexes and emits the four weeks once, in this order.
     */
    private val deliveries = object : HomeDeliveriesProvider {
        override fun observe(weekIndexes: List<Int>): Observable<List<HomeDeliveryWeekUiModel>> =
            Observable.just(listOf(first, managed, next, later))
    }

    /**
     * The info-section predicate accepts only DeliveryIndex.FIRST, so only the first week can be
     * followed by an onboarding section; the expected texts below are the string keys themselves.
     */
    private val provider = DefaultGuidedHomeUiModelProvider(
        deliveries,
        FirstWeekMapper(),
        GuidedHomeUiModelMapper(
            DefaultFilterEligibleDeliveryWeeks(),
            OnboardingInfoRuleModule.provideOnboardingInfoRuleEngine(OnboardingInfoRuleModule.provideOnboardingInfoRules(StringProvider)),
            StringProvider,
            ShouldShowInfoSectionFlagProvider { it == DeliveryIndex.FIRST },
        ),
        StringProvider,
    )

    /**
     * The source emits exactly once, so blockingFirst returns at once; only the items list is
     * kept.
     */
    private fun items(showFutureWeeks: Boolean) =
        provider.getGuidedHomeUiModel("sub-1", "2027-W01", showFutureWeeks).blockingFirst().items

    @Test
    fun `the first delivery gets its info, the next unmanaged week its title, later weeks wait behind the CTA`() {
        val items = items(showFutureWeeks = false)

        // With the flag off the fourth week is held back: only three cards appear, in their
        // original order.
        assertEquals(listOf(first, managed, next), items.filterIsInstance<HomeDeliveryUiModel>())
        assertEquals(first, items[0])
        // The first week is upcoming with meals preselected, which selects the beforeMealChoice
        // section, placed right after that card.
        assertEquals("guidedHome.onboardingInfo.upcoming.beforeMealChoice.title", (items[1] as OnboardingSectionUiModel).title)
        assertEquals(managed, items[2])
        // The title is skipped before the managed week and goes before the next preselected one.
        assertEquals(NextDeliveryTitleUiModel("guidedHome.nextDeliveryHeader.title"), items[3])
        assertEquals(next, items[4])
        assertEquals(ShowFutureWeeksUiModel("guidedHome.deliveries.showFutureOrdersCTA"), items.last())
    }

    @Test
    fun `showing future weeks lists the remaining weeks instead of the CTA`() {
        val items = items(showFutureWeeks = true)

        // With the flag on the fourth card is added and the list ends with it instead of the call
        // to action.
        assertEquals(listOf(first, managed, next, later), items.filterIsInstance<HomeDeliveryUiModel>())
        assertEquals(later, items.last())
    }
}
