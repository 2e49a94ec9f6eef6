package com.zendemex.core.customercomplaints.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The issue categories a customer picks from: for a whole meal and for one of its ingredients. */
@Serializable
data class ComplaintCategories(
    @SerialName("recipe") val recipeCategories: List<ComplaintCategory> = emptyList(),
    @SerialName("ingredient") val ingredientCategories: List<ComplaintCategory> = emptyList(),
)

/** An issue category; its [children] refine it (up to three levels). */
@Serializable
data class ComplaintCategory(
    val name: String,
    val children: List<ComplaintCategory> = emptyList(),
)
