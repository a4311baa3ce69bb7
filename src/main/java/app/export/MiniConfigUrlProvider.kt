/*
 * Builds the request path for a mini config; for example, id "abc" gives "get/abc".
 */
package app.export

public class MiniConfigUrlProvider(
    public val miniConfigId: String
) : () -> String {
    override fun invoke(): String {
        return "get/" + this.miniConfigId
    }
}
