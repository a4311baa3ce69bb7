/*
 * Carries a single integer index, set once at construction.
 */
package app.render.shader;

public final class ShaderVariant implements ShaderOption {
	public final int index;

	public ShaderVariant(int index){
		this.index = index;
	}
}
