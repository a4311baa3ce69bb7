package app.base

/**
 * Sealed base class without state.
 */
sealed class AbstractBase
