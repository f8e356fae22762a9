package dev.gui;

/** A field that can show that its input is required. */
public interface RequiredComponent
{
  void setRequiredText(String text);
}
