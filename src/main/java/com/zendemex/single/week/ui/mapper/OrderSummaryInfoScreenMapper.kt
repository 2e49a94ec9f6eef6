/*
 * Assembles the route for the order summary info dialog. The week and subscription ids pass
 * through unchanged, while the title, body, preset name and both button labels are resolved from
 * the string provider.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.OrderSummaryInfoRoute
import javax.inject.Inject

class OrderSummaryInfoScreenMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun map(
        weekId: String,
        subscriptionId: String,
        preference: String,
        coursesQuantity: Int
    ): OrderSummaryInfoRoute {
        val title = stringProvider.getString(DIALOG_TITLE_KEY)
        // coursesQuantity is handed to the string provider as a format argument for the message
        // text.
        val body = stringProvider.getString(DIALOG_MESSAGE_KEY, coursesQuantity)
        // The key is the prefix with preference appended, e.g. preference "veggie" looks up
        // "subscription-settings.preset.name.veggie".
        val presetName = stringProvider.getString(PRESET_NAME_KEY.plus(preference))
        val primary = stringProvider.getString(DIALOG_PRIMARY_KEY)
        val secondary = stringProvider.getString(DIALOG_SECONDARY_KEY)
        // Arguments are positional, so this order must match OrderSummaryInfoRoute's constructor.
        return OrderSummaryInfoRoute(weekId, subscriptionId, title, body, presetName, primary, secondary)
    }

    private companion object {
        private const val DIALOG_TITLE_KEY = "myMenu.menuviewinterface.disclaimer.dialog.title"
        private const val DIALOG_MESSAGE_KEY = "myMenu.menuviewinterface.disclaimer.dialog.message"
        private const val PRESET_NAME_KEY = "subscription-settings.preset.name."
        private const val DIALOG_PRIMARY_KEY = "myMenu.menuviewinterface.disclaimer.dialog.primary"
        private const val DIALOG_SECONDARY_KEY = "myMenu.menuviewinterface.disclaimer.dialog.secondary"
    }
}
