/*
 * Holds banner text; message and savings default to empty strings.
 */
package com.zendemex.benefitbanner.viewmodel

data class BannerContent(
    val title: String,
    val message: String = "",
    val savings: String = "",
)
