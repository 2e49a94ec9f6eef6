package com.zendemex.domain.customer

import io.reactivex.rxjava3.core.Observable

/**
 * Customer data kept by the users service, such as the token that signs the customer into the
 * brand's web pages (e.g. the email preferences page).
 */
interface UsersRepository {

    /** The web token of the customer [customerId] in the country [countryCode]. */
    fun getCustomerToken(customerId: String, countryCode: String): Observable<CustomerToken>
}
