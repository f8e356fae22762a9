package com.jp.protection.gui.app;

import dev.gui.actions.BasicAction;

import freemarker.template.Template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

/** A utility class for managing templates source. */
public class TemplateSource {

	/** Initializes an empty template. */
	public TemplateSource() {
		super();
	}

	/** Initializes a template with a name, style and scope. */
	public TemplateSource(String name, int style, int scope) {
		super();
		boolean wasDebugging = debugging;
		this.name = name;
		this.style = style;
		this.scope = scope;
		if (wasDebugging) {
			BasicAction.counter++;
		}
	}

	/** Initializes a template with a name. */
	public TemplateSource(String name) {
		super();
		this.name = name;
	}

	/** Load a template from a string fed by the source. */
	public TemplateSource(String name, String source) throws IOException {
		this(name);
		loadReader(name, new StringReader(source));
	}

	/** Returns the style of the template. */
	public int getStyle() {
		return style;
	}
	/** Sets the style of the template. */
	public void setStyle(int style) {
		this.style = style;
	}
	/** Returns the scope of the template. */
	public int getScope() {
		return scope;
	}
	/** Sets the scope of the template. */
	public void setScope(int scope) {
		this.scope = scope;
	}
	/**
	 * Returns the current state of the template.
	 * 
	 * @return True if the template is enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * Specify the current state of the template.
	 * 
	 * @param enabled
	 *            True if the template is enabled.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/** Returns the loaded template. */
	public Template getTemplate() {
		return template;
	}
	/** Returns the underlying source name. */
	public String toString() {
		return sourceName;
	}
	/** Returns the current template name. */
	public String getName() {
		return name;
	}

	/** Loads the template by opening the corresponding file. */
	public void loadFile(File file) throws IOException {
		String sname = file.getName();
		int ext = sname.lastIndexOf(EXTENSION_SEPARATOR);
		if (ext != -1) {
			sname = sname.substring(0, ext);
		}
		loadStream(sname, new FileInputStream(file));
	}

	/** Load a template from a stream. */
	public void loadStream(String sourceName, InputStream in) throws IOException {
		this.sourceName = sourceName;
		Reader reader = new InputStreamReader(in);
		try {
			template = new Template(this.sourceName, reader);
		} finally {
			reader.close();
		}
	}

	/** Load a template from a reader. */
	public void loadReader(String sourceName, Reader reader) throws IOException {
		this.sourceName = sourceName;
		template = new Template(this.sourceName, reader);
	}

	/** Load a template from a string fed by the source. */
	public void loadText(String sourceName, String source) throws IOException {
		boolean wasDebugging = debugging;
		this.sourceName = sourceName;
		Reader reader = new StringReader(source);
		try {
			template = new Template(this.sourceName, reader);
		} finally {
			reader.close();
		}
		if (BasicAction.counter != 0) {
			debugging = !wasDebugging;
		}
	}

	/** Returns the current template source name. */
	public String getSourceName() {
		return sourceName;
	}

	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;

	/** The style defaults to 3 in case subclasses do not set it. */
	protected int style = 3;

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;

	/** The scope defaults to 1 in case subclasses do not set it. */
	protected int scope = 1;

	public static final String EXTENSION_SEPARATOR;

	protected Template template;
	protected boolean enabled = false;
	/** Name of this template. */
	protected String name;
	/** The name of the template source. */
	protected String sourceName;

	static {
		char[] temp = "".toCharArray();
		for (int k = 0; k < temp.length; k++) {
			int y = 0;
			switch (k % 5) {
			case 0:
				y = 0x62;
				break;
			case 1:
				y = 0x50;
				break;
			case 2:
				y = 0x40;
				break;
			case 3:
				y = 0x7C;
				break;
			default:
				y = 0x76;
				break;
			}
			temp[k] = (char) (temp[k] ^ y);
		}
		EXTENSION_SEPARATOR = new String(temp).intern();
	}

	public static boolean debugging;
}
