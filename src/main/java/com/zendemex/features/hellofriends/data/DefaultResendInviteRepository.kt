/*
 * Sends an invite again. A mapper turns the domain email into the request body, the body is posted
 * with the invite id, and the reply is reduced to the id of the invite that was sent. The free-box
 * body carries only the email address. The Hello Share body adds the customer's full name, numeric
 * id, locale and a fixed platform.
 */
package com.zendemex.features.hellofriends.data

import com.zendemex.features.hellofriends.data.datasource.RemoteResendInviteDataSource
import com.zendemex.features.hellofriends.data.mapper.FreebieResendInviteEmailMapper
import com.zendemex.features.hellofriends.data.mapper.FreebieResendInviteMapper
import com.zendemex.features.hellofriends.data.mapper.HelloShareResendInviteEmailMapper
import com.zendemex.features.hellofriends.domain.ResendInviteRepository
import com.zendemex.features.hellofriends.domain.model.FreebieResendInviteEmail
import com.zendemex.features.hellofriends.domain.model.HelloShareResendInviteEmail
import io.reactivex.rxjava3.core.Single

class DefaultResendInviteRepository(
    private val remoteDataSource: RemoteResendInviteDataSource,
    private val freebieResendInviteEmailMapper: FreebieResendInviteEmailMapper,
    private val freebieResendInviteMapper: FreebieResendInviteMapper,
    private val helloShareResendInviteEmailMapper: HelloShareResendInviteEmailMapper,
) : ResendInviteRepository {

    override fun resendFreebieInvite(id: String, email: FreebieResendInviteEmail): Single<String> =
        remoteDataSource.resendFreebieInvite(id, freebieResendInviteEmailMapper.toRaw(email))
            .map(freebieResendInviteMapper::toDomain)

    override fun resendHelloShareInvite(id: String, email: HelloShareResendInviteEmail): Single<String> =
        remoteDataSource.resendHelloShareInvite(id, helloShareResendInviteEmailMapper.toRaw(email))
            .map { it.id }
}
