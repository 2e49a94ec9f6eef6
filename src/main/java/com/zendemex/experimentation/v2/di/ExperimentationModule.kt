/*
 * Wires up experimentation with Statsig. The user providers build the user, and
 * GetStickyVariationsUseCase reads that user's sticky variations through the internal repository.
 * StatsigExperimentationProvider then decides with them, and SaveStickyVariationsUseCase writes
 * new ones through the public repository. The repository class is provided once as a singleton and
 * bound to both its interfaces, so reads and writes go through one instance.
 */
package com.zendemex.experimentation.v2.di

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.experimentation.api.provider.PublicExperimentationUserProvider
import com.zendemex.experimentation.api.repository.ExperimentationStickyVariationsRepository
import com.zendemex.experimentation.v2.provider.DefaultCustomerExperimentationUserProvider
import com.zendemex.experimentation.v2.provider.DefaultPublicExperimentationUserProvider
import com.zendemex.experimentation.v2.provider.ExperimentationUserIdResolver
import com.zendemex.experimentation.v2.provider.StatsigExperimentationProvider
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import com.zendemex.experimentation.api.usecase.SaveStickyVariationsUseCase
import com.zendemex.experimentation.v2.datasource.MemoryStickyVariationsDataSource
import com.zendemex.experimentation.v2.datasource.RemoteStickyVariationsDataSource
import com.zendemex.experimentation.v2.datasource.StickyVariationsApi
import com.zendemex.experimentation.v2.repository.DefaultExperimentationStickyVariationsRepository
import com.zendemex.experimentation.v2.repository.ExperimentationStickyVariationsInternalRepository
import com.zendemex.experimentation.v2.usecase.DefaultGetStickyVariationsUseCase
import com.zendemex.experimentation.v2.usecase.DefaultSaveStickyVariationsUseCase
import com.zendemex.experimentation.v2.usecase.GetStickyVariationsUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class ExperimentationModule {

    @Binds
    abstract fun bindStickyVariationsRepository(
        repository: DefaultExperimentationStickyVariationsRepository,
    ): ExperimentationStickyVariationsRepository

    @Binds
    abstract fun bindStickyVariationsInternalRepository(
        repository: DefaultExperimentationStickyVariationsRepository,
    ): ExperimentationStickyVariationsInternalRepository

    /**
     * This binding is unscoped, so each injection gets a new use case. The use case holds nothing
     * but its repository.
     */
    @Binds
    abstract fun bindSaveStickyVariationsUseCase(useCase: DefaultSaveStickyVariationsUseCase): SaveStickyVariationsUseCase

    companion object {
        /**
         * This provider is unscoped, so each injection creates a new Retrofit proxy on the graph's
         * Retrofit instance and its base URL.
         */
        @Provides
        fun provideStickyVariationsApi(retrofit: Retrofit): StickyVariationsApi = retrofit.create(StickyVariationsApi::class.java)

        @Provides
        @Singleton
        fun provideStickyVariationsRepository(
            remoteDataSource: RemoteStickyVariationsDataSource,
            memoryDataSource: MemoryStickyVariationsDataSource,
        ): DefaultExperimentationStickyVariationsRepository =
            DefaultExperimentationStickyVariationsRepository(remoteDataSource, memoryDataSource)

        /**
         * This provider is unscoped, so each injection gets a new provider. All of them read
         * sticky variations through the shared repository behind the use case.
         */
        @Provides
        fun provideExperimentationProvider(
            statsigWrapper: StatsigWrapper,
            getStickyVariationsUseCase: GetStickyVariationsUseCase,
        ): ExperimentationProvider = StatsigExperimentationProvider(statsigWrapper, getStickyVariationsUseCase)

        /**
         * The id resolver is told whether this is a production build. Customer ids pass through it
         * before they reach Statsig.
         */
        @Provides
        fun provideCustomerExperimentationUserProvider(
            customerRepository: CustomerRepository,
            trackingDataCollector: TrackingDataCollector,
            buildConfigProvider: BuildConfigProvider,
        ): CustomerExperimentationUserProvider = DefaultCustomerExperimentationUserProvider(
            customerRepository,
            trackingDataCollector,
            ExperimentationUserIdResolver(buildConfigProvider.isProductionBuild()),
        )

        @Provides
        fun providePublicExperimentationUserProvider(
            trackingDataCollector: TrackingDataCollector,
        ): PublicExperimentationUserProvider = DefaultPublicExperimentationUserProvider(trackingDataCollector)

        /**
         * Reads only through the internal repository, which is the same singleton that the save
         * use case writes through.
         */
        @Provides
        fun provideGetStickyVariationsUseCase(
            repository: ExperimentationStickyVariationsInternalRepository,
        ): GetStickyVariationsUseCase = DefaultGetStickyVariationsUseCase(repository)
    }
}
