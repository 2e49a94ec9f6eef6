/*
 * Decides whether the language selection entry appears in account settings. Each collection of
 * isActive reads the current configuration, asks the toggle about its language selector feature,
 * emits that single Boolean and completes.
 */
package com.zendemex.core.account.settings.appsettings.ui.languageselection

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The language selection shows where the app configuration switches the language selector on.
 */
class IsLanguageSelectionItemActiveDelegate @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : AccountSettingsIsActiveDelegate {

    /**
     * The flow is cold, so the configuration and toggle are read again on every collection rather
     * than once at injection.
     */
    override fun isActive(): Flow<Boolean> = flow {
        emit(universalToggle.isFeatureEnabled(configurationRepository.configuration.features.languageSelector))
    }
}
