/*
 * Forwards both history requests to InviteHistoryApi unchanged. This gives the repository an
 * injectable layer over the Retrofit interface and keeps raw models on the data side.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.FreebieHistoryRaw
import com.zendemex.features.hellofriends.data.model.HelloShareHistoryRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class RemoteInviteHistoryDataSource @Inject constructor(private val api: InviteHistoryApi) {

    fun getFreebieHistory(): Single<FreebieHistoryRaw> = api.fetchFreebieHistory()

    fun getHelloShareHistory(): Single<HelloShareHistoryRaw> = api.fetchHelloShareHistory()
}
