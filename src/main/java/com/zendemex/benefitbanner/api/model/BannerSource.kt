/*
 * Lists the two banner origins, cart and store, as plain constants.
 */
package com.zendemex.benefitbanner.api.model

enum class BannerSource {
    CART, STORE
}
