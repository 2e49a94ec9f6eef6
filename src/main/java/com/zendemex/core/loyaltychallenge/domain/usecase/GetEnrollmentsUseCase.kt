package com.zendemex.core.loyaltychallenge.domain.usecase

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.core.loyaltychallenge.domain.model.ChallengeCategory
import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentStatus
import com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod.ChallengeGracePeriodHandler
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class GetEnrollmentsUseCase(
    private val repository: LoyaltyChallengeRepository,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val challengeGracePeriodHandler: ChallengeGracePeriodHandler,
    private val featureFlagProvider: FeatureFlagProvider
) : ObservableUseCase<Boolean, EnrollmentAvailability> {

    /**
     * Fetches [EnrollmentAvailability] for the current customer's non-canceled subscription.
     *
     * Behavior:
     * 1. Emits [EnrollmentAvailability] from the repository; an available enrollment is checked
     *    against the feature flag, its status and the grace period.
     * 2. If any step fails, the error is handled by the fallback in [Observable.onErrorResumeNext].
     *
     * @param forceFetched Passed to the repository to force a fresh fetch.
     * @return An [Observable] emitting [EnrollmentAvailability].
     */
    override fun observe(forceFetched: Boolean): Observable<EnrollmentAvailability> {
        // switchMap drops handling of an earlier availability when the repository emits a new one,
        // so only the latest emission is mapped.
        return getCurrentNonCanceledSubscriptionSingle().flatMapObservable { subscription ->
            repository.getEnrollmentAvailability(subscriptionId = subscription.id, forceFetched = forceFetched)
        }.switchMap { availability ->
            when (availability) {
                is EnrollmentAvailability.Available -> handleExistingEnrollment(availability.enrollment)
                is EnrollmentAvailability.Unavailable -> just(availability)
            }
        }.onErrorResumeNext {
            // Every upstream error, including a missing subscription, is passed on to the
            // subscriber as an error. distinctUntilChanged then suppresses repeats that compare
            // equal.
            Observable.error(it)
        }.distinctUntilChanged()
    }

    /**
     * Fetches the current non-canceled subscription for the customer.
     *
     * Emits an error if there are no subscriptions available.
     */
    private fun getCurrentNonCanceledSubscriptionSingle(): Single<Subscription> {
        // An empty list makes first() throw, and firstOrError takes only the first emission.
        // Either failure is logged and then replaced with SubscriptionNotAvailableException.
        return customerSubscriptionRepository.getSubscriptions(
            SubscriptionFilters.accessibleAndNonCancelled
        ).map { subscriptions -> subscriptions.first() }
            .firstOrError()
            .doOnError { Timber.e(it) }
            .onErrorResumeNext { Single.error(SubscriptionNotAvailableException()) }
    }

    /**
     * Handles an existing enrollment.
     *
     * @param enrollment The existing enrollment.
     * @return An [Observable] emitting [EnrollmentAvailability] based on enrollment status and grace period.
     */
    private fun handleExistingEnrollment(enrollment: Enrollment): Observable<out EnrollmentAvailability> {
        // The feature-flag check runs first, so a smoothie box enrollment is unavailable while the
        // flag is off, even if it is in progress or within its grace period.
        return if (enrollment.category == ChallengeCategory.SMOOTHIE_BOX && !isSmoothieBoxChallengeEnabled()) {
            just(EnrollmentAvailability.Unavailable(EnrollmentAvailability.Reason.SMOOTHIE_BOX_NOT_ENABLED))
        } else if (enrollment.status == EnrollmentStatus.IN_PROGRESS) {
            just(EnrollmentAvailability.Available(enrollment))
        } else if (challengeGracePeriodHandler.isWithinGracePeriod(enrollment)) {
            just(EnrollmentAvailability.Available(enrollment))
        } else {
            just(EnrollmentAvailability.Unavailable(reason = EnrollmentAvailability.Reason.OUTDATED))
        }
    }

    private fun isSmoothieBoxChallengeEnabled() = featureFlagProvider.isEnabled(SMOOTHIE_BOX_CHALLENGE)

    /**
     * Private, so callers cannot match on this type. observe() passes it on as an error.
     */
    private class SubscriptionNotAvailableException : Exception("No subscription available")

    companion object {
        private const val SMOOTHIE_BOX_CHALLENGE = "smoothie_box_challenge"
    }
}
