package com.zendemex.domain.toggles

import io.reactivex.rxjava3.core.Single

/**
 * Reads and changes the [DevSettings].
 */
interface DevSettingsRepository {
    fun readDevSettings(): Single<DevSettings>

    fun setMobileWebViewActionsDebugModeEnabled(enabled: Boolean)
}
