package com.zendemex.experimentation

/**
 * One variant of an experiment (usually an enum constant).
 */
interface Variant
