/*
 * Turns a raw challenge from the backend into domain details, parsing its ISO-8601 dates with
 * their offsets.
 */
package com.zendemex.core.challenge.data.mapper

import com.zendemex.core.challenge.data.model.HelloFriendsChallengeDetailsContentRaw
import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeDetails
import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeStep
import org.threeten.bp.ZonedDateTime

/**
 * An unparsable date throws, which the repository turns into empty details.
 */
class ChallengeDetailsMapper {

    /**
     * ZonedDateTime.parse throws DateTimeParseException on a malformed date; a missing completion
     * date stays null, and the steps keep their order.
     */
    fun toDomain(raw: HelloFriendsChallengeDetailsContentRaw): HelloFriendsChallengeDetails =
        HelloFriendsChallengeDetails.ChallengeDetailsInfo(
            handle = raw.handle,
            id = raw.id,
            startDate = ZonedDateTime.parse(raw.startDate),
            endDate = ZonedDateTime.parse(raw.endDate),
            completionDate = raw.completionDate?.let(ZonedDateTime::parse),
            steps = raw.steps.map { HelloFriendsChallengeStep(it.completedActions, it.totalActions) },
        )
}
