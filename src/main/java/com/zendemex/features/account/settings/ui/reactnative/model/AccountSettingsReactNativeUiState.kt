package com.zendemex.features.account.settings.ui.reactnative.model

import android.os.Bundle
import com.zendemex.react.api.ReactModules

/**
 * The React Native profile (ProfileStack) and the start properties it is shown with.
 */
data class AccountSettingsReactNativeUiState(
    val initialProps: Bundle? = null,
) {
    val initialModule: ReactModules
        get() = ReactModules.PROFILE

    val initialProperties: Bundle?
        get() = initialProps
}
