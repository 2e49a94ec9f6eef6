/*
 * Use case contract resolving a week to one of three cut-off phases, each carrying a lowercase
 * hyphenated string in value.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

interface GetEventTrackingCutOffStatus : UseCase<WeekId, GetEventTrackingCutOffStatus.CutOffStatus> {
    enum class CutOffStatus(val value: String) {
        PRE_CUT_OFF("pre-cutoff"),
        POST_PERSONAL_CUTOFF("post-personal-cutoff"),
        POST_ULTIMATE_CUTOFF("post-ultimate-cutoff")
    }
}
