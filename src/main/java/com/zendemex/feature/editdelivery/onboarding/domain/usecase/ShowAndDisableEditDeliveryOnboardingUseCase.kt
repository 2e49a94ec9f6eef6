/*
 * Decides whether the edit-delivery onboarding should be shown and, when it is, records the
 * onboarding task as completed. A forced request skips both the check and the recording. Otherwise
 * each value from ShowEditDeliveryOnboardingUseCase passes through, with a completion write placed
 * before every true.
 */
package com.zendemex.feature.editdelivery.onboarding.domain.usecase

import javax.inject.Inject
import com.zendemex.domain.customeronboarding.CustomerOnboardingRepository
import com.zendemex.domain.customeronboarding.model.CompletedTask
import com.zendemex.domain.delivery.edit.ShowEditDeliveryOnboardingUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class ShowAndDisableEditDeliveryOnboardingUseCase @Inject constructor(
    private val customerOnboardingRepository: CustomerOnboardingRepository,
    private val showEditDeliveryOnboardingUseCase: ShowEditDeliveryOnboardingUseCase
) : ObservableUseCase<ShowAndDisableEditDeliveryOnboardingUseCase.Params, Boolean> {

    override fun observe(params: Params): Observable<Boolean> = if (params.forceShowOnboardingDialog) {
            Observable.just(true)
        } else {
            showEditDeliveryOnboardingUseCase.observe(Unit)
                .flatMap { showOnboarding ->
                    if (showOnboarding) {
                        // The write runs to the end before true is re-emitted, so subscribers see
                        // true only after it has finished or failed.
                        updateCompletedTask().andThen(Observable.just(showOnboarding))
                    } else {
                        Observable.just(showOnboarding)
                    }
                }
        }

    /**
     * The repository's result is dropped and any error is swallowed, so a failed write never
     * blocks the true that follows.
     */
    private fun updateCompletedTask(): Completable = customerOnboardingRepository.updateCompletedTask(
            completedTask = CompletedTask(task = NEW_MANAGE_WEEK_QUIZ_ONBOARDING)
        ).ignoreElement()
            .onErrorComplete()

    class Params(val forceShowOnboardingDialog: Boolean)

    companion object {
        private const val NEW_MANAGE_WEEK_QUIZ_ONBOARDING = "manage-week-onboarding"
    }
}
