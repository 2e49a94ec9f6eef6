/*
 * Declares the CRM bindings for the singleton graph. CRM systems join through a possibly empty
 * set, and the profile repository and analytics tracker are bound to their default
 * implementations. One orchestrator is built from these and the feature flag and customer
 * repositories.
 */
package com.zendemex.comms.crm.di

import com.zendemex.comms.crm.DefaultCrmSystemsOrchestrator
import com.zendemex.comms.crm.analytics.DefaultCrmAnalyticsTracker
import com.zendemex.comms.crm.api.CrmSystem
import com.zendemex.comms.crm.api.CrmSystemsOrchestrator
import com.zendemex.comms.crm.api.analytics.CrmAnalyticsTracker
import com.zendemex.comms.crm.api.profile.CrmProfileRepository
import com.zendemex.comms.crm.profile.DefaultCrmProfileRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import javax.inject.Singleton

/**
 * CRM systems join the app by adding themselves to the [CrmSystem] set.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CrmModule {

    @Multibinds
    abstract fun crmSystems(): Set<CrmSystem>

    @Binds
    abstract fun bindCrmProfileRepository(repository: DefaultCrmProfileRepository): CrmProfileRepository

    @Binds
    abstract fun bindCrmAnalyticsTracker(tracker: DefaultCrmAnalyticsTracker): CrmAnalyticsTracker


    companion object {
        @Provides
        @Singleton
        fun provideCrmSystemsOrchestrator(
            crmSystems: Set<@JvmSuppressWildcards CrmSystem>,
            crmProfileRepository: CrmProfileRepository,
            crmAnalyticsTracker: CrmAnalyticsTracker,
            featureFlagProvider: FeatureFlagProvider,
            customerRepository: CustomerRepository,
        ): CrmSystemsOrchestrator = DefaultCrmSystemsOrchestrator(
            crmSystems, crmProfileRepository, crmAnalyticsTracker, featureFlagProvider, customerRepository,
        )
    }
}
