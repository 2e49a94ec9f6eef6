package com.zendemex.core.loyaltyprogramoptindrawer.ui.model

/** What the drawer's analytics name: the program offered and its campaign variation. */
data class OptInDrawerTrackingInfo(
    val programId: Int,
    val campaignVariation: String,
) {
    companion object {
        val EMPTY = OptInDrawerTrackingInfo(programId = 0, campaignVariation = "")
    }
}
