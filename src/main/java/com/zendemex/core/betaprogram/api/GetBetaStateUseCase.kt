package com.zendemex.core.betaprogram.api

import com.zendemex.core.betaprogram.api.model.BetaProgramState
import io.reactivex.rxjava3.core.Observable

/**
 * Whether the signed-in customer takes part in the beta programme.
 */
interface GetBetaStateUseCase {
    fun observe(): Observable<BetaProgramState>
}
