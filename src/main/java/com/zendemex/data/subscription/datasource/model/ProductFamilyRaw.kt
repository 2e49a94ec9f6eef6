/*
 * A product family's handle and tags, annotated for both kotlinx.serialization and Gson.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike handle, tags stays null when it is absent.
 */
@Serializable
data class ProductFamilyRaw(
    @SerialName("handle") @SerializedName("handle")
    val handle: String = "",
    @SerialName("tags") @SerializedName("tags")
    val tags: List<String>? = null,
)
