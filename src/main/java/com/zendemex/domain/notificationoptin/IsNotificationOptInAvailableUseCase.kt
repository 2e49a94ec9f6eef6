package com.zendemex.domain.notificationoptin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.zendemex.usecase.UseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the app may offer its notification opt-in: Android asks for the notifications permission
 * (13 and later) and the app does not hold it yet.
 */
class IsNotificationOptInAvailableUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    }
}
