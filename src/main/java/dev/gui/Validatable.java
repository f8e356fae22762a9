package dev.gui;

/** Content of a dialog that checks its input before the dialog closes with OK. */
public interface Validatable
{
  boolean validateInput();
}
