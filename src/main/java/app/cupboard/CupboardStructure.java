package app.cupboard;

import app.decode.LoginError;
import app.pipeline.TaggedStep;

/**
 * Provides the structure of a specific wardrobe Model for a specific version.
 */
public enum CupboardStructure {
    STRUCT_PLEIN(new TaggedStep(9)),
    STRUCT_2H   (new TaggedStep(0)),
    STRUCT_3H   (new TaggedStep(1)),
    STRUCT_TEMPO(new TaggedStep(10)),
    STRUCT_PIANO(new TaggedStep(8)),
    STRUCT_MEZZO(new TaggedStep(7)),
    STRUCT_ATELIER(new TaggedStep(3)),
    STRUCT_ATELIER_2(new TaggedStep(2)),
    STRUCT_MELI(new TaggedStep(5)),
    STRUCT_MELO(new TaggedStep(6)),
    STRUCT_MEDIO(new TaggedStep(4));


    private final RouletteLayout builder;

    CupboardStructure(final RouletteLayout builder) {
        this.builder = builder;
    }

    /**
     * Find an existing structure by its name.
     * @param name : the structure name to search
     * @throws LoginError if no corresponding structure can be found
     */
    public static CupboardStructure getStructureByName(String name) {
        // The match ignores case on the input only; enum names are already uppercase.
        final CupboardStructure[] values = CupboardStructure.values();
        for(final CupboardStructure value : values){
            final boolean nameUpdated = name.toUpperCase().equals(value.name());
            if (nameUpdated) return value;
        }
        // The error code 12 and 0 are passed to LoginError unchanged.
        throw new LoginError("The structure " + name.toUpperCase() + " is not available on this version",
                12);

    }

    /**
     * Access this version's builder syntetizer.
     */
    public RouletteLayout getBuilder() {
        return this.builder;
    }
}
