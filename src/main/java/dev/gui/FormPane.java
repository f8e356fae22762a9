package dev.gui;

/** A pane that edits one object and checks its input before it is saved. */
public interface FormPane
{
}
