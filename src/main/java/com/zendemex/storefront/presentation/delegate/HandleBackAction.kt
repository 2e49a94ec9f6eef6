/*
 * Declares one query: whether a back press should be intercepted.
 */
package com.zendemex.storefront.presentation.delegate

interface HandleBackAction {
    fun shouldInterceptBackAction(): Boolean
}
