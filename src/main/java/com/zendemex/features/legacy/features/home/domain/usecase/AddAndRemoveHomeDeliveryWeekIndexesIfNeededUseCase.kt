package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The week indexes a deliveries segment shows for a subscription: indexes past its last upcoming
 * week go; when none is left but the subscription has weeks, its first week is shown.
 */
class AddAndRemoveHomeDeliveryWeekIndexesIfNeededUseCase @Inject constructor(
    private val getHomeDeliveryDatesUseCase: GetHomeDeliveryDatesUseCase,
) : UseCase<AddAndRemoveHomeDeliveryWeekIndexesIfNeededUseCase.Params, List<Int>> {

    override fun get(params: Params): Single<List<Int>> =
        getHomeDeliveryDatesUseCase.observe(GetHomeDeliveryDatesUseCase.Params(params.subscriptionId))
            .firstOrError()
            .map { weeks ->
                val indexes = params.currentWeekIndexes.filter { it < weeks.size }
                if (indexes.isEmpty() && weeks.isNotEmpty()) listOf(0) else indexes
            }

    data class Params(val subscriptionId: String, val currentWeekIndexes: List<Int>)
}
