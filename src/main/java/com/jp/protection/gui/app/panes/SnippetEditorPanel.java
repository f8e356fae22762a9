/*
 * Builds a two-tab Swing panel where a user edits template source on one tab and sees it evaluated
 * on the other. The edit tab holds the source pane, a button whose popup menu buildActions fills
 * with insert-snippet entries, and a label that updateCaretLabel sets to the caret's column and
 * line. When the preview tab becomes selected and the tab strip lacks focus, onTabChanged calls
 * runSource, which sends the source through TemplateProcessor with the current product and shows
 * the result or the error message. validateInput takes the same evaluate path but only reports
 * whether it threw. The static label and format tables are built at class load by two char-masking
 * helpers, and formatWith shares one static buffer and argument array across all instances.
 */
package com.jp.protection.gui.app.panes;

import com.jp.protection.gui.app.TemplateManager;
import com.jp.protection.gui.app.TemplateProcessor;
import com.jp.protection.gui.app.TemplateSource;
import com.jp.protection.priv.products.Product;

import dev.gui.Validatable;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.PopupMenuButton;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.text.Element;

/**
 * <p>
 * Panel with a source editor tab and a preview tab that shows the evaluated snippet.
 * </p>
 *
 */
public class SnippetEditorPanel extends JPanel implements Validatable {

    /**
     * Tabs sit at the bottom and hold editTab then previewTab; onTabChanged tells them apart by
     * comparing the selected component by identity.
     */
    JTabbedPane tabs = new JTabbedPane();
    JPanel editTab = new JPanel();
    JPanel previewTab = new JPanel();
    /**
     * sourcePane holds the text the user edits; previewPane is made read-only in initComponents
     * and its text is replaced on each runSource.
     */
    CodeSnippetPane sourcePane = new CodeSnippetPane();
    CodeSnippetPane previewPane = new CodeSnippetPane();
    /**
     * caretLabel keeps a fixed caption, while positionLabel is rewritten by updateCaretLabel with
     * the column and line.
     */
    JLabel caretLabel = new JLabel();
    JLabel positionLabel = new JLabel();
    /**
     * Passed to TemplateProcessor.process on every evaluation; it stays null until setProduct is
     * called.
     */
    protected Product product;
    /**
     * Root group for the insert entries; popupMenu shows it from the button, and buildActions also
     * nests it into the source pane's own action group, so both menus offer the same actions.
     */
    protected ActionGroup actions = new ActionGroup();
    protected ActionPopupMenu popupMenu = new ActionPopupMenu(actions);
    JButton button = new PopupMenuButton(popupMenu);
    /**
     * Holds 51 entries that the rest of the class reads by fixed index (0 to 50), so inserting or
     * reordering entries shifts every label, format and variable key that uses them.
     */
    private static final String[] strings = {
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
    };
    /**
     * Each of the 11 names becomes one insert action in buildActions, serving both as its label
     * and as argument 0 of objectFormat; the following name tables work the same way with their
     * own formats.
     */
    protected static final String[] objectNames = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    protected static final String[] functionNames = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    protected static final String[] thirdNames = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    protected static final String[] fileMethodNames = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    protected static final String[] variableMethodNames = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    protected static final String[] dateMethodNames = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    /**
     * These formats are built while the class loads and rely on strings being declared above them,
     * since static fields are set in textual order; a malformed pattern makes MessageFormat throw
     * and fails class initialization.
     */
    static final MessageFormat objectFormat = new MessageFormat(strings[48]);
    static final MessageFormat functionFormat = new MessageFormat(strings[47]);
    static final MessageFormat lineFormat = new MessageFormat(strings[45]);
    static final MessageFormat fileMethodFormat = new MessageFormat(strings[50]);
    static final MessageFormat variableMethodFormat = new MessageFormat(strings[49]);
    static final MessageFormat dateMethodFormat = new MessageFormat(strings[46]);
    /**
     * buffer and formatArgs are shared by every instance; formatWith resets and fills them on each
     * call, so calls must not overlap across threads.
     */
    static final StringBuffer buffer = new StringBuffer();
    static final Object[] formatArgs = new Object[1];
    /**
     * Used only as the preview tab's layout.
     */
    GridBagLayout gridLayout = new GridBagLayout();

    /**
     * Any exception from building the components or the actions is printed to standard error, and
     * the constructor still returns the panel.
     */
    public SnippetEditorPanel() {

        try {
            initComponents();
            buildActions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents() throws Exception {
        // The preview only shows evaluation output, so typing into it is disabled.
        previewPane.getEditorPane().setEditingEnabled(false);
        setLayout(new BorderLayout());
        editTab.setLayout(new GridBagLayout());
        button.setMnemonic('I');
        button.setText(strings[0]);
        caretLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        caretLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        caretLabel.setText(strings[3]);
        positionLabel.setMinimumSize(new Dimension(50, 14));
        positionLabel.setPreferredSize(new Dimension(50, 14));
        positionLabel.setRequestFocusEnabled(false);
        positionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        positionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        positionLabel.setText(strings[2]);
        tabs.setTabPlacement(SwingConstants.BOTTOM);
        tabs.addChangeListener(new TabChangeHandler(this));
        previewTab.setLayout(gridLayout);
        // strings[1] is the BorderLayout constraint naming the region the tab pane fills.
        add(tabs, strings[1]);
        tabs.add(editTab, strings[5]);
        // Row 0 is the source pane spanning three columns and taking all spare space; row 1 holds
        // the button, then the caret label, which stretches horizontally and pushes the position
        // label to the right edge at its fixed 50x14 size.
        editTab.add(sourcePane, new GridBagConstraints(0, 0, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        editTab.add(button, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        editTab.add(caretLabel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        editTab.add(positionLabel, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        tabs.add(previewTab, strings[4]);
        previewTab.add(previewPane, new GridBagConstraints(0, 0, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        sourcePane.getEditorPane().addPositionListener(new CaretHandler(this));
    }

    public String getSnippetText() {
        return sourcePane.getCode();
    }

    public void setSnippetText(String value) {
        sourcePane.setCode(value);
    }

    public CodeSnippetEditorPane getSnippetEditor() {
        return sourcePane.getEditorPane();
    }

    /**
     * Builds "column, separator strings[6], line", both 1-based; for the text "abc\ndefg" with the
     * caret at offset 6, lineOf gives 2 and columnOf gives 3, so the label reads 3, separator, 2.
     */
    protected void updateCaretLabel() {
        int caret = getSnippetEditor().getCaretOffset();
        positionLabel.setText(new StringBuffer().append(columnOf(caret)).append(strings[6]).append(lineOf(caret)).toString());
    }

    /**
     * For a plain document, each child of the default root element is one line; getElementIndex
     * finds the line containing the offset, and subtracting that line's start gives a 0-based
     * position, hence the +1 (a caret at a line start is column 1).
     */
    public int columnOf(int offset) {
        Element root = getSnippetEditor().getTextDocument().getDefaultRootElement();
        int line = root.getElementIndex(offset);
        Element paragraph = root.getElement(line);
        return offset - paragraph.getStartOffset() + 1;
    }

    /**
     * Returns the 0-based index of the line element containing the offset, plus one.
     */
    public int lineOf(int offset) {
        Element root = getSnippetEditor().getTextDocument().getDefaultRootElement();
        int line = root.getElementIndex(offset);
        return line + 1;
    }

    public void requestFocus() {
        sourcePane.requestFocus();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product variables) {
        this.product = variables;
    }

    protected String formatLine(String comment) {
        return formatWith(comment, lineFormat);
    }

    /**
     * Puts value in slot 0 of the shared argument array and appends the formatted text to the
     * cleared shared buffer; the null FieldPosition means no field position is tracked, and
     * toString copies the result out before the buffer is reused.
     */
    protected String formatWith(String value, MessageFormat format) {
        buffer.setLength(0);
        formatArgs[0] = value;
        format.format(formatArgs, buffer, null);
        return buffer.toString();
    }

    /**
     * Menu order follows the add calls: evaluation templates, two single inserts, objects,
     * functions, three inserts, file methods, one insert, variable methods, one insert, date
     * methods.
     */
    protected void buildActions() {
        // when set, each loop stops after its first entry
        boolean quick = ScreenCodeSnippetPane.quickMode;
        ActionGroup eval_methods = new ActionGroup();
        eval_methods.setPopup(true);
        eval_methods.setText(strings[20]);
        eval_methods.setDescription(strings[38]);
        // The template list comes from the TemplateManager singleton for one category key; each
        // element is cast to TemplateSource, so an element of any other type throws
        // ClassCastException.
        List scripts = TemplateManager.getInstance().getTemplates(strings[23]);
        for (int i=0;i<scripts.size();i++) {
            TemplateSource template = (TemplateSource) scripts.get(i);
            eval_methods.add(new InsertSnippetAction(this, template.getName(), "", template.getTemplate().toString()));
            if (quick){
                // Only this first loop bumps BasicAction.counter, at most once, because it breaks
                // right after.
                BasicAction.counter++;
                break;
            }
        }
        // A second template category is appended to the same evaluation group after the first.
        scripts = TemplateManager.getInstance().getTemplates(strings[39]);
        for (int i=0;i<scripts.size();i++) {
            TemplateSource template = (TemplateSource) scripts.get(i);
            eval_methods.add(new InsertSnippetAction(this, template.getName(), "", template.getTemplate().toString()));
            if (quick){break;}
        }
        actions.add(eval_methods);
        // Single entries pass a label, a description and the code to insert; here the code is
        // strings[18] wrapped by lineFormat.
        actions.add(new InsertSnippetAction(this, strings[19], strings[32], formatLine(strings[18])));
        actions.add(new InsertSnippetAction(this, strings[43], strings[27], formatLine(strings[24])));
        ActionGroup objects = new ActionGroup();
        objects.setPopup(true);
        objects.setText(strings[16]);
        objects.setDescription(strings[29]);
        for (int i=0;i<objectNames.length;i++) {
            String name = objectNames[i];
            objects.add(new InsertSnippetAction(this, name, "", formatWith(name, objectFormat)));
            if (quick){break;}
        }
        actions.add(objects);
        ActionGroup functions = new ActionGroup();
        functions.setPopup(true);
        functions.setText(strings[26]);
        functions.setDescription(strings[37]);
        for (int i=0;i<functionNames.length;i++) {
            String name = functionNames[i];
            functions.add(new InsertSnippetAction(this, name, "", formatWith(name, functionFormat)));
            if (quick){break;}
        }
        actions.add(functions);
        // These entries insert a constant string as-is, without any format.
        actions.add(new InsertSnippetAction(this, strings[13], strings[35], strings[11]));
        actions.add(new InsertSnippetAction(this, strings[40], strings[14], strings[33]));
        actions.add(new InsertSnippetAction(this, strings[15], strings[30], strings[10]));
        ActionGroup file_methods = new ActionGroup();
        file_methods.setPopup(true);
        file_methods.setText(strings[12]);
        file_methods.setDescription(strings[42]);
        for (int i=0;i<fileMethodNames.length;i++) {
            String name = fileMethodNames[i];
            file_methods.add(new InsertSnippetAction(this, name, "", formatWith(name, fileMethodFormat)));
            if (quick){break;}
        }
        actions.add(file_methods);
        actions.add(new InsertSnippetAction(this, strings[36], strings[21], strings[22]));
        ActionGroup variable_methods = new ActionGroup();
        variable_methods.setPopup(true);
        variable_methods.setText(strings[41]);
        variable_methods.setDescription(strings[17]);
        for (int i=0;i<variableMethodNames.length;i++) {
            String name = variableMethodNames[i];
            variable_methods.add(new InsertSnippetAction(this, name, "", formatWith(name, variableMethodFormat)));
            if (quick){break;}
        }
        actions.add(variable_methods);
        actions.add(new InsertSnippetAction(this, strings[25], strings[31], strings[28]));
        ActionGroup date_methods = new ActionGroup();
        date_methods.setPopup(true);
        date_methods.setText(strings[34]);
        date_methods.setDescription(strings[44]);
        for (int i=0;i<dateMethodNames.length;i++) {
            String name = dateMethodNames[i];
            date_methods.add(new InsertSnippetAction(this, name, "", formatWith(name, dateMethodFormat)));
            if (quick){break;}
        }
        actions.add(date_methods);
        ActionGroup editMenu = new ActionGroup();
        // editEntries wraps the whole actions group under one popup captioned like the button;
        // inserting it at index 0 puts it first in the source pane's menu.
        ActionGroup editEntries = new ActionGroup();
        editEntries.setPopup(true);
        editEntries.setText(strings[0]);
        editEntries.add(actions);
        editMenu.add(editEntries);
        sourcePane.getActionGroup().insert(0, editEntries);
    }

    /**
     * When the tab strip itself has focus, the handler does nothing.
     */
    void onTabChanged(ChangeEvent event) {
        if (!tabs.hasFocus()) {
            if (tabs.getSelectedComponent() == editTab) {
                sourcePane.requestFocus();
                // Outside quick mode, returning skips the preview check, since the edit tab was
                // the one selected.
                if (!ScreenCodeSnippetPane.quickMode) return;
            }
            if (tabs.getSelectedComponent() == previewTab) {
                previewPane.requestFocus();
                runSource();
            }
        }
    }

    /**
     * The template has an empty name and the source pane's current text.
     */
    protected TemplateSource createTemplate() throws IOException {
        return new TemplateSource("", sourcePane.getCode());
    }

    /**
     * Evaluates the source and puts either the result or the thrown error's message in the
     * preview, marking the result valid or invalid so the preview pane can reflect it.
     */
    public void runSource() {
        CodeSnippetEditorPane res = previewPane.getEditorPane();
        String result = null;
        try {
            result = evaluate();
            res.setResultValid(true);
        } catch (Throwable err) {
            result = err.getMessage();
            res.setResultValid(false);
        }
        // The caret is read before the text is replaced so the view can return near the same spot,
        // clamped to the new length minus one; for example, a caret at 120 over a new 50-char text
        // moves to 49, and an empty text gives -1, so the caret is left as is.
        int caret = res.getCaretOffset();
        previewPane.setCode(result);
        if (caret > res.getTextDocument().getLength() - 1) {
            caret = res.getTextDocument().getLength() - 1;
        }
        if (caret >= 0) {
            res.setCaretOffset(caret);
            res.scrollToCaret();
        }
    }

    /**
     * The two extra variables are put after the defaults, so they replace any default entries with
     * the same keys; strings[8] gets the encoding of an empty byte array and strings[7] gets
     * strings[9].
     */
    private String evaluate() throws Exception {
        TemplateSource script = createTemplate();
        Map vars = new HashMap();
        TemplateProcessor.addDefaultVariables(vars, true, true);
        vars.put(strings[8], TemplateProcessor.encodeBytes(new byte[]{}));
        vars.put(strings[7], strings[9]);
        return TemplateProcessor.process(getProduct(), script, vars);
    }

    /**
     * Runs the full evaluation and discards its output; any Throwable makes the input invalid.
     */
    public boolean validateInput() {
        boolean valid = false;
        try {
            evaluate();
            valid = true;
        } catch (Throwable err) {
        }
        return valid;
    }

    public void showEditTab() {
        // If this changes the selection, the tab pane notifies the change listener registered in
        // initComponents before focus moves to the source.
        tabs.setSelectedComponent(editTab);
        sourcePane.requestFocus();
    }

    public void showPreviewTab() {
        // If this changes the selection, the listener is notified before the preview pane takes
        // focus.
        tabs.setSelectedComponent(previewTab);
        previewPane.requestFocus();
    }

    /**
     * First decoding stage: a one-character string gets its char masked with 0x58.
     */
    private static char[] toXorChars(String charsStr) {
        // toCharArray returns a new array, so masking it leaves the caller's string unchanged;
        // strings of any length other than one pass through unmasked.
        char[] chars = charsStr.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x58;
        }
        return chars;
    }

    /**
     * Second decoding stage: every char is masked with a repeating five-value key.
     */
    private static String decodeString(char[] chars) {
        // The key repeats every five chars, so position 7 uses 7 % 5 = 2 and is masked with 57;
        // XOR with the same mask is its own inverse, so applying it twice restores the input.
        int max = chars.length;
        for (int i = 0; i < max; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 124;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
