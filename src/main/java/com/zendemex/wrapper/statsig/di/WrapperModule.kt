/*
 * Wires Statsig into the Hilt singleton graph. The build decides the environment, and the tracking
 * user id keys every SDK user. One DefaultStatsigWrapper, built with a new StatsigClient and the
 * Firebase event processor, is exposed both as StatsigInitializer and as StatsigWrapper.
 */
package com.zendemex.wrapper.statsig.di

import android.app.Application
import com.statsig.androidlocalevalsdk.StatsigClient
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.wrapper.statsig.DefaultStatsigWrapper
import com.zendemex.wrapper.statsig.api.StatsigInitializer
import com.zendemex.wrapper.statsig.api.StatsigWrapper
import com.zendemex.wrapper.statsig.internal.StatsigUserRepository
import com.zendemex.wrapper.statsig.model.Environment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object WrapperModule {

    /**
     * Every build for which isProductionBuild is false gets STAGING and therefore the staging SDK
     * key.
     */
    @Provides
    fun providesEnvironment(buildConfigProvider: BuildConfigProvider): Environment =
        if (buildConfigProvider.isProductionBuild()) Environment.PRODUCTION else Environment.STAGING

    /**
     * Statsig users are keyed by the tracking user id, which exists from the first start.
     */
    @Provides
    fun providesStatsigUserRepository(trackingDataCollector: TrackingDataCollector): StatsigUserRepository =
        StatsigUserRepository { trackingDataCollector.getUserId() }

    @Provides
    @Singleton
    fun providesDefaultStatsigWrapper(
        application: Application,
        environment: Environment,
        repository: StatsigUserRepository,
        @FirebaseEventProcessor processor: TrackingEventProcessor,
    ): DefaultStatsigWrapper = DefaultStatsigWrapper(StatsigClient(), application, environment, repository, processor)

    @Provides
    fun providesStatsigInitializer(wrapper: DefaultStatsigWrapper): StatsigInitializer = wrapper

    @Provides
    fun providesStatsigWrapper(wrapper: DefaultStatsigWrapper): StatsigWrapper = wrapper
}
