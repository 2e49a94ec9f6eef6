/*
 * Models a challenge's details as either an empty placeholder or a full record holding its dates,
 * an optional completion date and its steps.
 */
package com.zendemex.core.challenge.domain.model

import org.threeten.bp.ZonedDateTime

sealed class HelloFriendsChallengeDetails {
    data object EmptyDetails : HelloFriendsChallengeDetails()
    data class ChallengeDetailsInfo(
        val handle: String,
        val id: String,
        private val startDate: ZonedDateTime,
        val endDate: ZonedDateTime,
        val completionDate: ZonedDateTime?,
        val steps: List<HelloFriendsChallengeStep>
    ) : HelloFriendsChallengeDetails()
}
