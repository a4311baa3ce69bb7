/*
 * Value key made of two or three Class objects, with equals and hashCode over all three; only the
 * third may be null.
 */
package util;

public final class MultiClassKey {
    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    /**
     * @param first  must not be null
     * @param second must not be null
     */
    public MultiClassKey(Class first, Class second, Class third) {
        firstClass = first;
        secondClass = second;
        thirdClass = third;
    }

    /**
     * Leaves all fields null; the first two must be set before equals or hashCode is used, since
     * both dereference them.
     */
    public MultiClassKey() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass())
            return false;

        MultiClassKey that = (MultiClassKey) obj;

        if (!firstClass.equals(that.firstClass)) return false;
        if (!secondClass.equals(that.secondClass)) return false;
        if (!java.util.Objects.equals(thirdClass, that.thirdClass)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the hashes with a multiplier of 31, giving h1*961 + h2*31 + h3, where a null third
        // class counts as 0.
        int code = firstClass.hashCode();
        code = 31 * code + secondClass.hashCode();
        code = 31 * code + (thirdClass != null ? thirdClass.hashCode() : 0);
        return code;
    }

    @Override
    public final String toString() {
        // The third class is left out of the text, so two keys that differ only there print the
        // same.
        return "MultiClassKey{" +
                "first=" + firstClass +
                ", second=" + secondClass +
                '}';
    }
}
