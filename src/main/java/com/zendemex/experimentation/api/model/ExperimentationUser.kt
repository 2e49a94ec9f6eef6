package com.zendemex.experimentation.api.model

/**
 * Who an experiment decision is made for.
 */
sealed interface ExperimentationUser {
    val id: String
    val attributes: Map<String, Any>
}
