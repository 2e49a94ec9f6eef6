package com.zendemex.features.sharingpanel.ui

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment

/**
 * The bottom sheet that the TEA-driven sharing panels extend: the Zest sheet, whose composable
 * BottomSheetContent the panel draws from its store's state. The panel binds the store to its own
 * lifecycle (TeaScreen, LifecycleAwareStoreHolder), so the sheet needs nothing beyond the Zest
 * one and this name joins the two.
 */
typealias TeaBottomSheetDialogFragment = ZestBottomSheetDialogFragment
