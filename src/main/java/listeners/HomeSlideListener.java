package listeners;

/**
 * A view of the home slide grid that the slide adapter tells about long clicks on its slides.
 */
public interface HomeSlideListener {
}
