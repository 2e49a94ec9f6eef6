package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.RewardRaw
import com.zendemex.features.hellofriends.domain.model.Reward

class RewardMapper {

    fun toDomain(raw: RewardRaw): Reward {
        // The raw firstName and lastName become the referee name fields. All other fields keep
        // their names.
        return Reward(
            uuid = raw.uuid,
            status = raw.status,
            value = raw.value,
            refereeEmail = raw.refereeEmail,
            refereeFirstName = raw.firstName,
            refereeLastName = raw.lastName,
        )
    }
}
