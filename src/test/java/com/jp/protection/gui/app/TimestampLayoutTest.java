/*
 * Logs one LicenseLogEntry and one plain string through a TimestampLayout into a StringWriter,
 * then checks that the output starts with the layout's header and holds the entry's text on the
 * next line.
 */
package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.LicenseImpl;

import dev.Customer;

import java.io.StringWriter;

import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class TimestampLayoutTest {

	@Test
	public void writesTheHeaderThenOneLinePerEntry() {
		StringWriter out = new StringWriter();
		Logger logger = Logger.getLogger("i10.licenses");
		// Without this, the events would also reach the appenders of parent loggers.
		logger.setAdditivity(false);
		logger.addAppender(new WriterAppender(new TimestampLayout(), out));
		logger.info(new LicenseLogEntry("activated", new LicenseImpl(), new Customer()));
		logger.info("not an entry");
		// The limit of -1 keeps trailing empty strings, so the count of four checks every
		// separator that was written.
		String[] lines = out.toString().split(Layout.LINE_SEP, -1);
		assertEquals(new TimestampLayout().getHeader(), lines[0] + Layout.LINE_SEP);
		assertTrue(lines[1], lines[1].indexOf("activated") > 0);
		assertEquals("", lines[2]);
		assertEquals(4, lines.length);
	}
}
