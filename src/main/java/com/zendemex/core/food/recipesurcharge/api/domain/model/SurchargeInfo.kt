/*
 * Defines a closed set of surcharge inputs, so an exhaustive when over SurchargeInfo can handle
 * each case. Every case exposes country, course charge, people count and add-ons through the base
 * properties.
 */
package com.zendemex.core.food.recipesurcharge.api.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.CourseCharge
import com.zendemex.domain.menu.model.ModularAddon

sealed class SurchargeInfo(
    open val country: Country,
    open val courseCharge: CourseCharge,
    open val numberOfPeople: Int,
    open val modularAddons: List<ModularAddon>?,
) {

    data class Course(
        override val country: Country,
        override val courseCharge: CourseCharge,
        override val numberOfPeople: Int,
        val quantity: Int,
        override val modularAddons: List<ModularAddon>?
    ) : SurchargeInfo(country, courseCharge, numberOfPeople, modularAddons)

    /**
     * Only country and courseCharge are overridden, so reading through the base gives its own
     * courseCharge, numberOfPeople 0 and modularAddons null.
     */
    data class CourseVariation(
        override val country: Country,
        override val courseCharge: CourseCharge,
    ) : SurchargeInfo(country, CourseCharge.NoCharge, 0, null)

    /**
     * Carries one add-on in modularAddon, while the base courseCharge reads NoCharge and
     * modularAddons reads null.
     */
    data class Pairing(
        val modularAddon: ModularAddon,
        override val country: Country,
        override val numberOfPeople: Int,
    ) : SurchargeInfo(country, CourseCharge.NoCharge, numberOfPeople, null)

    data class BrowseTileCourse(
        override val country: Country,
        override val courseCharge: CourseCharge,
        override val numberOfPeople: Int,
        override val modularAddons: List<ModularAddon>?
    ) : SurchargeInfo(country, courseCharge, numberOfPeople, modularAddons)
}
