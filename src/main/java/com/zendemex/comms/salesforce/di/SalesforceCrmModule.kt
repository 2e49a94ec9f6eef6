/*
 * Hilt module in the singleton component that maps the Salesforce implementations onto the shared
 * CRM, push, in-app, inbox and region interfaces, so consumers depend only on those interfaces.
 * The @Binds methods only map types. The included SalesforceCrmProvidesModule and the companion's
 * @Provides methods build objects that need construction code. No binding here carries a scope
 * annotation, so lifetimes depend on any scope the bound classes declare.
 */
package com.zendemex.comms.salesforce.di

import com.zendemex.comms.crm.api.CrmIdentificationProvider
import com.zendemex.comms.crm.api.CrmSystem
import com.zendemex.comms.inapp.api.InAppMessagesHandler
import com.zendemex.comms.inbox.api.InboxMessagesHandler
import com.zendemex.comms.pushnotifications.api.PushNotificationHandler
import com.zendemex.comms.salesforce.SalesforceCrmIdentificationProvider
import com.zendemex.comms.salesforce.SalesforceCrmSystem
import com.zendemex.comms.salesforce.configuration.DefaultRegionConfigurationProvider
import com.zendemex.comms.salesforce.configuration.RegionConfigurationProvider
import com.zendemex.comms.salesforce.gdpr.api.GdprBlockedUserApi
import com.zendemex.comms.salesforce.inapp.SalesforceInAppMessageInteractor
import com.zendemex.comms.salesforce.inbox.SalesforceInboxMessagesHandler
import com.zendemex.comms.salesforce.push.SalesforcePushNotificationHandler
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.Provides
import retrofit2.Retrofit

@Module(includes = [SalesforceCrmProvidesModule::class])
@InstallIn(SingletonComponent::class)
internal interface SalesforceCrmModule {
    @Binds
    @IntoSet
    fun bindSalesforceCrmSystem(provider: SalesforceCrmSystem): CrmSystem

    /**
     * This is a single binding, unlike the set bindings, so a second binding of
     * CrmIdentificationProvider in the same component would be a Dagger duplicate-binding error.
     */
    @Binds
    fun provideCrmIdentificationProvider(provider: SalesforceCrmIdentificationProvider): CrmIdentificationProvider

    @Binds
    @IntoSet
    fun bindSFMCPushHandler(provider: SalesforcePushNotificationHandler): PushNotificationHandler

    @Binds
    @IntoSet
    fun bindsSalesforceInAppMessagesHandler(provider: SalesforceInAppMessageInteractor): InAppMessagesHandler

    /**
     * This is a single binding, so only one InboxMessagesHandler can exist in the component,
     * unlike the set-based in-app and push handlers.
     */
    @Binds
    fun bindsSalesforceInboxMessagesHandler(provider: SalesforceInboxMessagesHandler): InboxMessagesHandler

    @Binds
    fun provideRegionConfigurationProvider(provider: DefaultRegionConfigurationProvider): RegionConfigurationProvider

    companion object {
        /**
         * A Retrofit instance must be available in the graph. Retrofit.create returns a proxy that
         * implements the endpoints declared on GdprBlockedUserApi.
         */
        @Provides
        fun providesGdprUserApi(retrofit: Retrofit): GdprBlockedUserApi {
            return retrofit.create(GdprBlockedUserApi::class.java)
        }

        /**
         * The binding is unscoped, so each injection point receives a new SalesforceSdkWrapper.
         */
        @Provides
        fun providesSfmcWrapper(): SalesforceSdkWrapper {
            return SalesforceSdkWrapper()
        }
    }
}
