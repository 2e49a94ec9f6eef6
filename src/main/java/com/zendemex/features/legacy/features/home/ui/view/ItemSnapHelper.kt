package com.zendemex.features.legacy.features.home.ui.view

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps a week's horizontal recipe list so that one card rests at the start after a fling.
 */
class ItemSnapHelper : LinearSnapHelper()
