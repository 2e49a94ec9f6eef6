/*
 * Binds Tracer to DefaultTracer and PerformanceProvider to FirebasePerformanceProvider in Hilt's
 * singleton component. Every injection of Tracer therefore shares one set of running flows.
 */
package com.zendemex.performance.di

import com.zendemex.performance.DefaultTracer
import com.zendemex.performance.Tracer
import com.zendemex.performance.provider.FirebasePerformanceProvider
import com.zendemex.performance.provider.PerformanceProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class PerformanceModule {
    @Binds
    abstract fun bindTracer(tracer: DefaultTracer): Tracer

    @Binds
    abstract fun bindPerformanceProvider(provider: FirebasePerformanceProvider): PerformanceProvider
}
