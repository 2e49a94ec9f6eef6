package com.zendemex.design.component.button

/**
 * Which side of the text a button's icon sits on.
 */
enum class IconAlignment { TextStart, TextEnd }
