package com.zendemex.core.loyaltychallenge.domain.home.mapper

import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentIdentifier
import javax.inject.Inject

/** Which challenge and which enrollment of it an enrollment is. */
class EnrollmentIdentifierMapper @Inject constructor() {

    fun apply(enrollment: Enrollment): EnrollmentIdentifier =
        EnrollmentIdentifier(challengeId = enrollment.challengeId, enrollmentId = enrollment.id)
}
