package com.zendemex.design.component.banner

/**
 * The banner's close icon: whether it shows and what it is read as.
 */
data class CloseIconConfiguration(
    val closeIconContentDescription: String,
    val isCloseIconVisible: Boolean = true,
)
