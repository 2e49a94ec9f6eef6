package com.zendemex.androidapp.di.modules

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle

import dagger.Lazy

class UsercentricsModule {

    /**
     * The Lazy defers creating the repository until the lambda first runs. The flag is re-read on
     * each call.
     */
    fun provideIsUsercentricsEnabled(
        configurationRepository: Lazy<ConfigurationRepository>,
        universalToggle: UniversalToggle,
    ): () -> Boolean = {
        universalToggle.isFeatureEnabled(configurationRepository.get().getConfiguration().features.usercentrics)
    }
}
