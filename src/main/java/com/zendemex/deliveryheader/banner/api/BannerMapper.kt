package com.zendemex.deliveryheader.banner.api

/**
 * Turns a banner of type [T] into what draws it.
 */
interface BannerMapper<T : BannerModel, R : BannerUiModel> {
    fun map(domainModel: T): R
}
