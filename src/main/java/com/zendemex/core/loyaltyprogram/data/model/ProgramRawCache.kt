package com.zendemex.core.loyaltyprogram.data.model

/**
 * The program as kept in memory: the program, or why there is none.
 */
sealed interface ProgramRawCache {
    data class Available(val program: ProgramRaw) : ProgramRawCache
    data class Unavailable(val reason: ReasonRaw) : ProgramRawCache

    enum class ReasonRaw {
        NO_PROGRAM_FOUND,
        ENROLLMENTS_CLOSED
    }
}
