package com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The texts of the early check-in bottom sheet.
 */
@Parcelize
data class EarlyCheckInBottomSheetUiModel(
    val title: String,
    val description: String,
    val ctaText: String,
) : Parcelable
