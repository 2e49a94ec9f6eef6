package com.zendemex.experimentation.api.provider

import com.zendemex.experimentation.api.model.ExperimentationUser

/**
 * The device's visitor as an experimentation user, signed in or not.
 */
interface PublicExperimentationUserProvider {
    fun user(attributes: Map<String, Any> = emptyMap()): ExperimentationUser
}
