package com.zendemex.core.loyaltyprogram.renaming

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Reads the program's texts: while the program shows under its new name, a "zendemexPlus." key is
 * read under "zendemexRewards." instead; other keys are read as they are.
 */
class LoyaltyProgramRenamingStringProvider(
    private val stringProvider: StringProvider,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
) {

    fun getString(key: String): String = stringProvider.getString(resolve(key))

    fun getString(key: String, vararg objects: Any): String = stringProvider.getString(resolve(key), *objects)

    private fun resolve(key: String): String =
        if (key.startsWith(PROGRAM_PREFIX) && isLoyaltyProgramRenamingEnabled()) {
            RENAMED_PROGRAM_PREFIX + key.removePrefix(PROGRAM_PREFIX)
        } else {
            key
        }

    private companion object {
        const val PROGRAM_PREFIX = "zendemexPlus."
        const val RENAMED_PROGRAM_PREFIX = "zendemexRewards."
    }
}
