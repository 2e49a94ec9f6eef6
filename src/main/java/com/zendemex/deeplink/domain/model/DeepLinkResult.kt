package com.zendemex.deeplink.domain.model

import android.content.Intent

/**
 * What a deep-link path made of a link: the [intent] that opens it, and whether the link was
 * [isValid] (an invalid one is not opened), and whether the path opened its fallback for a link it has no
 * more specific target for ([isFallback]).
 */
data class DeepLinkResult(
    val intent: Intent,
    val isValid: Boolean,
    val isFallback: Boolean = false,
)
