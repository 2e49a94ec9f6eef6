/*
 * Serializable bundle of nullable title, description and CTA text, with an EMPTY instance holding
 * three empty strings.
 */
package com.zendemex.route

import java.io.Serializable

class HelloFriendsRewardsPopupRoute {
    data class CDPDiscountSchemeTranslation(val title: String?, val description: String?, val cta: String?) : Serializable {
        companion object {
            val EMPTY = CDPDiscountSchemeTranslation("", "", "")
        }
    }
}
