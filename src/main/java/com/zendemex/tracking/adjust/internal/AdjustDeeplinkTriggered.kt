package com.zendemex.tracking.adjust.internal

/**
 * The deep link (without its query) that was opened after install.
 */
data class AdjustDeeplinkTriggered(val uri: String)
