/*
 * Models the result of a program lookup: either the program that was found, or the reason it is
 * unavailable.
 */
package com.zendemex.core.loyaltyprogram.domain.model

internal sealed interface ProgramAvailability {
    data class Available(val program: Program) : ProgramAvailability
    data class Unavailable(val reason: Reason) : ProgramAvailability {
        enum class Reason {
            NO_PROGRAM_FOUND, ENROLLMENTS_CLOSED
        }
    }
}
