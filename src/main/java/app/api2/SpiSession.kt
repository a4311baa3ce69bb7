package app.api2

/**
 * An open session with Spi: the token its calls carry and the URL of its REST service.
 */
internal class SpiSession(val token: String, val serviceUrl: String)
