package dev.gui.combo;

import dev.gui.JComboBoxEx;

/**
 * A combobox of the US states (with the District of Columbia), by their postal codes.
 * The list shows each code with the state's name.
 */
public class StateCombobox extends JComboBoxEx {

	static final long serialVersionUID = 1L;

	public static int flag;

	/** The postal codes, the combobox items */
	static final String[] stateCodes = { "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL",
			"IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY",
			"NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY" };

	/** The state names, in the order of the codes */
	static final String[] stateNames = { "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado",
			"Connecticut", "Delaware", "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana",
			"Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan", "Minnesota",
			"Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey", "New Mexico",
			"New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island",
			"South Carolina", "South Dakota", "Tennessee", "Texas", "Utah", "Vermont", "Virginia", "Washington",
			"West Virginia", "Wisconsin", "Wyoming" };

	protected boolean fCombinedDisplay = true;

	public StateCombobox() {
		super(stateCodes);
		setEditable(false);
		setSelectedItem(null);
		setRenderer(new StateComboboxRenderer(this));
	}

	public boolean isCombinedDisplay() {
		return fCombinedDisplay;
	}
}
