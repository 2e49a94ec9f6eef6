/*
 * The two banner interactions that the analytics receiver reports to the tracker.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

internal enum class BannerEvent { DISPLAYED, CLICKED }
