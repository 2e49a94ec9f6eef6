/*
 * Wraps a single benefits-update result in a serializable object under the key result.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable data class BenefitsUpdatedResult (
    val result: BenefitsUpdatedResultResult
)
