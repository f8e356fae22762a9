package com.jp.protection.gui;

import javax.swing.JTextField;

/**
 * Text field for a license serial number; an empty field gives no number.
 */
public class SerialNumberTextField extends JTextField
{
    static final long serialVersionUID = 1L;

    public SerialNumberTextField()
    {
        super(20);
    }

    public String getSerialNumber()
    {
        String serial = getText().trim();
        return serial.length() == 0 ? null : serial;
    }

    public void setSerialNumber(String serial)
    {
        setText(serial);
    }
}
