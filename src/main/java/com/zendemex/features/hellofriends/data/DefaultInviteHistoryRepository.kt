/*
 * Fetches the free-box and Hello Share invite histories and turns each raw reply into the shared
 * InviteHistory model through its own mapper. The Hello Share mapper drops repeated ids and splits
 * redeemed invites from the others. Errors from the fetch or the mapping reach the caller as the
 * Single's error.
 */
package com.zendemex.features.hellofriends.data

import com.zendemex.features.hellofriends.data.datasource.RemoteInviteHistoryDataSource
import com.zendemex.features.hellofriends.data.mapper.FreebieHistoryMapper
import com.zendemex.features.hellofriends.data.mapper.HelloShareHistoryMapper
import com.zendemex.features.hellofriends.domain.InviteHistoryRepository
import com.zendemex.features.hellofriends.domain.model.InviteHistory
import io.reactivex.rxjava3.core.Single

class DefaultInviteHistoryRepository(
    private val remoteDataSource: RemoteInviteHistoryDataSource,
    private val freebieHistoryMapper: FreebieHistoryMapper,
    private val helloShareHistoryMapper: HelloShareHistoryMapper,
) : InviteHistoryRepository {

    override fun getFreebieHistory(): Single<InviteHistory> =
        remoteDataSource.getFreebieHistory().map(freebieHistoryMapper::toDomain)

    override fun getHelloShareHistory(): Single<InviteHistory> =
        remoteDataSource.getHelloShareHistory().map(helloShareHistoryMapper::toDomain)
}
