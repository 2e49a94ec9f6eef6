/*
 * Trims delivery weeks to those eligible for onboarding. It keeps the leading weeks counted from
 * the first delivery index, then up to the first two of those. After that it extends the run only
 * while the last kept week is managed, adding managed weeks and at most one unmanaged week.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries

import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel

@Suppress("MagicNumber")
internal class DefaultFilterEligibleDeliveryWeeks : FilterEligibleDeliveryWeeks {
    override fun invoke(
        weeks: List<HomeDeliveryUiModel>,
        firstDeliveryWeekIndex: DeliveryIndex
    ): List<HomeDeliveryUiModel> {
        // With 6 weeks and index 2, take(4) keeps the first four entries. An index equal to the
        // size yields an empty list, which let returns as is.
        return weeks
            // 1. Filter by weeks in the future
            .take(weeks.size - firstDeliveryWeekIndex.index)
            .let { futureDeliveryWeeks ->
                if (futureDeliveryWeeks.isEmpty()) return@let futureDeliveryWeeks

                // 2. Take the first two weeks
                futureDeliveryWeeks
                    .take(2)
                    .toMutableList()
                    .also { selectedWeeks ->
                        // 3. Keep the managed weeks and only take the first unmanaged week that follows a managed week
                        var takeNextUnmanaged = false
                        for (nextWeek in futureDeliveryWeeks.drop(2)) {
                            // Nothing is added unless the last kept week is managed, so appending
                            // one unmanaged week ends the run. For example, remaining M, M, U, M
                            // after a managed second week adds M, M, U.
                            if (selectedWeeks.last().isWeekManaged()) {
                                when {
                                    nextWeek.isWeekManaged() -> selectedWeeks.add(nextWeek)
                                    takeNextUnmanaged.not() -> {
                                        selectedWeeks.add(nextWeek)
                                        takeNextUnmanaged = true
                                    }
                                }
                            }
                        }
                    }
            }
    }
}
