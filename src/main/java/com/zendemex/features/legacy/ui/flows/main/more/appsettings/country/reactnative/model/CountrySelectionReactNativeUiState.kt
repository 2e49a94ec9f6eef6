package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.model

import android.os.Bundle
import com.zendemex.react.api.ReactModules

/**
 * The React Native country selection: the module it shows with its initial properties, and whether
 * the screen is to close.
 */
data class CountrySelectionReactNativeUiState(
    val initialModule: ReactModules,
    val initialProperties: Bundle,
    val finishActivity: Boolean = false,
)
