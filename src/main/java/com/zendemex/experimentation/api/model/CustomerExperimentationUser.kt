package com.zendemex.experimentation.api.model

/**
 * A signed-in customer; their groups are sticky across devices.
 */
data class CustomerExperimentationUser(
    override val id: String,
    val publicId: String? = null,
    override val attributes: Map<String, Any> = emptyMap(),
) : ExperimentationUser
