package com.zendemex.auth.repository

import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * A social login refused because no account is linked to that social account (404).
 */
internal fun Throwable.isSocialAccountNotLinked(): Boolean =
    this is HttpException && code() == HttpURLConnection.HTTP_NOT_FOUND

/**
 * A social sign-up refused because the email already belongs to an account (409).
 */
internal fun Throwable.isSocialAccountEmailAlreadyTaken(): Boolean =
    this is HttpException && code() == HttpURLConnection.HTTP_CONFLICT
