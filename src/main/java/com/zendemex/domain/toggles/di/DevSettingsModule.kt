/*
 * Hilt bindings that let DefaultDevSettingsRepository answer for both DevSettingsRepository and
 * DevSettings.
 */
package com.zendemex.domain.toggles.di

import com.zendemex.domain.toggles.DefaultDevSettingsRepository
import com.zendemex.domain.toggles.DevSettings
import com.zendemex.domain.toggles.DevSettingsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DevSettingsModule {
    /**
     * State lives in preferences, so any instances these bindings give agree on values.
     */
    @Binds
    abstract fun bindDevSettingsRepository(impl: DefaultDevSettingsRepository): DevSettingsRepository

    @Binds
    abstract fun bindDevSettings(impl: DefaultDevSettingsRepository): DevSettings
}
