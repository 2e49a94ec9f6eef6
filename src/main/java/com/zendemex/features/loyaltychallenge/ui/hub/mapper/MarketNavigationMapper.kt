package com.zendemex.features.loyaltychallenge.ui.hub.mapper

import com.zendemex.core.loyaltychallenge.domain.model.RewardType
import com.zendemex.features.loyaltychallenge.ui.hub.model.MarketNavigation
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Maybe
import java.time.LocalDate
import java.time.temporal.IsoFields

/**
 * Where an activated reward of [type] is used: the desserts, or the specialties or free smoothies of
 * the week of the customer's next box that can still be changed; a discount applies by itself.
 */
class MarketNavigationMapper(private val customerSubscriptionRepository: CustomerSubscriptionRepository) {

    fun apply(type: RewardType): Maybe<MarketNavigation> = when (type) {
        RewardType.FREE_DESSERT -> Maybe.just(MarketNavigation.NavigateToDesserts)
        RewardType.FREE_SPECIALTY -> nextEditableWeek().map { MarketNavigation.NavigateToSpecialties(it) }
        RewardType.FREE_SMOOTHIE -> nextEditableWeek().map { MarketNavigation.NavigateToFreeSmoothies(it) }
        RewardType.DISCOUNT -> Maybe.empty()
    }

    private fun nextEditableWeek(): Maybe<String> =
        customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.accessibleAndNonCancelled)
            .firstElement()
            .flatMap { subscriptions -> subscriptions.firstOrNull()?.let { Maybe.just(it.nextModifiableDeliveryDate) } ?: Maybe.empty() }
            .map { date ->
                val day = LocalDate.parse(date.take(10))
                "%d-W%02d".format(day.get(IsoFields.WEEK_BASED_YEAR), day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
            }
}
