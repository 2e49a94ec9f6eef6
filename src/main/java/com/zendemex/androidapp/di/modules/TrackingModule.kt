/*
 * Supplies tracking values to the app-wide Hilt graph, mostly as lambdas that read the customer,
 * attribute, country and configuration repositories each time they are invoked, so callers get
 * current values rather than ones fixed at injection. The named identity providers build on each
 * other: the customer-id provider falls back to the stored UUID, and the user-or-public-id
 * provider falls back from that to the public id and then to "Guest". The Snowplow provider
 * combines the public-id lambda with build, country, calendar and configuration data, and the menu
 * preference is derived from the current subscription.
 */
package com.zendemex.androidapp.di.modules

import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.calendar.HFCalendar
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.firebase.events.FirebaseParamsProvider
import com.zendemex.tracking.provider.MenuPreferenceProvider
import com.zendemex.tracking.snowplow.entities.SnowplowDefaultEntitiesParamsProvider

import io.reactivex.rxjava3.core.Single

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
class TrackingModule {

    /**
     * An empty customer id means no customer is stored, so the UUID from customer attributes is
     * used instead; for example, id "" with UUID "abc" gives "abc".
     */
    @Provides
    @Named("trackingCustomerIdProvider")
    fun provideCustomerId(
        customerRepository: CustomerRepository,
        customerAttributesRepository: CustomerAttributesRepository
    ): () -> String = {
        customerRepository.readCustomer().id
            .ifEmpty { customerAttributesRepository.readUuid() }
    }

    @Provides
    @Named("trackingPublicIdProvider")
    fun providePublicId(
        customerAttributesRepository: CustomerAttributesRepository
    ): () -> String = {
        customerAttributesRepository.readCustomerAttributes().publicId
    }

    /**
     * Tries three sources in order, each one only when the previous returns an empty string:
     * customer id (or UUID), then public id.
     */
    @Provides
    @Named("trackingUserIdOrPublicIdProvider")
    fun provideUserIdOrPublicId(
        @Named("trackingCustomerIdProvider") trackingCustomerIdProvider: () -> String,
        @Named("trackingPublicIdProvider") trackingPublicIdProvider: () -> String
    ): () -> String = {
        trackingCustomerIdProvider.invoke().ifEmpty {
            // If every source is empty, the literal "Guest" is reported, so this provider never
            // returns an empty string.
            trackingPublicIdProvider.invoke().ifEmpty { "Guest" }
        }
    }

    /**
     * The country is looked up on every invoke, so a country change is picked up without
     * rebuilding the graph.
     */
    @Provides
    @Named("countryCodeProvider")
    fun provideCountryCode(countryProvider: CountryProvider): () -> String = {
        countryProvider.getCountry().code
    }

    fun provideFirebaseParamsProvider(
        countryCodeProvider: () -> String,
        trackingDataCollector: TrackingDataCollector,
        configurationRepository: ConfigurationRepository,
        customerRepository: CustomerRepository
    ): FirebaseParamsProvider = FirebaseParamsProvider(
        trackingDataCollector,
        countryCodeProvider,
        { customerRepository.readCustomer().locale.ifEmpty { configurationRepository.getConfiguration().locale.key } },
        { customerRepository.readCustomer() != Customer.EMPTY },
    )

    @Provides
    fun provideSnowplowParamsProvider(
        @Named("trackingPublicIdProvider") trackingPublicIdProvider: () -> String,
        configProvider: BuildConfigProvider,
        countryProvider: CountryProvider,
        trackingDataCollector: TrackingDataCollector,
        configurationRepository: ConfigurationRepository,
        customerRepository: CustomerRepository
    ): SnowplowDefaultEntitiesParamsProvider {
        // The customer is read once, when this provider is built, and the lambda passed below
        // returns that same object on every call.
        val customer = customerRepository.readCustomer()

        // The year-week lambda calls now() on each invoke, so it follows the current date rather
        // than the date of construction.
        return SnowplowDefaultEntitiesParamsProvider(
            configProvider,
            countryProvider,
            { HFCalendar.YearWeek.now().toString() },
            trackingDataCollector,
            trackingPublicIdProvider,
            { customer },
            configurationRepository
        )
    }

    fun provideGoogleTracker(
        context: Context,
        trackingId: String
    ): Tracker {
        val tracker = GoogleAnalytics.getInstance(context).newTracker(trackingId)
        tracker.enableAdvertisingIdCollection(true)

        return tracker
    }

    @Provides
    fun provideMenuPreferenceProvider(
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase
    ): MenuPreferenceProvider = object : MenuPreferenceProvider {
        // Emits the preset of whatever subscription the use case returns; an error from the use
        // case reaches subscribers unchanged.
        override fun getMenuPreference(): Single<String> {
            return getCurrentSubscriptionUseCase.get(Unit)
                .map { it.preset }
        }
    }

    companion object
}
