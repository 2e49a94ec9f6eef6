/*
 * Lets Hilt inject StatsigRemoteConfigService wherever the app asks for RemoteConfigService,
 * within the app-wide singleton component.
 */
package com.zendemex.remoteconfig.di

import com.zendemex.remoteconfig.StatsigRemoteConfigService
import com.zendemex.remoteconfig.api.RemoteConfigService
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RemoteConfigModule {
    /**
     * Dagger must be able to construct the service itself for this binding.
     */
    @Binds
    abstract fun bindRemoteConfigService(service: StatsigRemoteConfigService): RemoteConfigService
}
