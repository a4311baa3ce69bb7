package app.export

/**
 * A service call that the server answered with an error status.
 */
class ServiceException(status: Int, message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    val code: Int = status

    constructor(cause: Throwable, status: Int) : this(status, cause.message, cause)
}
