package com.zendemex.features.legacy.features.ultimateunpause.success.ui.models

/** After the thanks: open the unpaused week's menu, or just close. */
sealed class UltimateUnpauseSuccessEffect {
    data class OpenMenuForWeek(val weekId: String, val subscriptionId: String) : UltimateUnpauseSuccessEffect()
    object CloseDialog : UltimateUnpauseSuccessEffect()
}
