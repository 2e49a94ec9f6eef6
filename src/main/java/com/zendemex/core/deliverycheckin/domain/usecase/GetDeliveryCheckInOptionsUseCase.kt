/*
 * Picks which check-in answers to offer. With the weekly navigation experiment on, every access
 * flow except past deliveries gets the list without WENT_WELL. Otherwise all four options are
 * returned.
 */
package com.zendemex.core.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.DeliveryCheckInOption
import com.zendemex.route.DeliveryCheckInRoute
import com.zendemex.usecase.UseCase
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetDeliveryCheckInOptionsUseCase @Inject constructor(
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : UseCase<GetDeliveryCheckInOptionsUseCase.Params, List<DeliveryCheckInOption>> {

    private val allOptionsList = listOf(
        DeliveryCheckInOption.WENT_WELL,
        DeliveryCheckInOption.PROBLEM_DELIVERY,
        DeliveryCheckInOption.PROBLEM_INGREDIENTS,
        DeliveryCheckInOption.OTHER
    )
    private val weeklyNavEnabledOptions = listOf(
        DeliveryCheckInOption.PROBLEM_DELIVERY,
        DeliveryCheckInOption.PROBLEM_INGREDIENTS,
        DeliveryCheckInOption.OTHER
    )

    /**
     * fromCallable defers the experiment check until subscription, so each subscriber sees the
     * flag as it is then.
     */
    override fun get(params: Params) = Single.fromCallable {
        // Example: with the experiment on, the PAST_DELIVERIES flow still gets all four options;
        // with it off, every flow gets all four.
        if (isWeeklyNavigationExperimentEnabled() &&
            params.accessFlow != DeliveryCheckInRoute.DeliveryCheckInAccessFlow.PAST_DELIVERIES
        ) {
            weeklyNavEnabledOptions
        } else {
            allOptionsList
        }
    }

    data class Params(val accessFlow: DeliveryCheckInRoute.DeliveryCheckInAccessFlow)
}
