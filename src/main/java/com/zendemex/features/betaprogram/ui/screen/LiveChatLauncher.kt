package com.zendemex.features.betaprogram.ui.screen

import android.content.Context
import com.zendemex.features.webbrowser.ui.WebBrowserActivity
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute

/**
 * Opens the live chat with customer care (the website's chat page, in the in-app browser, which
 * signs the customer in with their token) where the customer asks to join the beta programme.
 */
class LiveChatLauncher(
    private val applicationContext: Context,
    private val configuration: LauncherConfiguration,
) {
    /**
     * Starts the chat from [context]. The in-app browser fetches the token itself; a customer it
     * cannot sign in sees the chat's own sign-in, so [onAuthenticationFailed] and
     * [onRequestAuthentication] are not reached from here.
     */
    fun launch(
        onAuthenticationFailed: () -> Unit,
        onRequestAuthentication: () -> Unit,
        context: Context = applicationContext,
    ) {
        val route = WebBrowserRoute(
            url = BrowserUrl.HostLess(CHAT_PATH),
            title = Title.Localised(CHAT_TITLE_KEY),
            screenName = SCREEN_NAME,
            shouldShowLoader = configuration.refreshToken,
        )
        context.startActivity(WebBrowserActivity.createIntent(context, route))
    }

    private companion object {
        const val CHAT_PATH = "chat"
        const val CHAT_TITLE_KEY = "betaProgram.chat.title"
        const val SCREEN_NAME = "Beta Program Chat"
    }
}
