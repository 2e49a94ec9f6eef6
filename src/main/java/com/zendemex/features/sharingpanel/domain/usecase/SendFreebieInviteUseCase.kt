/*
 * Sends a freebie referral invite for one email address, paired with the country read from the
 * country provider at call time, and returns the repository's invite as a Single.
 */
package com.zendemex.features.sharingpanel.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.sharingpanel.domain.ReferralInviteRepository
import com.zendemex.sharingpanel.domain.model.FreebieInvite
import com.zendemex.sharingpanel.domain.model.FreebieReferralInviteEmail
import com.zendemex.sharingpanel.domain.model.ReferralInviteEmail
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import javax.inject.Inject

class SendFreebieInviteUseCase @Inject constructor(
    private val referralInviteRepository: ReferralInviteRepository,
    private val countryProvider: CountryProvider
) : UseCase<ReferralInviteEmail, FreebieInvite> {

    /**
     * doOnError only logs the error through Timber; the error still reaches the subscriber.
     */
    override fun get(params: ReferralInviteEmail): Single<FreebieInvite> =
        referralInviteRepository.freebieInvite(
            referralInviteEmail = FreebieReferralInviteEmail(
                email = params.email,
                country = countryProvider.country
            )
        ).doOnError { Timber.e(it) }
}
