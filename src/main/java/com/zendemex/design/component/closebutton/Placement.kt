package com.zendemex.design.component.closebutton

/**
 * Where a close button sits: on its own (with its own touch padding) or inside another component.
 */
enum class Placement { Standalone, Embedded }
