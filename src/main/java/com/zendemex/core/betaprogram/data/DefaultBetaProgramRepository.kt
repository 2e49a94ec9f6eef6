/*
 * Reads and changes the customer's beta programme standing through the profile API. A change first
 * reads the current record and sends it back with only the membership flag replaced, so the full
 * flag is kept as the server gave it.
 */
package com.zendemex.core.betaprogram.data

import com.zendemex.core.betaprogram.data.model.BetaProgramRaw
import com.zendemex.core.betaprogram.domain.BetaProgramRepository
import com.zendemex.core.betaprogram.domain.BetaProgramStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

internal class DefaultBetaProgramRepository @Inject constructor(
    private val api: BetaProgramApi,
) : BetaProgramRepository {

    override fun getStatus(): Single<BetaProgramStatus> =
        api.getBetaExperienceStatus().map { BetaProgramStatus(isBetaUser = it.isBetaUser, isProgramFull = it.isProgramFull) }

    /**
     * Makes two calls in order: if the read fails, no update is sent and the Completable fails.
     */
    override fun updateStatus(isBetaUser: Boolean): Completable =
        api.getBetaExperienceStatus().flatMapCompletable { api.updateBetaExperienceStatus(it.copy(isBetaUser = isBetaUser)) }
}
