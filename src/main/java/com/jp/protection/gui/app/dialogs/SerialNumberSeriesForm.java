package com.jp.protection.gui.app.dialogs;

import java.text.ParseException;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

// The fields of a serial number series that SeriesFieldReader hands to the licence guard.
class SerialNumberSeriesForm
{
	JSpinner spnValue=new JSpinner(new SpinnerNumberModel(1,0,Integer.MAX_VALUE,1));
	JSpinner spnCount=new JSpinner(new SpinnerNumberModel(1,1,Integer.MAX_VALUE,1));
	JTextField edtSeriesPrefix=new JTextField();
	JTextField edtSeriesSuffix=new JTextField();
	JTextField edtIntCount=new JTextField();
	JTextField edtValue=new JTextField();
	JTextField edtPrefix=new JTextField();

	// Takes the text being typed into the spinner as its value.
	void commitSpinnerEdit(JSpinner spinner)
	{
		try
		{
			spinner.commitEdit();
		}
		catch(ParseException ex)
		{
			ex.printStackTrace();
		}
	}

	long parseValue(String text)
	{
		return Long.parseLong(text.trim());
	}
}
