/*
 * Decides whether the notifications button is shown, and builds its visible text and accessibility
 * label. The Disabled variant hides the button. Every other variant shows it. When the info is
 * WithSystemInfo, both texts come from localized templates filled with the enabled and total
 * channel counts. Otherwise one generic label is used. Both paths produce a (text, accessibility)
 * pair that getSystemInfoBasedUiModel destructures into the model.
 */
package com.zendemex.features.personalinfo.ui.mapper

import com.zendemex.features.personalinfo.domain.model.NotificationChannelsInfo
import com.zendemex.features.personalinfo.ui.model.NotificationChannelsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class NotificationChannelsUiMapper(
    private val stringProvider: StringProvider
) {

    fun apply(notificationChannelsInfo: NotificationChannelsInfo): NotificationChannelsUiModel {
        return when (notificationChannelsInfo) {
            // A hidden button gets empty strings, so no localized text is fetched for it.
            NotificationChannelsInfo.Disabled -> NotificationChannelsUiModel(
                showNotificationsButton = false,
                notificationsButtonText = "",
                notificationsButtonAccessibility = ""
            )

            else -> getSystemInfoBasedUiModel(notificationChannelsInfo)
        }
    }

    private fun getSystemInfoBasedUiModel(notificationChannelsInfo: NotificationChannelsInfo): NotificationChannelsUiModel {
        val (buttonText, buttonAccessibilityText) = getSystemInfoBasedButtonTexts(notificationChannelsInfo)
        return NotificationChannelsUiModel(
            showNotificationsButton = true,
            notificationsButtonText = buttonText,
            notificationsButtonAccessibility = buttonAccessibilityText
        )
    }

    /**
     * Any variant other than Disabled and WithSystemInfo falls through to the generic label.
     */
    private fun getSystemInfoBasedButtonTexts(systemInfo: NotificationChannelsInfo): Pair<String, String> {
        return if (systemInfo is NotificationChannelsInfo.WithSystemInfo) {
            getWithSystemInfoButtonTexts(systemInfo)
        } else {
            getNoSystemInfoButtonTexts()
        }
    }

    private fun getWithSystemInfoButtonTexts(
        systemInfo: NotificationChannelsInfo.WithSystemInfo
    ) = getWithSystemInfoButtonText(
        systemInfo.channelsEnabledCount,
        systemInfo.channelsTotalCount
    ) to getWithSystemInfoButtonAccessibility(
        systemInfo.channelsEnabledCount,
        systemInfo.channelsTotalCount
    )

    /**
     * Fills both placeholders in the template. For example, counts 3 and 5 put "3" at
     * [NOTIFICATIONSENABLED] and "5" at [NOTIFICATIONSTOTAL]. If the template lacks a placeholder,
     * that replace leaves the string unchanged.
     */
    private fun getWithSystemInfoButtonText(enabledCount: Int, totalCount: Int): String =
        stringProvider.getString("accountSettings.appSettings.notificationsEnabled")
            .replace("[NOTIFICATIONSENABLED]", enabledCount.toString())
            .replace("[NOTIFICATIONSTOTAL]", totalCount.toString())

    /**
     * Uses the same placeholder substitution as the visible text, applied to the accessibility
     * template.
     */
    private fun getWithSystemInfoButtonAccessibility(enabledCount: Int, totalCount: Int): String =
        stringProvider.getString("accountSettings.appSettings.notificationsEnabled.accessibility")
            .replace("[NOTIFICATIONSENABLED]", enabledCount.toString())
            .replace("[NOTIFICATIONSTOTAL]", totalCount.toString())

    /**
     * Without counts, one label serves as both the visible text and the accessibility text.
     */
    private fun getNoSystemInfoButtonTexts(): Pair<String, String> {
        val fallbackText = stringProvider.getString("accountSettings.appSettings.notifications")
        return fallbackText to fallbackText
    }
}
