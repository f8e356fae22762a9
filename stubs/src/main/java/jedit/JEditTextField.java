/* Stand-in (see JEditTextArea): the one-line variant of the syntax text area. */
package jedit;

public class JEditTextField extends JEditTextArea {
	public JEditTextField() {
		setRows(1);
	}
}
