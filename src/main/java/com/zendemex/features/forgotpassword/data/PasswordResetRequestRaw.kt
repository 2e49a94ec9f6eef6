/*
 * JSON body of the reset request, serialized with a single email field.
 */
package com.zendemex.features.forgotpassword.data

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetRequestRaw(val email: String)
