/*
 * Retrofit endpoint that fetches the referral FAQ as one raw Single, relative to the Retrofit base
 * URL.
 */
package com.zendemex.features.hellofriendsfaqdetails.data.datasource

import com.zendemex.features.hellofriendsfaqdetails.data.model.FAQRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface FAQApi {
    @GET("referrals/faq")
    fun fetchHelloFriendsFAQ(): Single<FAQRaw>
}
