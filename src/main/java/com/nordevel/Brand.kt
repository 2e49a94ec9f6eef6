package com.nordevel

/**
 * Brands the React Native side can be styled for; title is the brand name the app's build uses
 * (case ignored when looking one up).
 */
enum class Brand(val title: String) {
    ChefsPlate("chefsplate"),
    EveryPlate("everyplate"),
    Factor("factor"),
    FactorForm("factorform"),
    GoodChop("goodchop"),
    GreenChef("greenchef"),
    ThePetsTable("petstable"),
    YouFoodz("youfoodz"),
    ZendeMex("zendemex");

    companion object {
        /**
         * The brand with this title, or null for a name that is not a brand.
         */
        fun fromTitle(title: String): Brand? = entries.firstOrNull { it.title.equals(title, ignoreCase = true) }
    }
}
