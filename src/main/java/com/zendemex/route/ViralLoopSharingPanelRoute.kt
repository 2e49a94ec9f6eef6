/*
 * Bundles the arguments for opening the viral-loop sharing panel as a navigation route; nested
 * types are Serializable and provide EMPTY defaults built from blank strings.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

data class ViralLoopSharingPanelRoute(
    val entryPointSource: EntryPointSource,
    val viralLoopSharingDetails: ViralLoopSharingDetails,
    val discountSchemeTranslation: SharingPanelRoute.CDPDiscountSchemeTranslation?
) : Route {
    data class EntryPointSource(
        val origin: String,
        val type: String
    ) : Serializable {
        companion object {
            val EMPTY = EntryPointSource(origin = "", type = "")
        }
    }

    sealed class ViralLoopSharingDetails(open val referralLink: String) : Serializable {
        companion object {
            /**
             * The default uses the plain-link variant with a blank link, so it carries no
             * fallback.
             */
            val EMPTY = WithBAULink(referralLink = "")
        }

        data class WithBAULink(override val referralLink: String) : ViralLoopSharingDetails(referralLink)

        /**
         * Only this variant adds a fallbackLink; both variants expose referralLink through the
         * sealed parent.
         */
        data class WithViralLoopLink(override val referralLink: String, val fallbackLink: String) :
            ViralLoopSharingDetails(referralLink)
    }
}
