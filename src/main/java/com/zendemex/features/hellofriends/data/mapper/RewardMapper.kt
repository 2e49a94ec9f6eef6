/*
 * Turns one raw reward into a domain Reward by copying its uuid, status, value, referee email and
 * names unchanged.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.RewardRaw
import com.zendemex.features.hellofriends.domain.model.Reward
import javax.inject.Inject

class RewardMapper @Inject constructor() {

    /**
     * ReferralsOverviewMapper calls this only for rewards already filtered to the unissued status.
     */
    fun toDomain(raw: RewardRaw): Reward {
        return Reward(
            uuid = raw.uuid,
            status = raw.status,
            value = raw.value,
            refereeEmail = raw.refereeEmail,
            firstName = raw.firstName,
            lastName = raw.lastName,
        )
    }
}
