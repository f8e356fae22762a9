/* Stand-in (see JEditTextArea): the document of the syntax text area. */
package jedit;

import javax.swing.text.PlainDocument;

public class SyntaxDocument extends PlainDocument {
}
