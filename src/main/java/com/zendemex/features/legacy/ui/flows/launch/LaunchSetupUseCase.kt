/*
 * Runs the launch setup steps in a fixed order and reports onboarding, update and authentication
 * state in one Single. For an authenticated user, the experiment profile is first synced from the
 * current customer. Then configurations are updated, tracking is updated, plans are refreshed when
 * a flag allows it, and finally the onboarding flag and the force update check are combined. A
 * failure at any step fails the whole Single, and the later steps do not run.
 */
package com.zendemex.features.legacy.ui.flows.launch

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.planapi.repository.PlanRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.init.UpdateConfigurationsUseCase
import com.zendemex.domain.update.ForceUpdateUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.login.usecase.SyncExperimentProfileUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.rx3.rxCompletable

import javax.inject.Inject

/**
 * Encapsulates the launch initialization sequence. Executes each operation sequentially while
 * reporting a single, unified result to the caller.
 */
@Suppress("LongParameterList")
class LaunchSetupUseCase @Inject constructor(
    private val updateConfigurationsUseCase: UpdateConfigurationsUseCase,
    private val updateTrackingAndCrmUseCase: UpdateTrackingAndCrmUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val forceUpdateUseCase: ForceUpdateUseCase,
    private val customerRepository: CustomerRepository,
    private val syncExperimentProfileUseCase: SyncExperimentProfileUseCase,
    private val userSessionState: UserSessionState,
    private val wasOnboardingSkippedFlag: WasOnboardingSkippedFlag,
    val planRepository: PlanRepository,
    private val statsig: FeatureFlagProvider,
) : UseCase<Unit, LaunchSetupResult> {

    override fun get(params: Unit): Single<LaunchSetupResult> {
        // Read once when get is called; the same value goes into the result even if the session
        // changes while the chain runs.
        val isAuthenticated = userSessionState.isAuthenticated()

        // Experiment profile is only synced for authenticated users
        val syncExperimentState: Completable = if (isAuthenticated) {
            // Both sources are awaited, but only the customer is passed on to the sync.
            Single.zip(
                getCurrentSubscriptionUseCase.get(Unit),
                customerRepository.getCustomer().firstOrError(),
            ) { subscription, customer -> Pair(subscription, customer) }
                .flatMapCompletable { (_, customer) -> syncExperimentProfileUseCase.execute(customer) }
        } else {
            Completable.complete()
        }

        // Sequential operations: each starts after the previous one completes
        return syncExperimentState
            .andThen(Completable.defer { updateConfigurationsUseCase.get(UpdateConfigurationsUseCase.Params(true)).ignoreElement() })
            .andThen(Completable.defer { updateTrackingAndCrmUseCase.execute(Unit) })
            .andThen(Completable.defer {
                // The flag is read when this step starts, not when get is called, because of the
                // surrounding defer.
                if (statsig.isEnabled("xsell_33_cross_selling")) {
                    // Bridges the suspending refresh into a Completable.
                    rxCompletable { planRepository.refreshPlans() }
                } else {
                    Completable.complete()
                }
            })
            // Final results in Single
            .andThen(
                Single.defer {
                    // Takes only the first value of the onboarding flag stream, so the result
                    // reflects its state at this moment.
                    Single.zip(
                        wasOnboardingSkippedFlag.observe().firstOrError(),
                        forceUpdateUseCase.get(Unit),
                    ) { wasOnboardingSkipped, forceUpdate ->
                        LaunchSetupResult(wasOnboardingSkipped, forceUpdate, isAuthenticated)
                    }
                },
            )
    }

    private companion object
}
