/*
 * Puts the Iterable-based CRM system into the Hilt singleton graph: it is added to the set of
 * CrmSystem implementations, and the companion supplies the IterableApi it needs.
 */
package com.zendemex.comms.iterable.di

import com.zendemex.comms.crm.api.CrmSystem
import com.zendemex.comms.iterable.IterableCrmSystem
import com.iterable.iterableapi.IterableApi
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface IterableModule {
    @Binds
    @IntoSet
    fun provideIterableCrmSystem(system: IterableCrmSystem): CrmSystem

    companion object {
        @Provides
        fun provideIterableApi(): IterableApi {
            // No scope annotation, so Dagger calls getInstance again on every injection rather
            // than caching the result.
            return IterableApi.getInstance()
        }
    }
}
