package com.zendemex.features.betaprogram.ui.middleware

import com.zendemex.core.betaprogram.domain.BetaProgramRepository
import com.zendemex.features.betaprogram.ui.mapper.BetaProgramScreenUiModelMapper
import com.zendemex.features.betaprogram.ui.model.BetaProgramCommand
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * Loads the customer's beta programme status, changes it on the backend, and tracks. After a change
 * the status is read again, so the screen shows what the backend holds (a refused change springs
 * the switch back).
 */
class BetaProgramMiddlewareDelegate(
    private val repository: BetaProgramRepository,
    private val mapper: BetaProgramScreenUiModelMapper,
    private val analyticsMiddleware: AnalyticsMiddleware,
) : MiddlewareDelegate<BetaProgramCommand, BetaProgramEvent.Internal> {

    override fun processCommands(command: BetaProgramCommand): Observable<BetaProgramEvent.Internal> = when (command) {
        BetaProgramCommand.LoadInitialData -> load()
        is BetaProgramCommand.UpdateBetaProgramStatus -> repository.updateStatus(command.isBetaUser)
            .doOnError(Timber::e)
            .onErrorComplete()
            .andThen(load())
        is BetaProgramCommand.SendTrackingEvent -> analyticsMiddleware.execute(command)
    }

    private fun load(): Observable<BetaProgramEvent.Internal> =
        repository.getStatus()
            .map<BetaProgramEvent.Internal> { BetaProgramEvent.Internal.OnDataLoaded(mapper.apply(it)) }
            .onErrorReturn {
                Timber.e(it)
                BetaProgramEvent.Internal.NoOp
            }
            .toObservable()
}
