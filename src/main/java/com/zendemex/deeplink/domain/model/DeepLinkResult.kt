package com.zendemex.deeplink.domain.model

import android.content.Intent

/**
 * What a deep-link path made of a link: the [intent] that opens it, and whether the link was
 * [isValid] (an invalid one is not opened).
 */
data class DeepLinkResult(
    val intent: Intent,
    val isValid: Boolean,
)
