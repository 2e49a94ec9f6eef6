/*
 * Gives the domain a customer's token by asking the users API and wrapping the returned text in a
 * CustomerToken.
 */
package com.zendemex.data.users

import com.zendemex.domain.customer.CustomerToken
import com.zendemex.domain.customer.UsersRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class DefaultUsersRepository @Inject constructor(
    private val usersApi: UsersApi,
) : UsersRepository {
    /**
     * The API's Single becomes a one-item Observable, and an API error reaches subscribers as the
     * stream's error.
     */
    override fun getCustomerToken(customerId: String, countryCode: String): Observable<CustomerToken> =
        usersApi.getCustomerToken(customerId, countryCode).map { CustomerToken(it.token) }.toObservable()
}
