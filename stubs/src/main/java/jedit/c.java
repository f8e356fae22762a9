/* Stand-in (see JEditTextArea): a syntax style, token markers by name. */
package jedit;

import java.util.HashMap;
import java.util.Map;

public class c {
	private final Map markers = new HashMap();

	/** Clears the style. */
	public void b() {
		markers.clear();
	}

	/** Sets the token marker of a name. */
	public void a(String name, Object marker) {
		markers.put(name, marker);
	}
}
