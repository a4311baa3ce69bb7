package overlays;

/** A 2D element shown over the scene; a hidden one is left out (OverlayFilter). */
public class Overlay {
    public boolean visible = true;
}
