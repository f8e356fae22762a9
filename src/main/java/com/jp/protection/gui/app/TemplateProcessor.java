/*
 * Static helpers for filling templates. addDefaultVariables can put the current date under "date"
 * and the OS user name under "user" in the variable map. process passes that map, the template
 * text and the product to MailTemplateFiller.render, and encodeBytes returns the Axis Base64 text
 * of the given bytes.
 */
package com.jp.protection.gui.app;

import com.jp.protection.priv.licensing.MailTemplateFiller;
import com.jp.protection.priv.products.Product;

import org.apache.axis.encoding.Base64;

import java.util.Date;
import java.util.Map;

/** Fills a template with a product's values and the variables given. */
public class TemplateProcessor {

	public static void addDefaultVariables(Map vars, boolean addDate, boolean addUser) {
		if (addDate)
			vars.put("date", new Date());
		if (addUser)
			vars.put("user", System.getProperty("user.name"));
	}

	public static Object encodeBytes(byte[] bytes) {
		return Base64.encode(bytes);
	}

	public static String process(Product product, TemplateSource template, Map vars) throws Exception {
		return MailTemplateFiller.render(vars, template.getTemplate().toString(), product, null, null);
	}
}
