package markup

/**
 * The kinds of markup attribute, looked up by their local name (AdapterHelpers.getAttributeOrdinal).
 * The first commit names no kind, so no name maps to one yet.
 */
enum class AttributeKind {
    ;

    companion object {
        @JvmStatic
        fun fromString(name: String?): AttributeKind? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
