/*
 * Holds four strings, a name, a value, a host and a password, with plain getters and setters and
 * no checks, so any of them may be null. The no-argument constructor leaves all four null for the
 * setters to fill.
 */
package dev.util;

/**
 * A named value with the host and password it belongs to
 */
public class Entry {
    /**
     * Protected, so subclasses can read and write the fields without the accessors.
     */
    protected String name;
    protected String value;
    protected String host;
    protected String password;

    public Entry() {
    }

    public Entry(String name, String value, String host, String password) {
        this.name = name;
        this.value = value;
        this.host = host;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
