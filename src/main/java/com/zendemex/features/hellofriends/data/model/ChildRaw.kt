package com.zendemex.features.hellofriends.data.model

import com.zendemex.features.hellofriends.domain.model.Child
import kotlinx.serialization.Serializable

@Serializable
data class ChildRaw(
    val price: Float,
    val specs: SpecsRaw,
) {
    fun toDomain() = Child(
        price = price,
        specs = specs.toDomain(),
    )
}
