/*
 * Asks the repository to resend a freebie invite for one id and email and logs any failure. The
 * repository's returned value is dropped, so callers only see completion or an error.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.ResendInviteRepository
import com.zendemex.features.hellofriends.domain.model.FreebieResendInviteEmail
import io.reactivex.rxjava3.core.Completable
import timber.log.Timber
import javax.inject.Inject

class FreebieResendInviteUseCase @Inject constructor(
    private val resendInviteRepository: ResendInviteRepository,
) {

    operator fun invoke(params: Params): Completable {
        return resendInviteRepository
            .resendFreebieInvite(params.id, params.freebieResendInviteEmail)
            .doOnError { Timber.i(it) }
            .ignoreElement()
    }

    data class Params(
        internal val id: String,
        internal val freebieResendInviteEmail: FreebieResendInviteEmail,
    )
}
