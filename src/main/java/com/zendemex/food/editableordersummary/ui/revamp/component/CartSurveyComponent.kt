/*
 * Contract for reporting that the cart was opened within a given activity.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import androidx.fragment.app.FragmentActivity

interface CartSurveyComponent {
    fun trackOpen(activity: FragmentActivity)
}
