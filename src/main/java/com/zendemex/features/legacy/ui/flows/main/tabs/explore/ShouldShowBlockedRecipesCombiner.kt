package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Implements the logic of showing blocked recipes list.
 */
internal object ShouldShowBlockedRecipesCombiner : BiFunction<Boolean, Boolean, Boolean> {
    /**
     * True only when the user is not authorized and the recipe archive is blocked.
     */
    override fun apply(isUserAuthorized: Boolean, isRecipeArchiveBlocked: Boolean): Boolean =
        !isUserAuthorized && isRecipeArchiveBlocked
}
