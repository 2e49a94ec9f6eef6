package com.zendemex.core.loyaltyprogram.domain.model

/**
 * A step of an enrollment, unlocked once the progress reaches [atProgress]: a numbered level
 * ([Normal]) or a single extra reward ([OneOff]).
 */
sealed interface EnrollmentMilestone {
    val atProgress: Int

    data class Normal(val number: Int, override val atProgress: Int) : EnrollmentMilestone
    data class OneOff(override val atProgress: Int) : EnrollmentMilestone
}
