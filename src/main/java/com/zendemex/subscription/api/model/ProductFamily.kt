package com.zendemex.subscription.api.model

/**
 * A family of boxes (classic meal box, seasonal box, Thermomix box, ...), known by its handle,
 * and the tags the backend puts on it.
 */
data class ProductFamily(
    val handle: String,
    val tags: List<TagType>,
) {
    val isSeasonalBox: Boolean
        get() = handle.contains(SEASONAL, ignoreCase = true)

    val isThermomixBox: Boolean
        get() = handle.contains(THERMOMIX, ignoreCase = true)

    val isTrialBox: Boolean
        get() = handle.contains(TRIAL, ignoreCase = true)

    val isMealBox: Boolean
        get() = !isSeasonalBox && !isThermomixBox && !isTrialBox

    /**
     * Tags of a product family; names match the backend's tag strings case-insensitively.
     */
    enum class TagType {
        PROGRAM,
        PROGRAM_WEIGHTLOSS;

        companion object {
            fun fromTag(tag: String): TagType? = entries.firstOrNull { it.name.equals(tag, ignoreCase = true) }
        }
    }

    companion object {
        private const val SEASONAL = "seasonal"
        private const val THERMOMIX = "thermomix"
        private const val TRIAL = "trial"

        val EMPTY = ProductFamily("", emptyList())
    }
}
