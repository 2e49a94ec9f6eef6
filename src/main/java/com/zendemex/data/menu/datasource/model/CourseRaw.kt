package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

/**
 * A meal of the menu. [selectionLimit] caps its quantity (0 = no limit); [variations] link the
 * course to its variation recipes (courses of their own); [pairings] are add-ons chosen with it.
 */
@Serializable
data class CourseRaw(
    val index: Int,
    val recipe: MenuRecipeRaw,
    val quantity: Int = 0,
    val selectionLimit: Int = 0,
    val soldOut: Boolean = false,
    val charge: ChargeRaw? = null,
    val variations: VariationsRaw? = null,
    val pairings: PairingsRaw? = null
) {
    /** Premium price in cents per serving. */
    @Serializable
    data class ChargeRaw(
        val amount: Int,
        val baseAmount: Int = amount,
        val reason: String? = null
    )

    @Serializable
    data class VariationsRaw(
        val defaultIndex: Int,
        val headline: String = "",
        val options: List<VariationRaw>
    )

    @Serializable
    data class VariationRaw(
        val index: Int,
        val recipeId: String,
        val name: String = "",
        val soldOut: Boolean = false
    )

    @Serializable
    data class PairingsRaw(
        val headline: String = "",
        val addons: List<PairingRaw> = emptyList()
    )

    @Serializable
    data class PairingRaw(
        val selected: Boolean = false,
        val addon: AddonRaw
    )
}
