/*
 * Fetches the referral FAQ straight from the API, passing its Single and any error through
 * unchanged.
 */
package com.zendemex.features.hellofriendsfaqdetails.data.datasource

import com.zendemex.features.hellofriendsfaqdetails.data.model.FAQRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class RemoteFAQDataSource @Inject constructor(private val api: FAQApi) {
    fun getHelloFriendsFAQ(): Single<FAQRaw> = api.fetchHelloFriendsFAQ()
}
