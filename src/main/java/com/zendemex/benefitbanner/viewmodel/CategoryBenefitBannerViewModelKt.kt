@file:JvmName("CategoryBenefitBannerViewModelKt")

package com.zendemex.benefitbanner.viewmodel

import com.zendemex.food.analytics.ScreenSource

/**
 * The same label goes to the tracking-info request and to the tracked event.
 */
fun ScreenSource.mappedLabel(): String =
    when (this) {
        ScreenSource.PARENT_CATEGORY -> {
            // Parent category screens are tracked under the category details label
            "CATEGORY_DETAILS"
        }
        else -> label
    }
