/*
 * Wires the subscriber preference feature into the singleton Hilt graph. The API that Retrofit
 * creates feeds a repository, and that repository, together with the notification channel
 * interactor, backs the interactor that other code injects.
 */
package com.zendemex.comms.sps.di

import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor
import com.zendemex.comms.sps.DefaultSubscriberPreferencesInteractor
import com.zendemex.comms.sps.SubscriberPreferencesRepository
import com.zendemex.comms.sps.api.SubscriberPreferencesInteractor
import com.zendemex.comms.sps.data.SubscriberPreferencesApi
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object SubscriberPreferencesModule {

    /**
     * The method is not scoped, so each injection asks Retrofit for a new API instance.
     */
    @Provides
    fun provideSubscriberPreferencesApi(retrofit: Retrofit): SubscriberPreferencesApi =
        retrofit.create(SubscriberPreferencesApi::class.java)

    /**
     * Scoped as a singleton, so all injection points share one interactor and the single
     * repository created inside it; the repository is never provided to the graph on its own.
     */
    @Provides
    @Singleton
    fun provideSubscriberPreferencesInteractor(
        api: SubscriberPreferencesApi,
        customerRepository: CustomerRepository,
        countryProvider: CountryProvider,
        notificationChannelsInteractor: NotificationChannelsInteractor,
    ): SubscriberPreferencesInteractor = DefaultSubscriberPreferencesInteractor(
        SubscriberPreferencesRepository(api, customerRepository, countryProvider),
        notificationChannelsInteractor,
    )
}
