package com.jp.protection.gui.app;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ready-made templates (TemplateSource) of the application, listed by kind. */
public class TemplateManager {

	protected static TemplateManager instance = new TemplateManager();

	protected Map templates = new HashMap();

	public static TemplateManager getInstance() {
		return instance;
	}

	public List getTemplates(String kind) {
		List list = (List) templates.get(kind);
		return list != null ? list : Collections.EMPTY_LIST;
	}
}
