/*
 * Picks out of a token answer the two fields that a magic-link sign-in needs.
 */
package com.zendemex.auth.repository.mapper

import com.zendemex.auth.api.domain.model.MagicLinkAuthentication
import com.zendemex.auth.model.raw.AuthenticationRaw

class MagicLinkAuthenticationMapper {

    /**
     * publicId is null when userData is absent, and redirectUrl is null when the answer carried
     * none.
     */
    fun getMagicLinkAuthentication(authenticationRaw: AuthenticationRaw): MagicLinkAuthentication =
        MagicLinkAuthentication(
            publicId = authenticationRaw.userData?.publicId,
            redirectUrl = authenticationRaw.redirectUrl
        )
}
