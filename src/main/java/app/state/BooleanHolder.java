package app.state;

/** A flag that a screen's controller raises and whoever reads it clears. */
public final class BooleanHolder {
    public boolean value;

    /** 1 (or any non-zero value) starts the flag raised, 0 lowered. */
    public BooleanHolder(int initial) {
        this.value = initial != 0;
    }
}
