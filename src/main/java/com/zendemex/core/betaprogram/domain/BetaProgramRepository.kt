package com.zendemex.core.betaprogram.domain

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface BetaProgramRepository {
    fun getStatus(): Single<BetaProgramStatus>

    /** Joins ([isBetaUser]) or leaves the beta programme. */
    fun updateStatus(isBetaUser: Boolean): Completable
}
