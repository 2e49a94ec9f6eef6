/*
 * Fills the disclaimer dialog data from its params. Fixed keys give the title and both button
 * texts, the quantity is passed as the message's format argument, and the week id is split into
 * its id and its subscriptionId.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import kotlin.jvm.JvmSuppressWildcards
import javax.inject.Inject

@JvmSuppressWildcards
internal class MenuViewInterfaceDisclaimerInfoMapper @Inject constructor(
    private val stringProvider: StringProvider,
) : MenuViewInterfaceMapper<MenuViewInterfaceDisclaimerInfoParams, MenuViewInterfaceDisclaimerInfo> {
    override fun apply(input: MenuViewInterfaceDisclaimerInfoParams): MenuViewInterfaceDisclaimerInfo =
        MenuViewInterfaceDisclaimerInfo(
            title = stringProvider.getString(
                "myMenu.menuviewinterface.disclaimer.dialog.title",
            ),
            message = stringProvider.getString(
                "myMenu.menuviewinterface.disclaimer.dialog.message",
                input.quantity,
            ),
            preference = getMenuPreferenceName(preset = input.preference),
            primary = stringProvider.getString("myMenu.menuviewinterface.disclaimer.dialog.primary"),
            secondary = stringProvider.getString("myMenu.menuviewinterface.disclaimer.dialog.secondary"),
            weekId = input.weekId.id,
            subscriptionId = input.weekId.subscriptionId,
        )

    /**
     * The preset value is appended to a fixed key prefix, so preset X looks up
     * subscription-settings.preset.name.X. Each preset therefore needs its own string under that
     * prefix.
     */
    private fun getMenuPreferenceName(preset: String): String = stringProvider.getString("subscription-settings.preset.name.$preset")
}
