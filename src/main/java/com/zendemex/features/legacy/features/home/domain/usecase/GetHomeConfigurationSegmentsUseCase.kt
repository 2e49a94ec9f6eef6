/*
 * Builds the ordered list of home screen segments for the subscription id passed as params. The
 * home configuration is mapped to domain segments and passed, with its order, through the top
 * banner use case. Then, depending on the plan menu separation check, each Deliveries segment gets
 * adjusted week indexes and the current layout style. Other segments pass through unchanged. The
 * steps run in sequence, and an error at any step fails the whole Single.
 */
package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.core.home.domain.usecase.GetHomeConfigurationUseCase
import com.zendemex.features.legacy.features.home.domain.mappers.HomeDomainSegmentMapper
import com.zendemex.features.legacy.features.home.domain.models.Segment
import com.zendemex.features.legacy.features.planmenuseparation.domain.usecase.IsPlanMenuSeparationEnabledUseCase
import com.zendemex.homedeliveries.api.domain.GetHomeDeliveryLayoutStyle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetHomeConfigurationSegmentsUseCase @Inject constructor(
    private val addAndRemoveHomeDeliveryWeekIndexesIfNeededUseCase: AddAndRemoveHomeDeliveryWeekIndexesIfNeededUseCase,
    private val updateHomeTopBannersSegmentsUseCase: UpdateHomeTopBannersSegmentsUseCase,
    private val getHomeConfigurationUseCase: GetHomeConfigurationUseCase,
    private val getHomeDeliveriesIndexesMatchingMyMenuWeeksUseCase: GetHomeDeliveriesIndexesMatchingMyMenuWeeksUseCase,
    private val isPlanMenuSeparationEnabledUseCase: IsPlanMenuSeparationEnabledUseCase,
    private val homeDomainSegmentMapper: HomeDomainSegmentMapper,
    private val getHomeDeliveryLayoutStyle: GetHomeDeliveryLayoutStyle
) : UseCase<String, List<Segment>> {

    override fun get(params: String): Single<List<Segment>> = getHomeConfigurationUseCase.get(Unit)
        .flatMap { homeConfigurationModel ->
            addTopBannerPlaceHolderSegment(
                homeConfigurationModel.order,
                homeDomainSegmentMapper.apply(homeConfigurationModel.segments)
            )
        }
        .flatMap { homeSegments ->
            isPlanMenuSeparationEnabledUseCase.get(Unit)
                .flatMap { enabled ->
                    if (enabled) {
                        // With separation on, one shared list of indexes matching the menu weeks
                        // replaces each Deliveries segment's own weekIndexes as the starting
                        // input.
                        getHomeDeliveriesIndexesMatchingMyMenuWeeksUseCase.get(Unit)
                            .flatMap { extendedWeekIndexes ->
                                updateDeliveriesSegmentWeeks(params, homeSegments, extendedWeekIndexes)
                            }
                    } else {
                        // Without separation, each Deliveries segment starts from its own
                        // weekIndexes.
                        updateDeliveriesSegmentWeeks(params, homeSegments)
                    }
                }
        }

    /**
     * The result of the top banner use case is the list that every later step works on.
     */
    private fun addTopBannerPlaceHolderSegment(order: List<String>, segments: List<Segment>): Single<List<Segment>> {
        return updateHomeTopBannersSegmentsUseCase.get(
            UpdateHomeTopBannersSegmentsUseCase.Params(
                order = order,
                segments = segments
            )
        )
    }

    /**
     * Updates the week indexes and layout style of every deliveries segment.
     * Extended week indexes, when passed, are used instead of the segment's own week indexes.
     */
    private fun updateDeliveriesSegmentWeeks(
        subscriptionId: String,
        homeSegments: List<Segment>,
        extendedWeekIndexes: List<Int>? = null
    ): Single<List<Segment>> = Single.concat(
        homeSegments.map { segment ->
            if (segment is Segment.Deliveries) {
                // Single.concat subscribes to the per-segment Singles one after another, and
                // toList keeps the input order. For example, with [Banner,
                // Deliveries(weekIndexes=[0,1])] and extended indexes [0,1,2], the adjustment gets
                // [0,1,2] and the output stays [Banner, Deliveries'].
                addAndRemoveHomeDeliveryWeekIndexesIfNeeded(
                    subscriptionId = subscriptionId,
                    weekIndexes = extendedWeekIndexes ?: segment.weekIndexes
                ).map { updatedWeekIndexes ->
                    segment.copy(
                        weekIndexes = updatedWeekIndexes,
                        homeDeliveryLayoutStyle = getHomeDeliveryLayoutStyle.layoutStyle
                    )
                }
            } else {
                // Wrapping the segment as an already completed Single keeps its position in the
                // concatenated output.
                Single.just(segment)
            }
        }
    ).toList()

    /**
     * The returned list fully replaces the segment's weekIndexes; the subscription id is forwarded
     * with it.
     */
    private fun addAndRemoveHomeDeliveryWeekIndexesIfNeeded(
        subscriptionId: String,
        weekIndexes: List<Int>
    ): Single<List<Int>> = addAndRemoveHomeDeliveryWeekIndexesIfNeededUseCase.get(
        params = AddAndRemoveHomeDeliveryWeekIndexesIfNeededUseCase.Params(
            subscriptionId = subscriptionId,
            currentWeekIndexes = weekIndexes
        )
    )
}
