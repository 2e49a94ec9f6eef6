/*
 * Builds the customer's email preferences web URL. It pairs the first emitted customer with the
 * loaded country and fetches that customer's token for the country code. The token replaces the
 * placeholder in the configured email preferences path, and GetWebUrlUseCase turns that path into
 * the final URL.
 */
package com.zendemex.features.personalinfo.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.customer.UsersRepository
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

class GetEmailPreferencesUrlUseCase(
    private val usersRepository: UsersRepository,
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val getWebUrlUseCase: GetWebUrlUseCase,
    private val customerRepository: CustomerRepository
) : UseCase<Unit, String> {

    /**
     * firstOrError takes only the first customer and token emissions, so later updates are
     * ignored, and the Single fails if either stream completes without emitting.
     */
    override fun get(params: Unit): Single<String> =
        Single.zip(
            customerRepository.getCustomer().firstOrError(),
            countryProvider.loadCountry(),
            { customer, country -> customer to country }
        ).flatMap { (customer, country) ->
            usersRepository.getCustomerToken(customer.id, country.code)
                .firstOrError()
                .flatMap { customerToken ->
                    // Builds the web URL of the email preferences page for the customer's token
                    val emailPreferencesPath = configurationRepository.getConfiguration().links.emailPreferences
                    // A missing configured path becomes an empty string, a path without "[TOKEN]"
                    // passes through unchanged, and every occurrence of the placeholder is
                    // replaced.
                    getWebUrlUseCase.get(GetWebUrlUseCase.Params(emailPreferencesPath.orEmpty().replace(TOKEN_PLACEHOLDER, customerToken.token)))
                }
        }

    private companion object {
        /** Where the email preferences link takes the customer's token. */
        const val TOKEN_PLACEHOLDER = "[TOKEN]"
    }
}
