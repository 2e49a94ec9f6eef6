package com.zendemex.design.component.numberstepper

/**
 * Which end of the stepper a button sits at.
 */
enum class Position { Left, Right }
