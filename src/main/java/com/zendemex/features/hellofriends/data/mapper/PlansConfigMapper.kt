package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.PlansConfigRaw
import com.zendemex.features.hellofriends.domain.model.PlansConfig
import javax.inject.Inject

class PlansConfigMapper @Inject constructor() {

    /**
     * The method is internal, so only this module can call the mapping.
     */
    internal fun toDomain(raw: PlansConfigRaw): PlansConfig = raw.toDomain()
}
