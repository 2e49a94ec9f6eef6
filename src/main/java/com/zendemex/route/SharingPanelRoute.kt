/*
 * Describes the data a navigation route carries to open a sharing panel: where it was opened from,
 * the links and message to share, an optional challenge, optional translated texts and an optional
 * callback for the outcome. Each variant hierarchy is sealed, so a `when` over it can cover every
 * case. The nested types implement Serializable, and several offer EMPTY or Empty defaults filled
 * with nulls, blank strings or zero.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Being a constructor property, onResult takes part in the generated equals, hashCode and copy
 * like every other field.
 */
data class SharingPanelRoute(
    val entryPoint: SharingPanelEntryPoint,
    val shareDetails: ShareDetails,
    val sharingChallenge: SharingChallenge?,
    val translation: CDPDiscountSchemeTranslation?,
    val onResult: ((SharingPanelResult) -> Unit)?
) : Route {
    /**
     * Every text is nullable, so any single string can be absent on its own.
     */
    data class CDPDiscountSchemeTranslation(
        val sharingPanelTitle: String?,
        val sharingPanelPrimaryCta: String?,
        val otherOptions: String?,
        val socialSharingMessage: String?,
        val viralLoopTitle: String?,
        val viralLoopEmailTitle: String?,
        val viralLoopSocialSharingMessage: String?,
        val successTitle: String?,
        val successDescription: String?,
        val successPrimaryCta: String?
    ) : Serializable {
        companion object {
            /**
             * All ten fields are null here.
             */
            val EMPTY = CDPDiscountSchemeTranslation(
                sharingPanelTitle = null,
                sharingPanelPrimaryCta = null,
                otherOptions = null,
                socialSharingMessage = null,
                viralLoopTitle = null,
                viralLoopEmailTitle = null,
                viralLoopSocialSharingMessage = null,
                successTitle = null,
                successDescription = null,
                successPrimaryCta = null
            )
        }
    }

    /**
     * Freebie and HelloShare pass their private entryPointSource up as `source`, so callers read
     * `source` without checking the subtype.
     */
    sealed class SharingPanelEntryPoint(
        val source: EntryPointSource
    ) : Serializable {
        data class Freebie(
            private val entryPointSource: EntryPointSource
        ) : SharingPanelEntryPoint(source = entryPointSource)

        data class HelloShare(
            private val entryPointSource: EntryPointSource
        ) : SharingPanelEntryPoint(source = entryPointSource)

        /**
         * Uses EntryPointSource.EMPTY, so origin and type are both blank.
         */
        data object Empty : SharingPanelEntryPoint(source = EntryPointSource.Companion.EMPTY)

        companion object {
            private val EMPTY = Empty
        }
    }

    data class EntryPointSource(
        val origin: String,
        val type: String
    ) : Serializable {
        companion object {
            val EMPTY = EntryPointSource(origin = "", type = "")
        }
    }

    /**
     * CreditChallenge overrides the base properties with its own constructor values and adds
     * sharesLeft.
     */
    sealed class SharingChallenge(
        open val daysLeft: Int,
        open val handle: String,
        open val id: String
    ) : Serializable {
        data class CreditChallenge(
            val sharesLeft: Int,
            override val daysLeft: Int,
            override val handle: String,
            override val id: String
        ) : SharingChallenge(daysLeft, handle, id)

        /**
         * Zero days and blank handle and id.
         */
        data object EmptyChallenge : SharingChallenge(
            daysLeft = 0,
            handle = "",
            id = ""
        )
    }

    /**
     * Both subtypes carry the same three fields and differ only by type.
     */
    sealed class ShareDetails(
        open val url: String,
        open val message: String,
        open val viralLoopUrl: String
    ) : Serializable {
        data class LongReferralLink(
            override val url: String,
            override val message: String,
            override val viralLoopUrl: String
        ) : ShareDetails(url, message, viralLoopUrl)

        data class ShortReferralLink(
            override val url: String,
            override val message: String,
            override val viralLoopUrl: String
        ) : ShareDetails(url, message, viralLoopUrl)

        companion object {
            /**
             * The default is a LongReferralLink whose url, message and viralLoopUrl are all blank.
             */
            val EMPTY = LongReferralLink(
                url = "",
                message = "",
                viralLoopUrl = ""
            )
        }
    }

    /**
     * Either Dismiss or InviteSuccess with the number of invites sent.
     */
    sealed class SharingPanelResult : Serializable {
        data object Dismiss : SharingPanelResult()
        data class InviteSuccess(val invitesSent: Int) : SharingPanelResult()
    }
}
