/*
 * Builds the guided home model by observing delivery weeks 1 to 15 and mapping each emission. Each
 * emission keeps only HomeDeliveryUiModel entries, finds the first delivery's position with
 * FirstWeekMapper, and lets GuidedHomeUiModelMapper produce the guided items. It then appends
 * either the weeks those items don't already contain or a show-future-orders call-to-action. An
 * emission with no such entries throws inside map, so the stream errors after logging.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeUiModel
import com.zendemex.core.guidedhomeonboarding.ui.model.ShowFutureWeeksUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.mapper.FirstWeekMapper
import com.zendemex.core.guidedhomeonboarding.ui.provider.mapper.GuidedHomeUiModelMapper
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.model.UiModel
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

public class DefaultGuidedHomeUiModelProvider(
    private val homeDeliveriesProvider: HomeDeliveriesProvider,
    private val firstWeekMapper: FirstWeekMapper,
    private val guidedHomeUiModelMapper: GuidedHomeUiModelMapper,
    private val stringProvider: StringProvider
) : GuidedHomeUiModelProvider {
    override fun getGuidedHomeUiModel(
        subscriptionId: String,
        firstDeliveryWeekId: String,
        showFutureWeeks: Boolean
    ): Observable<GuidedHomeUiModel> =
        homeDeliveriesProvider.observe(WEEK_INDEXES)
            .map { weeks ->
                val homeDeliveryUiModels = weeks.takeIfInstanceOfHomeDeliveryUiModel()
                // The same position feeds both the guided mapper and the resulting model, so the
                // two always agree.
                val firstWeekIndex = homeDeliveryUiModels.getFirstDeliveryWeekIndex(firstDeliveryWeekId)
                val guidedItems = guidedHomeUiModelMapper.apply(firstWeekIndex, homeDeliveryUiModels)

                GuidedHomeUiModel(
                    subscriptionId,
                    firstWeekIndex,
                    buildGuidedHomeList(
                        guidedItems,
                        homeDeliveryUiModels,
                        showFutureWeeks
                    )
                )
            }
            .doOnError { Timber.tag("DefaultGuidedHomeUiModelProvider").e(it, "Failed to build GuidedHomeUiModel") }

    private fun List<HomeDeliveryWeekUiModel.HomeDeliveryUiModel>.getFirstDeliveryWeekIndex(
        firstDeliveryWeekId: String
    ): DeliveryIndex {
        // The week id string is parsed into a calendar year-week before the mapper compares it
        // against the filtered weeks.
        val firstWeek = HFCalendar.YearWeek.of(firstDeliveryWeekId)

        return firstWeekMapper.mapToFirstWeekIndex(this, firstWeek)
    }

    private fun buildGuidedHomeList(
        guidedItems: List<UiModel>,
        allWeeks: List<HomeDeliveryWeekUiModel.HomeDeliveryUiModel>,
        showFutureWeeks: Boolean
    ): List<UiModel> =
        buildList {
            // Guided items come first, and the remaining weeks or the call-to-action always follow
            // them.
            addAll(guidedItems)
            addRemainingWeeksOrCTA(showFutureWeeks, allWeeks, guidedItems)
        }

    private fun MutableList<UiModel>.addRemainingWeeksOrCTA(
        showFutureWeeks: Boolean,
        allWeeks: List<HomeDeliveryWeekUiModel.HomeDeliveryUiModel>,
        guidedItems: List<UiModel>
    ) {
        if (showFutureWeeks) {
            // Only week entries among the guided items count, and matching uses equals, so a
            // guided entry equal to an observed week hides that week.
            val guidedWeeks = guidedItems.filterIsInstance<HomeDeliveryWeekUiModel.HomeDeliveryUiModel>().toSet()
            // Remaining weeks keep their observed order; for example, with weeks 1 to 5 and weeks
            // 1 and 2 guided, weeks 3, 4 and 5 are appended.
            addAll(
                allWeeks.filter {
                    it !in guidedWeeks
                }
            )
        } else {
            // Without future weeks, the list ends with exactly one call-to-action in place of the
            // remaining weeks.
            add(
                ShowFutureWeeksUiModel(
                    stringProvider.getString("guidedHome.deliveries.showFutureOrdersCTA")
                )
            )
        }
    }

    /**
     * Throwing here, inside map, turns an emission with no home delivery entries into a stream
     * error rather than an empty model.
     */
    private fun List<HomeDeliveryWeekUiModel>.takeIfInstanceOfHomeDeliveryUiModel(): List<HomeDeliveryWeekUiModel.HomeDeliveryUiModel> =
        filterIsInstance<HomeDeliveryWeekUiModel.HomeDeliveryUiModel>().takeIf { it.isNotEmpty() }
            ?: error("Expected non-empty List<HomeDeliveryUiModel>, but was: $this")

    private companion object {
        // Fifteen week indexes, 1 through 15, requested from the deliveries provider.
        val WEEK_INDEXES: List<Int> = (1..15).toList()
    }
}
