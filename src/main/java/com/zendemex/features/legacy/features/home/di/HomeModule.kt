package com.zendemex.features.legacy.features.home.di

import com.zendemex.home.config.api.mapper.BannerDomainMapper
import com.zendemex.home.config.api.mapper.HeaderDomainMapper
import com.zendemex.home.config.domain.mapper.DefaultBannerDomainMapper
import com.zendemex.home.config.domain.mapper.DefaultHeaderDomainMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The native home's bindings of interfaces: the home configuration's banner and header mappers.
 * The view model, its reducers and middlewares are built from their constructors.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object HomeModule {

    @Provides
    fun provideBannerDomainMapper(): BannerDomainMapper = DefaultBannerDomainMapper()

    @Provides
    fun provideHeaderDomainMapper(): HeaderDomainMapper = DefaultHeaderDomainMapper()
}
