package com.zendemex.features.legacy.features.demandsteering.ui

/**
 * A step of [DemandSteeringBottomSheetDialogFragment] that decides itself what the back button does while it shows.
 */
interface DialogOnBackPressListener {
    fun onBackPressed()
}
