/*
 * Turns each RewardActivatedCommand into at most one RewardActivatedEvent, on the io scheduler.
 * The load and CTA commands both start by looking up the reward by id in the first enrollment the
 * use case emits. Loading then maps the reward to localised texts, and the CTA maps its type to a
 * market destination. The analytics command sends a Firebase event and emits nothing. Any error is
 * logged and turned into completion, so the returned stream ends without failing.
 */
package com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.middleware

import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.Reward
import com.zendemex.core.loyaltychallenge.domain.model.RewardType
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.features.loyaltychallenge.ui.hub.mapper.MarketNavigationMapper
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedCommand
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedEvent
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.model.RewardActivatedUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Runs the reward confirmation's commands: the activated reward's texts, where its button leads,
 * and the analytics.
 */
class RewardActivatedMiddlewareDelegate(
    private val getEnrollmentsUseCase: GetEnrollmentsUseCase,
    private val marketNavigationMapper: MarketNavigationMapper,
    private val stringProvider: StringProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<RewardActivatedCommand, RewardActivatedEvent> {

    /**
     * The error operators after the when apply to every branch: Timber logs the exception, then
     * onErrorComplete ends the stream without an event. A failed lookup therefore looks the same
     * as a missing reward.
     */
    override fun processCommands(command: RewardActivatedCommand): Observable<RewardActivatedEvent> = when (command) {
        is RewardActivatedCommand.LoadInitialData -> reward(command.rewardId)
            .map<RewardActivatedEvent> { RewardActivatedEvent.Internal.InitialDataLoaded(uiModel(it)) }
            .toObservable()
        is RewardActivatedCommand.HandleCtaClick -> reward(command.rewardId)
            .flatMap { marketNavigationMapper.apply(it.type) }
            .map<RewardActivatedEvent> { RewardActivatedEvent.Internal.NavigateToMarket(it) }
            .toObservable()
        is RewardActivatedCommand.Analytics.LogRewardCardCtaClick -> Observable.fromCallable {
            // fromCallable runs the send at subscription, on the io scheduler. Its result is
            // dropped by flat-mapping to an empty observable, so this command produces no event.
            hfAnalytics.send(
                AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeRewardActivatedCtaClicked", command.rewardId.toString()),
                FirebaseTracker::class,
            )
        }.flatMap { Observable.empty<RewardActivatedEvent>() }
    }
        .doOnError(Timber::e)
        .onErrorComplete()
        .subscribeOn(Schedulers.io())

    /**
     * Takes only the first value of observe(false), so later enrollment updates are ignored. The
     * reward comes from the first step whose reward has this id. The Maybe completes empty, and
     * the command yields no event, if the availability is not Available, if the enrollment or its
     * steps are null, or if no step matches.
     */
    private fun reward(rewardId: Long): Maybe<Reward> =
        getEnrollmentsUseCase.observe(false)
            .firstElement()
            .flatMap { availability ->
                (availability as? EnrollmentAvailability.Available)?.enrollment?.steps
                    ?.firstOrNull { it.reward.id == rewardId }?.reward
                    ?.let { Maybe.just(it) } ?: Maybe.empty()
            }

    private fun uiModel(reward: Reward): RewardActivatedUiModel {
        // The type's enum name, lowercased, picks the string keys, so a DISCOUNT reward reads
        // loyaltyChallenge.rewardActivated.message.discount; each type is looked up under its own
        // keys.
        val type = reward.type.name.lowercase()
        return RewardActivatedUiModel(
            title = stringProvider.getString("loyaltyChallenge.rewardActivated.title"),
            message = stringProvider.getString("loyaltyChallenge.rewardActivated.message.$type", reward.voucherCode.orEmpty()),
            ctaText = if (reward.type == RewardType.DISCOUNT) null else stringProvider.getString("loyaltyChallenge.rewardActivated.cta.$type"),
            closeText = stringProvider.getString("loyaltyChallenge.rewardActivated.close"),
        )
    }

    private companion object {
        const val SCREEN_NAME = "Loyalty Challenge Reward Activated"
    }
}
