package com.zendemex.core.account.settings.profileheader.domain.mapper

import javax.inject.Inject

/**
 * The avatar's letters: the initials of the first and last name, upper case.
 */
class AvatarLettersMapper @Inject constructor() {
    fun getAvatarLetters(firstName: String, lastName: String): String =
        listOf(firstName, lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }.joinToString("")
}
