/*
 * Holds the contact details of the person or company a licence is for, as plain bean properties,
 * and saves them to or loads them from java.util.prefs Preferences. The text properties are stored
 * under their names from PROPERTIES through bean access, while contactMe is a boolean kept outside
 * that list and stored separately.
 */
package dev;

import java.beans.PropertyDescriptor;
import java.util.prefs.Preferences;

/**
 * The person or company a licence is for
 */
public class Customer {
    /** bean property names, in report order */
    public static final String[] PROPERTIES = { "firstName", "lastName", "title", "company", "phone",
            "email", "address", "city", "zip", "state", "country" };

    protected String firstName;
    protected String lastName;
    protected String title;
    protected String company;
    protected String phone;
    protected String email;
    protected String address;
    protected String city;
    protected String zip;
    protected String state;
    protected String country;
    protected boolean contactMe;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isContactMe() {
        return contactMe;
    }

    public void setContactMe(boolean contactMe) {
        this.contactMe = contactMe;
    }

    /**
     * Reads through BeanAccess, so a PropertyAccessor registered for Customer can change what is
     * saved.
     */
    public void toPreferences(Preferences prefs) {
        BeanAccess access = BeanAccessRegistry.getInstance().getAccess(Customer.class, null);
        for (int i = 0; i < PROPERTIES.length; i++) {
            Object value = access.getValue(this, PROPERTIES[i]);
            // Null is stored as an empty string, so a null lastName is saved as "" and is read
            // back as "" rather than null.
            prefs.put(PROPERTIES[i], value != null ? value.toString() : "");
        }
        // contactMe is not in PROPERTIES because it is a boolean, so it is stored with putBoolean.
        prefs.putBoolean("contactMe", contactMe);
    }

    /**
     * Writes through the setters found by introspection, not through any registered accessor, so
     * reading back goes a different way than saving.
     */
    public void fromPreferences(Preferences prefs) throws Exception {
        for (int i = 0; i < PROPERTIES.length; i++) {
            PropertyDescriptor pd = BeanAccess.getDescriptor(Customer.class, PROPERTIES[i]);
            // A key missing from the preferences yields null, which replaces the field's current
            // value.
            pd.getWriteMethod().invoke(this, new Object[] { prefs.get(PROPERTIES[i], null) });
        }
        // The current value is the default here, so a missing key leaves contactMe unchanged.
        contactMe = prefs.getBoolean("contactMe", contactMe);
    }
}
