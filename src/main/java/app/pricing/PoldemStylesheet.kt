package app.pricing

/**
 * The stylesheet of the HTML_POLDEM mails: the system font, bordered project titles and prices
 * kept on one line at the end of their row.
 */
internal object PoldemStylesheet : () -> String {
    override fun invoke() = """<style>
            body { font-family: sans-serif; font-size: 0.8em; }
            .content { margin-left: 20px; margin-right: 20px; }
            .project-title { margin-top: 20px; border: 1px solid #444444; padding: 10px; }
            .product-title { border-bottom: 2px solid #444444; display: flex; flex-direction: row; align-items: flex-end; }
            .product-title-label { width: 100%; margin: 2px; }
            .product-title-price { text-align: end; white-space: nowrap; margin: 2px; }
        </style>"""
}
