/*
 * Binds the feature flag interfaces for the whole app: the dev override repository and the Statsig
 * attribute provider through Binds, and the remote configuration provider through a Provides in
 * the companion, since it is constructed with explicit arguments.
 */
package com.zendemex.featureflag.di

import com.zendemex.data.configuration.datasource.MemoryConfigurationDataSource
import com.zendemex.featureflag.RCSFeatureFlagProvider
import com.zendemex.featureflag.StatsigFeatureFlagWithAttributesProvider
import com.zendemex.featureflagapi.FeatureFlagWithAttributesProvider
import com.zendemex.featureflag.repository.DefaultDevFeatureFlagRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.featureflagapi.repository.DevFeatureFlagRepository
import com.zendemex.version.VersionChecker
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FeatureFlagModule {

    /**
     * The implementation is annotated Singleton, so every DevFeatureFlagRepository injection
     * shares one instance and one preferences file.
     */
    @Binds
    abstract fun bindDevFeatureFlagRepository(repository: DefaultDevFeatureFlagRepository): DevFeatureFlagRepository

    /**
     * Binds only aliases the type; the Statsig provider is unscoped, so each injection gets a new
     * instance around the injected wrapper.
     */
    @Binds
    abstract fun bindFeatureFlagWithAttributesProvider(
        provider: StatsigFeatureFlagWithAttributesProvider,
    ): FeatureFlagWithAttributesProvider

    companion object {
        /**
         * Unscoped on purpose: the provider parses the configuration on first use, so each injection
         * reads the configuration as it is at that time (after the app config has loaded).
         */
        @Provides
        fun provideFeatureFlagProvider(
            memorySource: MemoryConfigurationDataSource,
            versionChecker: VersionChecker,
            devFeatureFlagRepository: DevFeatureFlagRepository,
        ): FeatureFlagProvider = RCSFeatureFlagProvider(memorySource, versionChecker, devFeatureFlagRepository)
    }
}
