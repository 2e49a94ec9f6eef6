/*
 * Builds the failed opt-in's message from a program text key. The renaming string provider
 * therefore reads it under the renamed prefix while renaming is on.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.mapper.preoptin

import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerErrorUiModel

/** The message of a failed opt-in. */
class PreOptInDrawerErrorProvider(
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
) {
    /**
     * Each call makes a new UI model with the text read at that moment.
     */
    fun get() = PreOptInDrawerErrorUiModel(stringProvider.getString("zendemexPlus.optInDrawer.error"))
}
