package holders;

/** Keeps one value for later (FunctionAdapter's kind 13 reads it back). */
public final class Holder {
    public final Object content;

    public Holder(final Object content) {
        this.content = content;
    }
}
