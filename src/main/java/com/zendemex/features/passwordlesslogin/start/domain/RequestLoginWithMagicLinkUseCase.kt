package com.zendemex.features.passwordlesslogin.start.domain

import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.data.customer.CustomerAttributesRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Asks the backend to mail a magic sign-in link, sent with this installation's public id; a blank
 * redirect URL means the link opens the app's default page.
 */
class RequestLoginWithMagicLinkUseCase @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
    private val customerAttributesRepository: CustomerAttributesRepository,
) {
    fun execute(params: Params): Completable = Completable.defer {
        accessTokenRepository.requestLoginWithMagicLinkViaEmail(
            email = params.email,
            publicId = customerAttributesRepository.readCustomerAttributes().publicId,
            redirectUrl = params.redirectUrl.takeIf { it.isNotBlank() }
        )
    }

    data class Params(val email: String, val redirectUrl: String)
}
