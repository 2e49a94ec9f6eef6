/*
 * Carries the referral FAQ entry point as a serializable pair of origin and type strings.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the referral FAQ details, entered from [faqEntryPoint].
 */
data class HelloFriendsFAQDetailsRoute(
    val faqEntryPoint: HelloFriendsFAQDetailsEntryPointSource,
) : Route {
    data class HelloFriendsFAQDetailsEntryPointSource(
        val origin: String,
        val type: String,
    ) : Serializable {
        companion object {
            /**
             * An entry point whose origin and type are both empty strings.
             */
            val EMPTY = HelloFriendsFAQDetailsEntryPointSource(origin = "", type = "")
        }
    }
}
