/*
 * Serializable pairing of a promise id with a unit status and optional box.
 */
package com.zendemex.domain.customerwallet.model

import kotlinx.serialization.Serializable

@Serializable
data class Alternative(
    val promiseId: String,
    private val box: Int? = null,
    val status: UnitStatus
)
