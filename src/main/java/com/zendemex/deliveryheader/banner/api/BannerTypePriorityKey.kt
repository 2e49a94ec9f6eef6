package com.zendemex.deliveryheader.banner.api

import dagger.MapKey

/** The map key of a delivery header banner's mapper: the banner type it maps. */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class BannerTypePriorityKey(val value: BannerTypePriority)
