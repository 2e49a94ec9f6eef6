package com.zendemex.core.account.settings.appsettings.ui.appsetings

import androidx.lifecycle.ViewModel
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether data tracking consent is managed through Usercentrics (its banner) rather than the app's
 * own data tracking screen, as the app configuration says.
 */
@HiltViewModel
class AppSettingsViewModel @Inject constructor(
    configurationRepository: ConfigurationRepository,
    universalToggle: UniversalToggle,
) : ViewModel() {

    private val _useCentricsEnabledState = MutableStateFlow(
        universalToggle.isFeatureEnabled(configurationRepository.configuration.features.usercentrics),
    )
    val useCentricsEnabledState: StateFlow<Boolean> = _useCentricsEnabledState.asStateFlow()
}
