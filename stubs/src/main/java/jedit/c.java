/* Stand-in (see JEditTextArea): a syntax style, token markers by name; it colours nothing. */
package jedit;

public class c {
	/** Clears the style. */
	public void b() {
	}

	/** Sets the token marker of a name. */
	public void a(String name, Object marker) {
	}
}
