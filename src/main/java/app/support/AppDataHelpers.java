package app.support;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import query.SortOrder;

/**
 * App helpers for statements, export rows and sorting (not Glide code, though the optimised build
 * had put them in Glide's package).
 */
public final class AppDataHelpers {
    private AppDataHelpers() {
    }

    /** The image loader that AppInitializer registers at start (AppInitializer.imageLoader), or null. */
    public static Object registeredImageLoader;

    /**
     * Adds to out a mesh holding just the vertices that part indexes, in first-use order, with
     * part's indices renumbered to them: each part then gets a mesh of its own.
     */
    public static void splitMeshPart(app.innermodel.MeshData mesh, app.innermodel.MeshPart2 part, int stride,
            collection.InnerArray out) {
        java.util.HashMap<Integer, Integer> renumbered = new java.util.HashMap<>();
        int[] indices = new int[part.indices.length];
        float[] vertices = new float[part.indices.length * stride];
        for (int i = 0; i < indices.length; i++) {
            int old = part.indices[i];
            Integer index = renumbered.get(old);
            if (index == null) {
                index = renumbered.size();
                renumbered.put(old, index);
                System.arraycopy(mesh.vertices, old * stride, vertices, index * stride, stride);
            }
            indices[i] = index;
        }
        app.innermodel.MeshPart2 piece = new app.innermodel.MeshPart2();
        piece.name = part.name;
        piece.primitiveType = part.primitiveType;
        piece.material = part.material;
        piece.indices = indices;
        app.innermodel.MeshData split = new app.innermodel.MeshData();
        split.meshId = mesh.meshId;
        split.attributes = mesh.attributes;
        split.vertices = Arrays.copyOf(vertices, renumbered.size() * stride);
        split.parts = new collection.InnerArray<>();
        split.parts.add(piece);
        out.add(split);
    }

    /**
     * The CREATE INDEX statement of table over columns, named table_col1_col2_idx.
     */
    public static String createIndexStatement(String table, SortOrder order, String... columns) {
        StringBuilder name = new StringBuilder(table);
        StringBuilder spec = new StringBuilder();
        for (String column : columns) {
            name.append('_').append(column);
            if (spec.length() > 0) spec.append(',');
            spec.append(column).append(' ').append(order.name());
        }
        return "CREATE INDEX " + name + "_idx ON " + table + "(" + spec + ")";
    }

    /**
     * One CSV line, ending with a line break; a cell holding a comma, quote or line break is
     * quoted, its quotes doubled.
     */
    public static String toCsvLine(List<String> row) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < row.size(); i++) {
            if (i > 0) line.append(',');
            String cell = row.get(i) == null ? "" : row.get(i);
            if (cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
                line.append('"').append(cell.replace("\"", "\"\"")).append('"');
            } else {
                line.append(cell);
            }
        }
        return line.append('\n').toString();
    }

    /**
     * Sorts the first count elements of array with comparator; the sort is stable.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sortFirstElements(Object[] array, Comparator comparator, int count) {
        Arrays.sort(array, 0, count, comparator);
    }

    /**
     * The price box at the foot of a product (a configuration, times the quantity) or of a project
     * (its configurations, each times the quantity) in the HTML mail: the label, then the total with
     * and without taxes; null when no price is shown.
     */
    public static String priceFooterHtml(int quantity, Object target, String label, String kind) {
        List<com.talrerel.osmose.core.model.objects.runtime.Configuration> configurations =
                target instanceof com.talrerel.osmose.core.model.objects.runtime.Project
                        ? ((com.talrerel.osmose.core.model.objects.runtime.Project) target).basicConfigurations()
                        : java.util.Collections.singletonList((com.talrerel.osmose.core.model.objects.runtime.Configuration) target);
        java.util.ArrayList<app.util2.Pair2<Integer, com.talrerel.osmose.core.model.objects.runtime.Configuration>> quantities =
                new java.util.ArrayList<>();
        for (com.talrerel.osmose.core.model.objects.runtime.Configuration configuration : configurations) {
            quantities.add(new app.util2.Pair2<>(quantity, configuration));
        }
        String price = quantities.isEmpty() ? null
                : com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices.priceForMailTotal(quantities, "<br/>");
        if (price == null) return null;
        StringBuilder line = new StringBuilder();
        app.util2.HtmlBuilder.div(line, label, new app.util2.CssClassList("footer-price-label"));
        app.util2.HtmlBuilder.div(line, price, new app.util2.CssClassList("footer-price-value"));
        StringBuilder box = new StringBuilder();
        app.util2.HtmlBuilder.div(box, line.toString(), new app.util2.CssClassList("footer-price-line"));
        StringBuilder out = new StringBuilder();
        app.util2.HtmlBuilder.div(out, box.toString(), new app.util2.CssClassList("footer-price", kind + "-footer-price"));
        return out.toString();
    }
}
