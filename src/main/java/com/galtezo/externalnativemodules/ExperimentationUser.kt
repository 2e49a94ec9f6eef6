package com.galtezo.externalnativemodules

/**
 * Which user an experiment is decided for: the signed-in customer or the public (guest) user.
 * JavaScript sends the constant name.
 */
public enum class ExperimentationUser {
    Customer,
    PublicUser,
}
