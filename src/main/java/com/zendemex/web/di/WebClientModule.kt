package com.zendemex.web.di

import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.implementation.DefaultWebClientFactory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the factory the screens set their web views up with.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class WebClientModule {
    @Binds
    abstract fun bindWebClientFactory(impl: DefaultWebClientFactory): WebClientFactory
}
