/*
 * Builds the user info for a save command by zipping the customer id with the preset handle. The
 * result emits only after both sources emit and fails if either one fails.
 */
package com.zendemex.food.saveselection.domain.provider

import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.food.saveselection.domain.model.SaveCartCommand
import io.reactivex.rxjava3.core.Single

class SaveSelectionUserInfoProvider(
    private val customerRepository: CustomerRepository,
    private val presetProvider: PresetProvider
) :
    Provider<Unit, SaveCartCommand.SaveSelection.UserInfo> {

    override fun get(input: Unit): Single<SaveCartCommand.SaveSelection.UserInfo> =
        Single.zip(
            getCustomerId(),
            getSubscriptionPreference()
        ) { customerId, subscriptionPreference ->
            SaveCartCommand.SaveSelection.UserInfo(customerId, subscriptionPreference)
        }

    /**
     * firstOrError takes the first customer emitted and signals an error if the stream completes
     * without one.
     */
    private fun getCustomerId(): Single<String> = customerRepository.getCustomer()
        .map { it.id }
        .firstOrError()

    private fun getSubscriptionPreference(): Single<String> = presetProvider.preset
        .map { it.handle }
}
