/*
 * Turns the repository's one-off beta status into the BetaUser or RegularUser state used by
 * features outside this module. The programme-full flag is dropped.
 */
package com.zendemex.core.betaprogram.domain.usecase

import com.zendemex.core.betaprogram.api.GetBetaStateUseCase
import com.zendemex.core.betaprogram.api.model.BetaProgramState
import com.zendemex.core.betaprogram.domain.BetaProgramRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether the signed-in customer takes part in the beta programme, from the programme's status.
 */
class DefaultGetBetaStateUseCase @Inject constructor(
    private val betaProgramRepository: BetaProgramRepository,
) : GetBetaStateUseCase {

    /**
     * Wraps a Single, so it emits one state and completes. A failed status request reaches the
     * subscriber as an error.
     */
    override fun observe(): Observable<BetaProgramState> =
        betaProgramRepository.getStatus()
            .map { status -> if (status.isBetaUser) BetaProgramState.BetaUser else BetaProgramState.RegularUser }
            .toObservable()
}
