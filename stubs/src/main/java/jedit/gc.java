/* Stand-in (see JEditTextArea): the document type of the template editor. */
package jedit;

public class gc extends SyntaxDocument {
}
