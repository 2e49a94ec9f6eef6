/*
 * Details show unless the slide-in was already shown, and forceShowDetails overrides that.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import io.reactivex.rxjava3.functions.BiFunction

internal object ShouldShowDetailsCombiner : BiFunction<Boolean, Boolean, Boolean> {

    override fun apply(isSlideInShown: Boolean, forceShowDetails: Boolean): Boolean {
        return !isSlideInShown || forceShowDetails
    }
}
