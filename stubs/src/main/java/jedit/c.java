/* Stand-in (see JEditTextArea): a syntax style; it keeps and colours nothing. */
package jedit;

public class c {
	/** Clears the style. */
	public void b() {
	}

	/** Ignored by the stand-in. */
	public void a(String name, Object marker) {
	}
}
