package com.zendemex.route

import com.zendemex.navigation.Route
import java.lang.ref.WeakReference

/**
 * Signs in with Facebook; [callbackManagerContext] is the screen that receives the result.
 */
data class FacebookLoginRoute(
    val callbackManagerContext: WeakReference<out Any>,
    val onSuccess: (userId: String, token: String) -> Unit,
    val onError: () -> Unit,
    val onCancel: () -> Unit,
) : Route
