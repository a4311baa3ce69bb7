package callbacks;

/**
 * Asked to show the view-finder anchor of the AR view.
 */
public interface ArViewListener {
    void showArCore();
}
