/*
 * Holds the resize sheet's texts, the two size selectors and the current price; the screen state
 * keeps one copy, with EMPTY in place before the initial data arrives.
 */
package com.zendemex.feature.editdelivery.resize.ui.model

/**
 * The resize sheet: the people and meals choices (options as numbers in text) and the price of the
 * chosen box.
 */
data class ResizeDeliveryUiModel(
    val title: String,
    val description: String,
    val peopleSizeSelector: SizeSelector,
    val mealsSizeSelector: SizeSelector,
    val price: Price,
    val cancelButtonText: String,
    val confirmButtonText: String,
) {
    /**
     * The option text is parsed as a number, and text that isn't one gives 0: "2" yields 2, while
     * the empty selection of EMPTY yields 0.
     */
    val selectedNumberOfPeople: Int get() = peopleSizeSelector.selectedOption.toIntOrNull() ?: 0
    val selectedNumberOfMeals: Int get() = mealsSizeSelector.selectedOption.toIntOrNull() ?: 0

    /**
     * The options and the selected one are kept as text; nothing here checks that the selected one
     * is among the options.
     */
    data class SizeSelector(
        val title: String,
        val options: List<String>,
        val selectedOption: String,
    )

    /** The price line: [priceText] holds [totalPrice] (and, discounted, [Discounted.discountedPrice]). */
    sealed interface Price {
        val priceText: String
        val totalPrice: String

        /**
         * A price with no reduction; Discounted adds the reduced amount next to the total.
         */
        data class Normal(override val priceText: String, override val totalPrice: String) : Price

        data class Discounted(
            override val priceText: String,
            override val totalPrice: String,
            val discountedPrice: String,
        ) : Price
    }

    companion object {
        val EMPTY = ResizeDeliveryUiModel(
            title = "",
            description = "",
            peopleSizeSelector = SizeSelector("", emptyList(), ""),
            mealsSizeSelector = SizeSelector("", emptyList(), ""),
            price = Price.Normal("", ""),
            cancelButtonText = "",
            confirmButtonText = "",
        )
    }
}
