package com.zendemex.cookbookrecipes.share.ui

/**
 * The screen a shared recipe was shared from, for tracking.
 */
interface TrackingScreenProvider {
    val screenName: String
}
