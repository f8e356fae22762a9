/*
 * Extends the base editor pane with insert-text actions grouped into popup menus, and renders the
 * edited text through a product-aware mail template when a product is set. attach lets the base
 * class build the editors and store the context, then registers action groups built from the
 * static item arrays. Each item becomes an InsertTextAction whose texts come from shared
 * MessageFormat patterns. All format helpers write into one static argument array, so concurrent
 * calls would overwrite each other's arguments.
 */
package com.jp.protection.gui.app.panes;

import com.jp.protection.priv.licensing.MailTemplateFiller;
import com.jp.protection.priv.products.Product;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.EditorContext;
import dev.kit.appshell.comp.InsertTextAction;
import dev.util.StringUtils;

import java.text.MessageFormat;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import jedit.JEditTextArea;
import jedit.JEditTextField;
import jedit.gc;

public class ActionEditorPane extends EditorPane {
    /**
     * Declared first because static initializers run in textual order, and editMenuItems and the
     * MessageFormat fields read from this array; moving it below them would make class
     * initialization fail with a NullPointerException.
     */
    private static final String[] strings = {
        /* 0 */ "".intern(),
        /* 1 */ "".intern(),
        /* 2 */ "".intern(),
        /* 3 */ "".intern(),
        /* 4 */ "".intern(),
        /* 5 */ "".intern(),
        /* 6 */ "".intern(),
        /* 7 */ "".intern(),
        /* 8 */ "".intern(),
        /* 9 */ "".intern()
	};

    /**
     * useTextField picks JEditTextField over JEditTextArea in createEditor, and showDefaults
     * decides whether attach adds the fileMenuItems group.
     */
    protected boolean useTextField = false;
    protected boolean showDefaults = true;

    protected static dev.gui.border.EdgeBorder lineBorder =
        new dev.gui.border.EdgeBorder(true, false, false, true);
    protected static Border compoundBorder = new CompoundBorder(
        lineBorder, new EmptyBorder(0, 0, -1, -1));

    public ActionEditorPane() {
    }

    public ActionEditorPane(boolean useTextField) {
        this.useTextField = useTextField;
    }

    public ActionEditorPane(boolean useTextField, boolean showDefaults) {
        this.useTextField = useTextField;
        this.showDefaults = showDefaults;
    }

    /**
     * Overrides the base factory, passing a new gc to the editor instead of the SyntaxDocument the
     * base class uses; the base attach then applies its style to whatever editor this returns.
     */
    protected JEditTextArea createEditor() {
        JEditTextArea editor = useTextField ?
            new JEditTextField() :
            new JEditTextArea();

        editor.a(new gc());
        return editor;
    }

	protected static final String menuItems[] = {
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
    };

	protected static final String subMenuItems[] = {
		"".intern(),
        "".intern(),
        "".intern()
    };

	protected static final String toolItems[] = {
		"".intern(),
		"".intern(),
		"".intern()
    };

	protected static final String toolTips[] = {
		"".intern(),
		"".intern(),
		"".intern()
    };

	/**
	 * One entry reuses strings[5], the same text attach also passes as the tip of two groups.
	 */
	protected static final String editMenuItems[] = {
        "".intern(),
        "".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		"".intern(),
		strings[5],
		"".intern(),
		"".intern(),
		"".intern()
    };

	protected static final String fileMenuItems[] = {
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern()
    };

    static final MessageFormat pairNameFormat =
        new MessageFormat(strings[6]);

    protected String formatName(String name) {
        formatArgs[0] = name;
        return nameFormat.format(formatArgs);
    }

    protected String formatPair(String first, String second) {
        formatArgs[0] = first;
        formatArgs[1] = second;
        return pairNameFormat.format(formatArgs);
    }

    protected String formatTip(String tip) {
        formatArgs[0] = tip;
        return tipFormat.format(formatArgs);
    }

    protected String formatPairTip(String tip, String key) {
        formatArgs[0] = tip;
        formatArgs[1] = key;
        return pairTipFormat.format(formatArgs);
    }

    static final MessageFormat nameFormat =
        new MessageFormat(strings[8]);

    static final MessageFormat pairTipFormat =
        new MessageFormat(strings[7]);

    static final MessageFormat tipFormat =
        new MessageFormat(strings[9]);

    /**
     * Ten slots are allocated, though the helpers here fill at most slots 0 and 1.
     */
    static final Object[] formatArgs = new Object[10];

    /**
     * The group label is name, or tip when name is null. Each action receives tips[i], or the item
     * itself when tips is null, so a non-null tips array must be at least as long as items.
     * Example: the tool group gets three actions taking toolTips[0..2]. The loop may stop early
     * when ScreenCodeSnippetPane.stopped is set, and the partial group is still registered.
     */
    public void addGroup(
        String name, String tip, String[] items, String[] tips) {

        ActionGroup group = new ActionGroup((name != null) ? name : tip);
        group.setPopup(true);

        for (int i = 0; i < items.length; i++) {
            String item = items[i];

            group.add(new InsertTextAction(context, (tips != null) ? tips[i] : item,
                formatName(item),
                formatPair(tip, item)));

            if (ScreenCodeSnippetPane.stopped)
                break;
        }
        context.getActionGroup().add(group);
    }

    /**
     * Unlike addGroup, this adds a single action straight to the context's top-level group rather
     * than inside a popup.
     */
    public void addItem(String name, String tip) {
        context.getActionGroup().add(
            new InsertTextAction(context, name, formatTip(name), formatPairTip(name, tip)));
    }

    /**
     * super.attach must run first because it stores the context that addGroup reads. With a null
     * context, no groups are added. Groups are registered in the order file items (optional),
     * menu, sub-menu, tool and edit items.
     */
    public void attach(EditorContext context) {
        super.attach(context);

        if (context != null) {
            if (showDefaults) {
                addGroup(null, strings[1], fileMenuItems, null);
            }
            addGroup(null, strings[5], menuItems, null);
            addGroup(strings[0], strings[4], subMenuItems, null);
            addGroup(strings[3], strings[5], toolItems, toolTips);
            addGroup(null, strings[2], editMenuItems, null);
        }
    }

    protected Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * When no product is set, or the text is null or empty, the raw editor text is returned
     * unchanged. The base refreshPreview calls this method, so the preview shows the rendered
     * text, and an exception from render ends up as its message in the preview.
     */
    public String getSourceText() {
        String text = super.getSourceText();

        if ((product != null) && !StringUtils.isEmpty(text)) {
            text = MailTemplateFiller.render(null, text, product);
        }
        return text;
    }
}
