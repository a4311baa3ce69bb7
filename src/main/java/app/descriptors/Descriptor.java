/*
 * Holds a name, a class type and a sticky flag. The final equals and hashCode ignore type and
 * every subclass field, so two descriptors match on name and sticky alone.
 */
package app.descriptors;

public class Descriptor {
    public final String name;
    public final Class type;
    public final boolean sticky;

    public Descriptor(Class type, String name, boolean sticky) {
        this.name = name;
        this.type = type;
        this.sticky = sticky;
    }

    public final boolean equals(Object o) {
        if(this == o) { return true; }
        if(!(o instanceof Descriptor)) { return false; }
        Descriptor descriptor = (Descriptor) o;
        return sticky == descriptor.sticky && name.equals(descriptor.name);
    }

    public final int hashCode() {
        // Hashes the name only, which stays consistent with equals.
        return name.hashCode();
    }

    public Descriptor(Descriptor o) {
        this.name = o.name;
        this.type = o.type;
        this.sticky = o.sticky;
    }
}
