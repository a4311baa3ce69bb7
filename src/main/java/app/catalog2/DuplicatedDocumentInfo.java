/*
 * Value type identifying a document by the id and type of its fileable and by its file type.
 * Equality, hashing and the text form all use exactly these three fields.
 */
package app.catalog2;

import app.core.ValueUtils;

public final class DuplicatedDocumentInfo {
    public final long fileableId;
    public final String fileableType;
    public final String fileType;

    public DuplicatedDocumentInfo(long fileableId, String fileableType, String fileType) {
        this.fileableId = fileableId;
        this.fileableType = fileableType;
        this.fileType = fileType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DuplicatedDocumentInfo)) {
            return false;
        }
        DuplicatedDocumentInfo duplicatedDocumentInfo = (DuplicatedDocumentInfo) obj;
        // The cheap primitive id comparison comes before the two string comparisons.
        if (this.fileableId != duplicatedDocumentInfo.fileableId) {
            return false;
        }
        // areEqual treats two null values as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileableType, duplicatedDocumentInfo.fileableType)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileType, duplicatedDocumentInfo.fileType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.fileableId;
        // The long id is folded to an int by XOR of its high and low 32-bit halves, then
        // multiplied by 31. For example, id 5 gives (5 ^ 0) * 31 = 155. The fileable type is
        // folded in by hashStep, and the file type's hash is added on top.
        return this.fileType.hashCode() + app.util.ArithmeticHelpers.hashStep(this.fileableType, ((int) (id ^ (id >>> 32))) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DuplicatedDocumentInfo(fileableId=");
        sb.append(this.fileableId);
        sb.append(", fileableType=");
        sb.append(this.fileableType);
        sb.append(", fileType=");
        return ValueUtils.appendStringChar(sb, this.fileType, ')');
    }
}
