package app.cart

/** Which lines a recap lists: the whole project, or only what goes to the cart. */
enum class RecapStyle {
    CART,
    ALL
}
