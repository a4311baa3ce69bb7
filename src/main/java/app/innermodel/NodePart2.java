/*
 * Links a node to the mesh and material it draws by their string ids; toString prints only those
 * two ids, not the bindings.
 */
package app.innermodel;

import java.util.HashMap;

public final class NodePart2 {
    public String materialId;
    public String meshId;

    public HashMap bindings;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Node Part : ");
        builder.append("materialId = ");
        builder.append(materialId);
        builder.append(" :: ");
        builder.append("meshId = ");
        builder.append(meshId);
        builder.append("\n");
        return builder.toString();
    }
}
