package com.zendemex.features.benefitdrawer.drawer.ui.model

/** Where the benefits drawer was opened from: the store (cart), the loyalty hub, or the deliveries. */
enum class InitSource {
    STORE,
    LOYALTY,
    DELIVERIES,
}
