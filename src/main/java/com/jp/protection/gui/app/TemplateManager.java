package com.jp.protection.gui.app;

import java.util.Collections;
import java.util.List;

/** The ready-made templates (TemplateSource) of the application by kind; it ships none. */
public class TemplateManager {

	protected static TemplateManager instance = new TemplateManager();

	public static TemplateManager getInstance() {
		return instance;
	}

	public List getTemplates(String kind) {
		return Collections.EMPTY_LIST;
	}
}
