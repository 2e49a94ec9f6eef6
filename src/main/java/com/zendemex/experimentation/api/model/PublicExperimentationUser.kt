package com.zendemex.experimentation.api.model

/**
 * A visitor known only by the device's public id.
 */
data class PublicExperimentationUser(
    override val id: String,
    override val attributes: Map<String, Any> = emptyMap(),
) : ExperimentationUser
