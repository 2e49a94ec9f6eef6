/*
 * Sends referral invite emails to the remote data source after mapping them to their raw form, and
 * returns the responses as RxJava Singles. Freebie responses are mapped to the domain model, while
 * HelloShare responses pass through as strings. Both paths replace any upstream error with a
 * domain InviteError. A ServerException with code 404 becomes NotFound, and every other failure
 * becomes Generic, with its message masked by the PII handler.
 */
package com.zendemex.sharingpanel.data

import com.zendemex.errors.ServerException
import com.zendemex.piihandler.PiiHandler
import com.zendemex.sharingpanel.data.datasource.RemoteReferralInviteDataSource
import com.zendemex.sharingpanel.data.mapper.FreebieInviteMapper
import com.zendemex.sharingpanel.data.mapper.FreebieReferralInviteEmailMapper
import com.zendemex.sharingpanel.data.mapper.HelloShareReferralInviteEmailMapper
import com.zendemex.sharingpanel.domain.ReferralInviteRepository
import com.zendemex.sharingpanel.domain.model.FreebieInvite
import com.zendemex.sharingpanel.domain.model.FreebieReferralInviteEmail
import com.zendemex.sharingpanel.domain.model.HelloShareReferralInviteEmail
import com.zendemex.sharingpanel.domain.model.InviteError
import io.reactivex.rxjava3.core.Single

class DefaultReferralInviteRepository(
    private val remoteDataSource: RemoteReferralInviteDataSource,
    private val freebieInviteMapper: FreebieInviteMapper,
    private val freebieReferralInviteEmailMapper: FreebieReferralInviteEmailMapper,
    private val helloShareReferralInviteEmailMapper: HelloShareReferralInviteEmailMapper,
    private val piiHandler: PiiHandler
) : ReferralInviteRepository {

    override fun freebieInvite(
        referralInviteEmail: FreebieReferralInviteEmail
    ): Single<FreebieInvite> {
        return remoteDataSource.freebieInvite(
            freebieReferralInviteEmailMapper.toRaw(referralInviteEmail)
        )
            .map(freebieInviteMapper::toDomain)
            .onErrorResumeNext { error ->
                Single.error(getDomainErrorFromServerException(error))
            }
    }

    override fun helloShareInvite(
        referralInviteEmail: HelloShareReferralInviteEmail
    ): Single<String> {
        // The remote string is returned as is, with no domain mapping step.
        return remoteDataSource.helloShareInvite(
            helloShareReferralInviteEmailMapper.toRaw(referralInviteEmail)
        ).onErrorResumeNext { error ->
            Single.error(getDomainErrorFromServerException(error))
        }
    }

    private fun getDomainErrorFromServerException(error: Throwable): Exception {
        // Non-server failures, such as network or mapping errors, always fall back to Generic.
        if (error !is ServerException) return getGenericError(error)

        return if (error.code == 404) {
            InviteError.NotFound
        } else {
            getGenericError(error)
        }
    }

    private fun getGenericError(error: Throwable) =
        InviteError.Generic(piiHandler.maskSensitiveData(error.message ?: ""))
}
