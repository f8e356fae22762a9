/*
 * Formats license log events for log4j. getHeader supplies one header, built once at class load
 * from two decoded labels plus the customer and general properties that LicenseReport writes.
 * format writes the timestamp, description, license and customer of each LicenseLogEntry message
 * on one line. Messages of any other type produce only a line separator.
 */
package com.jp.protection.gui.app;

import dev.gui.actions.BasicAction;

import java.text.DateFormat;
import java.util.Date;

import com.jp.protection.LicenseReport;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/** A layout that writes license log entries with a timestamp. */
public class TimestampLayout extends Layout {

    protected static DateFormat dateFormat;

    /**
     * Must stay declared above header: static fields initialize in textual order, and buildHeader
     * indexes this array, which would still be null if the order were swapped.
     */
    private static final String[] strings =
       new String[]{xorDecode("".toCharArray()),
xorDecode("".toCharArray())};   

    /** Header line written before the first entry. */
    protected static final String header = buildHeader();

	protected static String buildHeader() {
		StringBuffer buffer = new StringBuffer();
		// Index 1 is written before index 0, so the header's leading columns appear in reverse
		// array order.
		LicenseReport.appendValue(buffer, strings[1]);
		LicenseReport.appendValue(buffer, strings[0]);
        LicenseReport.appendCustomerProperties(buffer);
        LicenseReport.appendProperties(buffer);
        buffer.append(LINE_SEP);
		return buffer.toString();
	}

	@Override
	public void activateOptions() {
	}

    @Override
    public String getHeader() {
        return header;
    }

    @Override
	public String format(LoggingEvent event) {
		boolean debugging = LicenseLogEntry.debugging;
		StringBuffer buffer = new StringBuffer();
        if(event.getMessage() instanceof LicenseLogEntry) {
         LicenseReport.appendValue(buffer, dateFormat.format(new Date(event.timeStamp)));
         LicenseLogEntry entry = (LicenseLogEntry)event.getMessage();
         LicenseReport.appendValue(buffer, entry.getDescription());
         LicenseReport.appendLicense(entry.getLicense(), buffer);
         LicenseReport.appendCustomer(entry.getCustomer(), buffer);
        }
        buffer.append(LINE_SEP);
		String text = buffer.toString();
		if (debugging) {
			BasicAction.counter++;
		}
		return text;
	}

	@Override
	public boolean ignoresThrowable() {
		// Returning true tells log4j this layout does not render exceptions, so appenders print an
		// event's throwable themselves.
		return true;
	}
	static {
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT);
	}
	private static String xorDecode(char[] temp) {
		int limit = temp.length;
		for (int k = 0; k < limit; k++) {
			int y = 0;
			switch (k % 5) {
			case 0:
				y = 0x1E;
				break;
			case 1:
				y = 0x74;
				break;
			case 2:
				y = 0x26;
				break;
			case 3:
				y = 0x1E;
				break;
			default:
				y = 0x71;
				break;
			}
			temp[k] = (char) (temp[k] ^ y);
		}
		return new String(temp).intern();
	}
}
