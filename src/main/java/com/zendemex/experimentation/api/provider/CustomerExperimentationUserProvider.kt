package com.zendemex.experimentation.api.provider

import com.zendemex.experimentation.api.model.ExperimentationUser

/**
 * The signed-in customer as an experimentation user.
 */
interface CustomerExperimentationUserProvider {
    /**
     * @throws IllegalStateException when no customer is signed in.
     */
    fun user(attributes: Map<String, Any> = emptyMap()): ExperimentationUser
}
