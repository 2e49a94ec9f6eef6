/*
 * Turns two lists of channel ids into one update request for the signed-in customer and the
 * current country, and returns the API call as a Completable. Because of defer, the customer and
 * country are read when the Completable is subscribed, not when updatePreferences is called, and
 * each resubscription reads them again.
 */
package com.zendemex.comms.sps

import com.zendemex.comms.sps.data.SubscriberPreferencesApi
import com.zendemex.comms.sps.data.UpdatePreferencesRequestRaw
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Sends the signed-in customer's enabled and disabled channel ids to the subscriber preference
 * service; an empty side is sent as null (unchanged).
 */
internal class SubscriberPreferencesRepository(
    private val api: SubscriberPreferencesApi,
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider,
) {
    fun updatePreferences(enabledChannels: List<String>, disabledChannels: List<String>): Completable =
        Completable.defer {
            val customerId = customerRepository.readCustomer().id
            // An empty id counts as no signed-in customer, so the Completable fails and no request
            // is sent.
            if (customerId.isEmpty()) {
                Completable.error(IllegalStateException("No signed-in customer for subscriber preferences"))
            } else {
                api.updatePreferences(
                    UpdatePreferencesRequestRaw(
                        country = countryProvider.getCountry().code,
                        customerId = customerId,
                        enabled = enabledChannels.ifEmpty { null },
                        disabled = disabledChannels.ifEmpty { null },
                    ),
                )
            }
        }
}
