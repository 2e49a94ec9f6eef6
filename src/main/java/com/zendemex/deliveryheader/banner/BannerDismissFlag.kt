/*
 * Stores, for the session, the set of banner ids the user has dismissed. dismissBanner blocks to
 * read the current set, adds the id to a mutable copy and stores that copy.
 */
package com.zendemex.deliveryheader.banner

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

internal class BannerDismissFlag(
    repository: FlagsRepository,
) : Flag.ForSession<Set<@JvmSuppressWildcards String>>("BannerDismissFlag", emptySet(), repository) {
    fun dismissBanner(bannerId: String) {
        observe().blockingFirst().toMutableSet()
            .apply {
                add(bannerId)
            }
            .also {
                update(it)
            }
    }
}
