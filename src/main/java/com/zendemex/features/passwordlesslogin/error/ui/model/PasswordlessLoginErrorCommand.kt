/*
 * Work the error screen's store asks its middleware to run: load the texts, or track a click.
 */
package com.zendemex.features.passwordlesslogin.error.ui.model

sealed class PasswordlessLoginErrorCommand {
    object LoadContent : PasswordlessLoginErrorCommand()
    object SendPasswordlessAnalyticsEvent : PasswordlessLoginErrorCommand()
}
