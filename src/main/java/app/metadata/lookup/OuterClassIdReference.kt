/*
 * Returns the outer class ID of the given class ID, which may be null.
 */
package app.metadata.lookup

import names.ClassId

object OuterClassIdReference : (ClassId) -> ClassId? {
    override operator fun invoke(classId: ClassId): ClassId? = classId.outerClassId
}
