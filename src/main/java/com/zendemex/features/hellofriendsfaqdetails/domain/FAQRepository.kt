/*
 * Domain access to the referral FAQ, delivered once as a Single.
 */
package com.zendemex.features.hellofriendsfaqdetails.domain

import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQ
import io.reactivex.rxjava3.core.Single

interface FAQRepository {
    fun getHelloFriendsFAQ(): Single<FAQ>
}
