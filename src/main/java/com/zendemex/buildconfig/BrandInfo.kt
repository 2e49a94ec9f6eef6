package com.zendemex.buildconfig

/**
 * The brands the app is built for and the kind of product each sells: meal kits to cook, or
 * ready-to-eat (RTE) meals.
 */
enum class BrandInfo(val brandName: String, val type: Type) {
    ZENDEMEX("zendemex", Type.MEAL_KIT),
    CHEFSPLATE("chefsplate", Type.MEAL_KIT),
    PETSTABLE("petstable", Type.MEAL_KIT),
    EVERYPLATE("everyplate", Type.MEAL_KIT),
    GREENCHEF("greenchef", Type.MEAL_KIT),
    GOODCHOP("goodchop", Type.MEAL_KIT),
    YOUFOODZ("youfoodz", Type.RTE),
    FACTOR("factor", Type.RTE);

    enum class Type { MEAL_KIT, RTE }

    fun isRTE(): Boolean = type == Type.RTE

    companion object {
        private const val VARIANT_SEPARATOR = '_'

        /**
         * The brand name without a build variant suffix: "factor_beta" gives "factor".
         */
        fun getBrandWithoutVariant(brand: String): String =
            brand.substringBefore(VARIANT_SEPARATOR).lowercase()

        /**
         * Looks the brand up by name, ignoring case and any variant suffix; an unknown name gives
         * [ZENDEMEX], the brand every unlisted name falls back to in the build configuration.
         */
        fun fromName(brand: String): BrandInfo {
            val name = getBrandWithoutVariant(brand)
            return entries.firstOrNull { it.brandName == name } ?: ZENDEMEX
        }
    }
}
