package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentStatus
import javax.inject.Inject

/** An enrollment state as the backend names it; anything but IN_PROGRESS has ended. */
class EnrollmentStatusMapper @Inject constructor() {
    fun apply(status: String): EnrollmentStatus =
        if (status.equals(EnrollmentStatus.IN_PROGRESS.name, ignoreCase = true)) EnrollmentStatus.IN_PROGRESS else EnrollmentStatus.COMPLETED
}
