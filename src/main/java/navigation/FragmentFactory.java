/*
 * Creates a Fragment on call; extending Serializable lets implementations be serialized.
 */
package navigation;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public interface FragmentFactory extends Serializable {
	abstract Fragment call();
}
