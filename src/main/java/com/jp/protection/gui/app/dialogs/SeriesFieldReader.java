/*
 * Supplies the series field values that the LicenseGuard-backed base class asks for, reading them
 * from the controls of a serial number series form. Spinner reads commit any pending typed edit
 * first, and the series prefix and suffix are upper-cased.
 */
package com.jp.protection.gui.app.dialogs;

import java.net.UnknownHostException;

import com.jp.protection.pub.guard.BaseSeriesField;
import com.jp.protection.pub.guard.LicenseGuard;

class SeriesFieldReader
extends BaseSeriesField {
    private final SerialNumberSeriesForm form;

    SeriesFieldReader(SerialNumberSeriesForm form, LicenseGuard appController) {
        super(appController);
        this.form = form;
    }

    @Override
    public int getSpinnerValue(String secret) {
        // Committing first means text typed into the spinner but not yet confirmed is counted,
        // instead of the spinner's previous value.
        this.form.commitSpinnerEdit(this.form.spnValue);
        return (Integer)this.form.spnValue.getValue();
    }

    @Override
    public int getCountValue() {
        this.form.commitSpinnerEdit(this.form.spnCount);
        return (Integer)this.form.spnCount.getValue();
    }

    @Override
    public String getSeriesPrefix() throws UnknownHostException {
        String text = this.form.edtSeriesPrefix.getText();
        // Null text is passed back as null rather than upper-cased.
        if (text != null) {
            text = text.toUpperCase();
        }
        return text;
    }

    @Override
    public String getSeriesSuffix() throws UnknownHostException {
        String text = this.form.edtSeriesSuffix.getText();
        if (text != null) {
            text = text.toUpperCase();
        }
        return text;
    }

    @Override
    public int getIntCount() {
        // Empty or non-numeric text makes parseInt throw NumberFormatException.
        return Integer.parseInt(this.form.edtIntCount.getText());
    }

    @Override
    public long getFirstValue() {
        // Returns the only entry of the one-element array built by getValues.
        return this.getValues()[0];
    }

    @Override
    public long[] getValues() {
        return new long[]{this.form.parseValue(this.form.edtValue.getText())};
    }

    @Override
    public String getPrefix() {
        // This prefix is returned exactly as typed, unlike the series prefix and suffix.
        return this.form.edtPrefix.getText();
    }
}
