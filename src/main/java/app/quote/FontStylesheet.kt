/*
 * Produces the CSS that styles the HTML quote, with the font source chosen at call time. The
 * object itself is a Function1 from font URL to stylesheet text, so it can be passed wherever such
 * a function is expected. The result is a complete style element. Its class names are the ones the
 * quote markup uses, such as product-title-price, which DispatchingCallback puts on total price
 * paragraphs.
 */
package app.quote

// Builds the quote stylesheet, embedding the given font URL as "CustomFont".
internal object FontStylesheet : Function1<String, String> {
    /**
     * The font string goes as given into a double-quoted url(), so it must not contain a double
     * quote. Body uses CustomFont, so all content inherits the embedded face. Rows such as
     * product-title, shades and option-details are flex rows with a full-width label and a nowrap
     * price, which keeps the price on one line at the right edge. Shades inside an option get 20px
     * of indent on top of the option's 30px. In print, blocks avoid splitting across pages, and
     * each project-footer forces a page break after it.
     */
    override fun invoke(font: String) = (
        """<style>
            @font-face {
                font-family: CustomFont;
                src: url("$font")
            }
            body {
                font-family: CustomFont;
                font-size: 0.8em;
            }
            .content {
                margin-left: 20px;
                margin-right: 20px;
            }
            .general-info {
                overflow: hidden;
            }
            .logo-img {
                width: auto;
                max-width: 40%;
                height: 120;
                object-fit: contain;
                display: block;
                margin-right: auto;
                float: left;
            }
            .project-img {
                width: 60%;
                height: 260px;
                object-fit: contain;
                margin-left: auto;
                margin-right: auto;
                margin-bottom: 40px;
                display: block;
            }
            .user-info {
                float: right;
                margin-top: 120;
            }
            .content {
                margin-left: 20px;
                margin-right: 20px;
            }
            .project-title {
                margin-top: 20px;
                border: 1px solid #444444;
                padding: 10px;
            }
            .composition-title {
                margin-top: 10px;
            }
            .product-title {
                border-bottom: 2px dashed #444444;
                overflow: hidden;
				display: flex;
				flex-direction: row;
				align-items: flex-end;
            }
            .product-title-label {
                width: 100%;
				margin: 2px;
            }
            .product-title-price {
                text-align: end;
                white-space: nowrap;
				margin: 2px;
            }
            .product-footer {
                border-bottom: solid 2px #444444;
                width: 100%;
                margin-bottom: 50px;
            }
            .product-footer-price {
                border: solid 1px #444444;
            }
            .project-footer-price {
                border: solid 3px #444444;
                margin-left: 20px;
                margin-right: 20px;
            }
            .footer-price {
                width: auto;
                padding-left: 10px;
                padding-right: 10px;
                margin-top: 20px;
                margin-bottom: 20px;
            }
            .footer-price-line {
                overflow: hidden;
                padding: 4px;
            }
            .footer-price-label {
                float: left;
            }
            .footer-price-value {
                float: right;
            }
            .shades {
                display: flex;
                flex-direction: row;
				align-items: baseline;
            }
            .option .shades {
                margin-left:20px;
            }
            .shades-title {
                margin-right: 10px;
                white-space: nowrap;
            }
            .shades-content {
                width: 100%;
            }
            .shade-details {
                display: flex;
                flex-direction: row;
				align-items: baseline;
                width: 100%;
            }
            .shade-info {
                width: 100%;
				margin:4px;
            }
            .shade-price {
                text-align: end;
                white-space: nowrap;
				margin:4px;
            }

            .option {
                margin-left: 30px;
            }
            .option-self {
                display: flex;
                flex-direction: row;
				align-items: baseline;
            }
            .option-title {
                margin-right: 10px;
                white-space: nowrap;
            }
            .option-content {
                width: 100%;
            }
            .option-details {
                display: flex;
                flex-direction: row;
				align-items: baseline;
                width: 100%;
            }
            .option-info {
                width: 100%;
				margin:4px;
            }
            .option-price {
                text-align: end;
                white-space: nowrap;
				margin:4px;
            }
            .legal-notice {
                text-align: center;
                color: #999999;
            }

            @media print {
                .option,
                .shades,
                .product-footer,
                .project-footer,
                p,
                img {
                    page-break-inside: avoid;
                }
                .project-footer {
                    page-break-after: always;
                }
            }
        </style>"""
)}
