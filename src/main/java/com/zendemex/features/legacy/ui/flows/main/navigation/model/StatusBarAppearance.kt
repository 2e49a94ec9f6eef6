package com.zendemex.features.legacy.ui.flows.main.navigation.model

/**
 * The look of the status bar's icons: LIGHT is the light status bar appearance (dark icons, for a
 * light background), DARK the opposite.
 */
enum class StatusBarAppearance {
    LIGHT,
    DARK,
}
