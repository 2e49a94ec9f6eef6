package com.zendemex.core.guidedhomeonboarding.ui.provider.mapper

import com.zendemex.core.guidedhomeonboarding.domain.usecase.ShouldShowInfoSectionFlagProvider
import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.core.guidedhomeonboarding.ui.model.NextDeliveryTitleUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries.FilterEligibleDeliveryWeeks
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries.isWeekManaged
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRuleEngine
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.presentation.model.UiModel

/**
 * Maps the next delivery, determines the position for the header, and inserts it into the list if necessary.
 *
 * @param stringProvider provides strings
 * @param shouldShowInfoSectionFlagProvider provides a flag for showing info section
 * @param filterEligibleDeliveryWeeks filters eligible delivery weeks
 * @param onboardingInfoRuleEngine provides onboarding information
 */
class GuidedHomeUiModelMapper(
    private val filterEligibleDeliveryWeeks: FilterEligibleDeliveryWeeks,
    private val onboardingInfoRuleEngine: OnboardingInfoRuleEngine,
    private val stringProvider: SimpleStringProvider,
    private val shouldShowInfoSectionFlagProvider: ShouldShowInfoSectionFlagProvider,
) {
    /**
     * Finds the list of eligible delivery weeks for given weeks
     * and maps them into the correct UI model
     */
    fun apply(
        firstDeliveryWeekIndex: DeliveryIndex,
        weeks: List<HomeDeliveryUiModel>,
    ): List<UiModel> = buildUiModels(
        filterEligibleDeliveryWeeks(weeks, firstDeliveryWeekIndex),
        shouldShowInfoSectionFlagProvider(firstDeliveryWeekIndex),
        firstDeliveryWeekIndex,
    )

    /**
     * Each week is followed by its onboarding info (first week only), then the next-delivery title
     * if it falls at that index.
     */
    private fun buildUiModels(
        weeks: List<HomeDeliveryUiModel>,
        shouldAddOnboardingInfo: Boolean,
        firstDeliveryWeekIndex: DeliveryIndex,
    ): List<UiModel> {
        // Null on an empty list, in which case the result is empty too.
        val firstWeek = weeks.firstOrNull()
        val firstUnmanagedWeekIndex = findFirstUnmanagedWeekIndex(weeks, firstDeliveryWeekIndex)

        return buildList {
            weeks.forEachIndexed { i, week ->
                add(week)
                // Added before the title, so when both follow the same week the info comes first.
                addOnboardingInfo(this, week, firstWeek, shouldAddOnboardingInfo)
                addNextDeliveryTitle(this, i, firstUnmanagedWeekIndex)
            }
        }
    }

    private fun addNextDeliveryTitle(list: MutableList<UiModel>, index: Int, firstUnmanagedWeekIndex: Int) {
        // The all() check keeps the title to a single occurrence; -1 never matches an index, so no
        // title is added.
        if (index == firstUnmanagedWeekIndex && list.all { it !is NextDeliveryTitleUiModel }) {
            list.add(getNextDeliveryTitle())
        }
    }

    /**
     * The title text comes from the string provider under this key.
     */
    private fun getNextDeliveryTitle() = NextDeliveryTitleUiModel(stringProvider.getString("guidedHome.nextDeliveryHeader.title"))

    /**
     * Finds the index of the first unmanaged delivery week.
     *
     * @param weeks The list of all delivery weeks
     * @param firstDeliveryWeekIndex The index of the first delivery week
     * @return The index of the first unmanaged delivery week, or -1 if not found
     */
    private fun findFirstUnmanagedWeekIndex(weeks: List<HomeDeliveryUiModel>, firstDeliveryWeekIndex: DeliveryIndex): Int {
        // Skip the onboarding week when the first delivery week is the first one

        val weeksToCheck = weeks.takeIf { firstDeliveryWeekIndex == DeliveryIndex.FIRST && weeks.isNotEmpty() }?.drop(1)
            ?: weeks

        // Find the index of the first unmanaged week and get its corresponding index in the filtered list
        weeksToCheck.forEachIndexed { index, week ->
            if (!week.isWeekManaged()) {
                // The index counts within weeksToCheck, not within weeks.
                return index
            }
        }

        // Returned when every checked week is managed, or when there is nothing to check.
        return -1
    }

    /**
     * Adds the onboarding info only after the onboarding week, and only when the rule engine
     * returns something.
     */
    private fun addOnboardingInfo(
        list: MutableList<UiModel>,
        currentWeek: HomeDeliveryUiModel,
        onboardingWeek: HomeDeliveryUiModel?,
        shouldAddOnboardingInfo: Boolean,
    ) {
        val onboardingInfo = getOnboardingInfo(onboardingWeek, shouldAddOnboardingInfo)
        // Weeks are compared with equals against the first week.
        if (currentWeek == onboardingWeek && onboardingInfo != null) {
            list.add(onboardingInfo)
        }
    }

    /**
     * Null when there is no week, when the flag is off, or when the rule engine returns none for
     * this status and meal preselection.
     */
    private fun getOnboardingInfo(week: HomeDeliveryUiModel?, shouldAddOnboardingInfo: Boolean): OnboardingSectionUiModel? = week?.takeIf { shouldAddOnboardingInfo }?.let {
        onboardingInfoRuleEngine.getOnboardingInfo(
            it.homeDeliveryStatusUiModel.deliveryStatusInfo,
            it.isMealsPreselected,
        )
    }
}
