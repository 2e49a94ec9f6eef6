package com.zendemex.features.benefitdrawer.drawer.ui.middleware

import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable

/**
 * Sends each drawer command to the middleware that carries it out. The drawer's analytics events
 * (BenefitDrawerAnalyticsMiddleware and its tracking use case) are not in this build yet: of them
 * only what the store waits for is kept, a select click being tracked, after which the drawer
 * closes.
 */
internal class BenefitDrawerMiddlewareDelegate(
    private val loadInitialDataMiddleware: BenefitDrawerLoadInitialDataMiddleware,
    private val loadDetailsMiddleware: BenefitDrawerLoadDetailsMiddleware,
    private val swapMiddleware: BenefitDrawerSwapMiddleware,
    private val unskipMiddleware: BenefitDrawerUnskipMiddleware,
) : MiddlewareDelegate<BenefitDrawerCommand, BenefitDrawerEvent.Internal> {

    override fun processCommands(command: BenefitDrawerCommand): Observable<BenefitDrawerEvent.Internal> = when (command) {
        is BenefitDrawerCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
        is BenefitDrawerCommand.LoadBenefitDetails -> loadDetailsMiddleware.execute(command)
        is BenefitDrawerCommand.HandleBenefitSwapClick -> swapMiddleware.execute(command)
        is BenefitDrawerCommand.UnskipWeek -> unskipMiddleware.execute(command)
        is BenefitDrawerCommand.Analytics.TrackBenefitSelectClick ->
            Observable.just(BenefitDrawerEvent.Internal.SelectButtonEventTracked)
        is BenefitDrawerCommand.Analytics -> Observable.empty()
    }
}
