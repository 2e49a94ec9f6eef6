/*
 * Turns the in-memory program cache into the domain's availability. An available program goes
 * through ProgramRawMapper, and an unavailable reason is carried over one to one.
 */
package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.data.model.ProgramRawCache
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import javax.inject.Inject

class ProgramCacheMapper @Inject constructor(
    private val programRawMapper: ProgramRawMapper,
) {

    /**
     * Neither when has an else branch, one over the sealed cache and one over the reason enum, so
     * a new cache subtype or reason fails to compile until it is mapped here.
     */
    internal fun apply(cache: ProgramRawCache): ProgramAvailability = when (cache) {
        is ProgramRawCache.Available -> ProgramAvailability.Available(programRawMapper.apply(cache.program))
        is ProgramRawCache.Unavailable -> ProgramAvailability.Unavailable(
            when (cache.reason) {
                ProgramRawCache.ReasonRaw.NO_PROGRAM_FOUND -> ProgramAvailability.Unavailable.Reason.NO_PROGRAM_FOUND
                ProgramRawCache.ReasonRaw.ENROLLMENTS_CLOSED -> ProgramAvailability.Unavailable.Reason.ENROLLMENTS_CLOSED
            }
        )
    }
}
