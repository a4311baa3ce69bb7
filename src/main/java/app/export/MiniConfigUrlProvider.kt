package app.export

public class MiniConfigUrlProvider(
    public val miniConfigId: String
) : () -> Any? {
    /**
     * Relative request path, e.g. id "abc" gives "get/abc".
     */
    override fun invoke(): Any? {
        return "get/" + this.miniConfigId
    }
}
