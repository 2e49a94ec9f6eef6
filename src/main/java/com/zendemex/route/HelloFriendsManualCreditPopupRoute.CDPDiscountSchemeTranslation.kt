/*
 * Bundles nullable title, description, CTA and already-claimed text as a Serializable value,
 * nested in an otherwise empty holder class.
 */
package com.zendemex.route

import java.io.Serializable

class HelloFriendsManualCreditPopupRoute {

    data class CDPDiscountSchemeTranslation(
        val title: String?,
        val description: String?,
        val cta: String?,
        val alreadyClaimedDescription: String?
    ) : Serializable {

        companion object {

            /**
             * EMPTY uses empty strings, not nulls, for each field.
             */
            val EMPTY = CDPDiscountSchemeTranslation("", "", "", "")
        }
    }
}
