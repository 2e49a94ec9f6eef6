/*
 * Groups a header with two banner lists; EMPTY pairs Header.EMPTY with no banners.
 */
package com.zendemex.home.config.api.model

data class HomePromotions(
    val header: Header,
    val banners: List<HomeBanner>,
    private val reactivationBanners: List<HomeBanner>
) {

    companion object {
        val EMPTY = HomePromotions(Header.EMPTY, emptyList(), emptyList())
    }
}
