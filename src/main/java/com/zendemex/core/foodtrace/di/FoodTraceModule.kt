package com.zendemex.core.foodtrace.di

import com.zendemex.core.foodtrace.DefaultPlatformTraceProvider
import com.zendemex.core.foodtrace.DefaultTraceFlowFactory
import com.zendemex.core.foodtrace.api.TraceFlowFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object FoodTraceModule {
    /**
     * One factory for the app, so flows with equal ids share their running trace.
     */
    @Provides
    @Singleton
    fun provideTraceFlowFactory(): TraceFlowFactory = DefaultTraceFlowFactory(DefaultPlatformTraceProvider())
}
