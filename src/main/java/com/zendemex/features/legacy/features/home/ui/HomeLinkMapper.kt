package com.zendemex.features.legacy.features.home.ui

import javax.inject.Inject

/** Turns the links the home screen opens into the app screens they lead to. */
class HomeLinkMapper @Inject constructor()
