/*
 * Abstract base type for model definitions; it adds nothing to Rule.
 */
package app.model4;

import definitions.Rule;

public abstract class ModelDefinition implements Rule {
}
