package app.pricing;

/**
 * How the price cells of a mailed cart are laid out.
 */
public enum PriceCellStyle {
    DEFAULT
}
