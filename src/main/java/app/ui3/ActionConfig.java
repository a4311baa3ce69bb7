/*
 * Mutable button settings read by ActionClickListener: expanded decides dismissal, and the
 * callbacks receive the clicked view.
 */
package app.ui3;

import kotlin.jvm.functions.Function1;

public final class ActionConfig {
    public String title;
    public String subtitle;
    public boolean expanded;
    public Function1 onClick;
    public Function1 onSecondaryClick;
}
