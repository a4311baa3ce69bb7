package values;

/** Booleans read by index (AdapterHelpers.getCheckedBoolean). */
public interface BoolSource {
    Boolean getValue(int index);
}
