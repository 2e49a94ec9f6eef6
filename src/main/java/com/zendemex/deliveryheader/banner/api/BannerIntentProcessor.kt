/*
 * Accepts one BannerIntent per call; how each intent is handled is left to the implementation.
 */
package com.zendemex.deliveryheader.banner.api

import com.zendemex.deliveryheader.banner.api.view.BannerIntent

interface BannerIntentProcessor {
    fun processIntent(intent: BannerIntent)
}
