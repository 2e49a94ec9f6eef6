package com.zendemex.features.snap.payment.navigation

/** The screens of the SNAP/EBT payment sheet, one route each. */
object SnapDestinations {
    val loading = SnapScreenDestination("snap_loading")
    val tokenization = SnapScreenDestination("snap_tokenization")
    val authorization = SnapScreenDestination("snap_authorization")
    val infoCart = SnapScreenDestination("snap_info_cart")
}
