package naming;

import java.util.concurrent.atomic.AtomicInteger;

/** Unique names for assets built at run time: the prefix and a number never given before. */
public final class NameGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    private NameGenerator() {
    }

    public static String generate(final String prefix) {
        return prefix + "_" + counter.incrementAndGet();
    }
}
