/*
 * Declares four alpha modes as bare constants, with no fields or behaviour.
 */
package app.material;

public enum AlphaMode {
	ALPHA_NONE,
	ALPHA_MODE_DEFAULT,
	ALPHA_MODE_ADD,
	ALPHA_MODE_MULT
}
