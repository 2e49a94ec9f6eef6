/*
 * Handles a click on the pre-opt-in drawer's call to action by reading the program's availability
 * once, enrolling the customer if the program is available, and emitting one success or failure
 * event. Each call creates its own SupervisorJob-backed scope on the IO dispatcher. After
 * enrollment completes, that scope runs a delayed refresh of the cart's price summary. An
 * unavailable program and any upstream error both become EnrollmentFailure, carrying the error
 * from PreOptInDrawerErrorProvider.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.middleware

import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.EnrollCustomerIntoProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogramoptindrawer.ui.mapper.preoptin.PreOptInDrawerErrorProvider
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerCommand
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerEvent
import com.zendemex.core.loyaltyprogramoptindrawer.ui.provider.LoyaltyProgramCartRefreshDurationProvider
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PreOptInDrawerClickHandlerMiddleware(
    private val getProgramUseCase: GetProgramUseCase,
    private val enrollCustomerIntoProgramUseCase: EnrollCustomerIntoProgramUseCase,
    private val preOptInDrawerErrorProvider: PreOptInDrawerErrorProvider,
    private val refreshDurationProvider: LoyaltyProgramCartRefreshDurationProvider,
    // Present once the cart's price summary is in the app
    private val refresherComponent: Optional<PriceSummaryBenefitsComponent>
) : SimpleMiddleware<OptInDrawerCommand.HandlePreOptInDrawerCtaClick, OptInDrawerEvent.Internal> {

    override fun execute(
        command: OptInDrawerCommand.HandlePreOptInDrawerCtaClick
    ): Observable<OptInDrawerEvent.Internal> {
        // A fresh job per command, so cancelling it affects only this click's refresh coroutine
        // and not other executions.
        val middlewareJob = SupervisorJob()
        val coroutineScope = CoroutineScope(Dispatchers.IO + middlewareJob)

        // take(1) uses only the first availability emission, so a later emission cannot start a
        // second enrollment.
        return getProgramUseCase()
            .take(1)
            .switchMap { availability ->
                when (availability) {
                    is ProgramAvailability.Available -> {
                        // The success event follows via andThen, so it is emitted only after
                        // enrollment completes; an enrollment error skips it and reaches
                        // onErrorResumeNext.
                        enrollCustomerIntoProgramUseCase(availability.program.id)
                            .doOnComplete {
                                // Launched fire-and-forget, so the refresh delay does not hold
                                // back the EnrollmentSuccess event.
                                coroutineScope.launch {
                                    refreshPriceSummary()
                                    // Ends the per-call job once its only coroutine has finished.
                                    middlewareJob.cancel()
                                }
                            }
                            .andThen(
                                Observable.just(
                                    OptInDrawerEvent.Internal.EnrollmentSuccess
                                )
                            )
                    }

                    is ProgramAvailability.Unavailable -> onError()
                }
            }
            .onErrorResumeNext {
                // Any error is swallowed here and replaced by a failure event, and the per-call
                // job is ended.
                middlewareJob.cancel()
                onError()
            }
    }

    private suspend fun refreshPriceSummary() {
        // Scales the provider's value by 1,000 before the delay, so a value of 2 waits 2000 ms.
        delay((refreshDurationProvider.data * DELAY_DURATION).toLong())
        // If no price summary component is present, the wait still happens but nothing is
        // refreshed.
        refresherComponent.orElse(null)?.refreshData()
    }

    private fun onError() =
        Observable.just(
            OptInDrawerEvent.Internal.EnrollmentFailure(
                preOptInDrawerErrorProvider.get()
            )
        )

    private companion object {
        // Converts the refresh duration from seconds to milliseconds
        const val DELAY_DURATION = 1_000
    }
}
