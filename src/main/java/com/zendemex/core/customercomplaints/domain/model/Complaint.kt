package com.zendemex.core.customercomplaints.domain.model

import kotlinx.serialization.Serializable

/** A complaint about the box of [week]: its issues, and once sent, the [compensation] credited for it. */
@Serializable
data class Complaint(
    val week: String,
    val issues: List<Issue>,
    val compensation: String = "",
) {
    /** An issue with a recipe ([ingredientSku] empty: the entire meal) in the category path the customer chose. */
    @Serializable
    data class Issue(
        val recipeId: String,
        val issueType: String,
        val orderItemId: String,
        val ingredientSku: String,
        val categories: List<String>,
    )
}
