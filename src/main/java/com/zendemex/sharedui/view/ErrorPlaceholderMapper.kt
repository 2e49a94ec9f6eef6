/*
 * Builds the error placeholder model for a kind of failure. apply picks an icon and a key segment
 * for each type, and model reads the title, error and call-to-action texts under that segment.
 */
package com.zendemex.sharedui.view

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Picks the placeholder for an [ErrorPlaceholderType]: each type has its own illustration and
 * translated texts.
 */
class ErrorPlaceholderMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {
    fun apply(type: ErrorPlaceholderType): ErrorPlaceholderUiModel = when (type) {
        ErrorPlaceholderType.BACKEND -> model(ErrorPlaceholderUiModel.Icon.EGG, "server")
        ErrorPlaceholderType.INTERNET -> model(ErrorPlaceholderUiModel.Icon.KNIFE, "internet")
        ErrorPlaceholderType.OTHER -> model(ErrorPlaceholderUiModel.Icon.DOME, "other")
    }

    /**
     * Keys follow the pattern errorPlaceholder.<kind>.<part>, so INTERNET reads
     * errorPlaceholder.internet.title, .error and .cta. The subtitle is taken from the .error key.
     */
    private fun model(icon: ErrorPlaceholderUiModel.Icon, kind: String) = ErrorPlaceholderUiModel(
        icon = icon,
        title = stringProvider.getString("errorPlaceholder.$kind.title"),
        subtitle = stringProvider.getString("errorPlaceholder.$kind.error"),
        ctaText = stringProvider.getString("errorPlaceholder.$kind.cta"),
    )
}
