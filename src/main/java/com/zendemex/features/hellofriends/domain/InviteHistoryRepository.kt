package com.zendemex.features.hellofriends.domain

import com.zendemex.features.hellofriends.domain.model.InviteHistory
import io.reactivex.rxjava3.core.Single

/**
 * The invites the customer sent: free boxes and Hello Share discounts.
 */
interface InviteHistoryRepository {

    fun getFreebieHistory(): Single<InviteHistory>

    fun getHelloShareHistory(): Single<InviteHistory>
}
