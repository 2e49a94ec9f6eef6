/*
 * Holds the disclaimer sheet's texts and the week it concerns. Because it implements
 * java.io.Serializable, every field has to stay serializable.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.food.menu.api.WeekId
import java.io.Serializable

/**
 * The sheet that explains a week's meals were chosen for the customer from their preference.
 */
data class MenuViewInterfaceDisclaimerInfo(
    val title: String,
    val message: String,
    private val preference: String,
    private val primary: String,
    private val secondary: String,
    private val weekId: String,
    private val subscriptionId: String,
) : Serializable {
    /**
     * The preference and call-to-action texts are stored privately and exposed only through these
     * read-only getters, under other names.
     */
    val preferences: String get() = preference
    val primaryCallToAction: String get() = primary
    val secondaryCallToAction: String get() = secondary

    /**
     * Builds a new WeekId from the private week and subscription ids on each call.
     */
    fun weekId(): WeekId = WeekId(weekId, subscriptionId)

    companion object {
        val empty = MenuViewInterfaceDisclaimerInfo("", "", "", "", "", "", "")
    }
}
