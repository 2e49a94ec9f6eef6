/*
 * Turns each HubCommand into a stream of HubEvents, subscribed on the io scheduler. Enrollment
 * reads take the use case's first emission and turn anything but an available enrollment into an
 * error. Loading maps the enrollment to hub sections, or to the error model on failure. A card
 * click finds the reward by index, then either activates it through the repository and reloads, or
 * resolves where it is used. Analytics commands and the onboarding flag update emit no events.
 */
package com.zendemex.features.loyaltychallenge.ui.hub.middleware

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.core.loyaltychallenge.domain.model.ActivateRewardRequest
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.NoEnrollmentAvailableException
import com.zendemex.core.loyaltychallenge.domain.model.Reward
import com.zendemex.core.loyaltychallenge.domain.model.RewardActivationException
import com.zendemex.core.loyaltychallenge.domain.model.RewardStatus
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.LoyaltyChallengeOnboardingCompletedFlag
import com.zendemex.features.loyaltychallenge.ui.hub.mapper.HubUiModelMapper
import com.zendemex.features.loyaltychallenge.ui.hub.mapper.MarketNavigationMapper
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubCommand
import com.zendemex.features.loyaltychallenge.ui.hub.model.HubEvent
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorDialogUiModel
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model.RewardActivationErrorUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Runs the challenge hub's commands: loads the enrollment as the hub's sections, activates a
 * reached reward on the backend (or leads to where an activated one is used) and sends the
 * analytics.
 */
class HubMiddlewareDelegate(
    private val getEnrollmentsUseCase: GetEnrollmentsUseCase,
    private val repository: LoyaltyChallengeRepository,
    private val onboardingCompletedFlag: LoyaltyChallengeOnboardingCompletedFlag,
    private val hubUiModelMapper: HubUiModelMapper,
    private val marketNavigationMapper: MarketNavigationMapper,
    private val stringProvider: StringProvider,
    private val hfAnalytics: HFAnalytics,
) : MiddlewareDelegate<HubCommand, HubEvent> {

    /**
     * subscribeOn covers whichever stream is chosen, so use case, repository and analytics calls
     * start on an io thread. No observeOn is applied here.
     */
    override fun processCommands(command: HubCommand): Observable<HubEvent> = when (command) {
        // The first load passes forceFetch = true to the use case; the reloads after an activation
        // pass false.
        HubCommand.LoadInitialData -> loadData(forceFetch = true)
        // Completes without emitting; the type argument only makes the branch an
        // Observable<HubEvent>.
        HubCommand.CompleteOnboardingTask -> onboardingCompletedFlag.updateCompletable(true).toObservable<HubEvent>()
        is HubCommand.HandleRewardCardCtaClick -> handleRewardCardCtaClick(command.cardIndex)
        is HubCommand.Analytics -> sendAnalytics(command)
    }.subscribeOn(Schedulers.io())

    /**
     * Every failure, including a missing enrollment, is logged and replaced by an
     * InitialDataLoaded carrying the error model. The stream therefore emits exactly one event and
     * never fails.
     */
    private fun loadData(forceFetch: Boolean): Observable<HubEvent> =
        enrollment(forceFetch)
            .map<HubEvent> { HubEvent.Internal.InitialDataLoaded(hubUiModelMapper.content(it)) }
            .doOnError(Timber::e)
            .onErrorReturn { HubEvent.Internal.InitialDataLoaded(hubUiModelMapper.error()) }
            .toObservable()

    /** A reached reward is activated; an activated one leads to where it is used. */
    private fun handleRewardCardCtaClick(cardIndex: Int): Observable<HubEvent> =
        enrollment(forceFetch = false).flatMapObservable { enrollment ->
            val reward = enrollment.steps.getOrNull(cardIndex)?.reward
            // A null reward, from an index outside the steps, falls into else and emits nothing,
            // as do LOCKED, REDEEMED and EXPIRED rewards.
            when (reward?.status) {
                // Reads the enrollment without forcing a fetch, so the reward's status is the one
                // currently served by the use case.
                RewardStatus.TO_ACTIVATE -> activate(enrollment, reward)
                // DISCOUNT, or a specialty or smoothie with no subscription found, yields an empty
                // Maybe and thus no event. Errors here or in the enrollment read are logged and
                // end the stream without an event.
                RewardStatus.ACTIVATED -> marketNavigationMapper.apply(reward.type)
                    .map<HubEvent> { HubEvent.Internal.NavigateToMarket(it) }
                    .toObservable()
                else -> Observable.empty()
            }
        }
            .doOnError(Timber::e)
            .onErrorComplete()

    /**
     * Success emits RewardActivated and failure emits RewardActivationFailed with its dialog
     * model. In both cases concatWith then reloads the hub with forceFetch = false, so the cards
     * show whatever the use case then serves.
     */
    private fun activate(enrollment: Enrollment, reward: Reward): Observable<HubEvent> =
        repository.activateReward(ActivateRewardRequest(enrollment.id, reward.id))
            .andThen(Observable.just<HubEvent>(HubEvent.Internal.RewardActivated(reward.id)))
            .onErrorReturn { HubEvent.Internal.RewardActivationFailed(reward.id, errorDialog(it)) }
            .concatWith(loadData(forceFetch = false))

    /**
     * The dialog model's type and texts both follow the error's kind.
     */
    private fun errorDialog(error: Throwable): RewardActivationErrorDialogUiModel {
        // VoucherConflict has its own title and message keys and every other error uses the
        // generic ones, while the button text key is shared. For example, a conflict looks up
        // "loyaltyChallenge.rewardActivationError.voucherConflict.title".
        val kind = if (error is RewardActivationException.VoucherConflict) "voucherConflict" else "generic"
        val model = RewardActivationErrorUiModel(
            title = stringProvider.getString("loyaltyChallenge.rewardActivationError.$kind.title"),
            message = stringProvider.getString("loyaltyChallenge.rewardActivationError.$kind.message"),
            ctaText = stringProvider.getString("loyaltyChallenge.rewardActivationError.cta"),
        )
        // Checked again to pick the wrapper type, so a receiver can tell the two kinds apart by
        // type and not only by text.
        return if (error is RewardActivationException.VoucherConflict) {
            RewardActivationErrorDialogUiModel.Present.VoucherConflict(model)
        } else {
            RewardActivationErrorDialogUiModel.Present.Generic(model)
        }
    }

    /**
     * The send runs on subscription. Whatever it returns is dropped by the flatMap to an empty
     * Observable, so no HubEvent follows. An exception from send fails the stream.
     */
    private fun sendAnalytics(command: HubCommand.Analytics): Observable<HubEvent> = Observable.fromCallable {
        // Exhaustive over Analytics, so every new analytics command must be given an event here.
        val event = when (command) {
            // Every event carries the same screen name. Where present, the card index or reward id
            // is passed as a third, string argument.
            HubCommand.Analytics.LogScreenOpen -> AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeHubOpened")
            HubCommand.Analytics.LogProgressCtaClick -> AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeProgressCtaClicked")
            is HubCommand.Analytics.LogRewardCardCtaClick ->
                AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeRewardCtaClicked", command.cardIndex.toString())
            HubCommand.Analytics.LogLearnMoreExpandCollapseButtonClick -> AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeLearnMoreClicked")
            is HubCommand.Analytics.LogRewardActivationGenericError ->
                AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeRewardActivationError", command.rewardId.toString())
            is HubCommand.Analytics.LogRewardActivationVoucherConflict ->
                AnalyticsEvent(SCREEN_NAME, "loyaltyChallengeRewardVoucherConflict", command.rewardId.toString())
        }
        // The tracker is selected by its class, here FirebaseTracker.
        hfAnalytics.send(event, FirebaseTracker::class)
    }.flatMap { Observable.empty<HubEvent>() }

    /**
     * Only the use case's first emission counts. An empty stream fails with
     * NoSuchElementException, and an availability other than Available throws
     * NoEnrollmentAvailableException; both reach the callers' error handling.
     */
    private fun enrollment(forceFetch: Boolean): Single<Enrollment> =
        getEnrollmentsUseCase.observe(forceFetch)
            .firstOrError()
            .map { availability ->
                (availability as? EnrollmentAvailability.Available)?.enrollment
                    ?: throw NoEnrollmentAvailableException("The customer has no loyalty challenge enrollment")
            }

    private companion object {
        /**
         * Screen name shared by every analytics event this delegate sends.
         */
        const val SCREEN_NAME = "Loyalty Challenge Hub"
    }
}
