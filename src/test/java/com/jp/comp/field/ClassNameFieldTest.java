/*
 * Tests class-name validation, picking a class entry out of a jar through the field's tree pane,
 * and the lock field that switches a text field between editable and read-only.
 */
package com.jp.comp.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.awt.event.ActionEvent;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassNameFieldTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The separator is a hidden value: it stands as "", so names split into single characters.
    @Test
    public void classNamesAreCheckedCharacterByCharacter() {
        assertTrue(ClassNameField.isValidClassName("Foo"));
        assertFalse(ClassNameField.isValidClassName("9Foo"));
        assertFalse(ClassNameField.isValidClassName("a.b"));
        assertFalse(ClassNameField.isValidClassName(""));
    }

    @Test
    public void picksAClassFromAJar() throws Exception {
        File jar = folder.newFile("classes.jar");
        // Builds a jar with one directory entry and one class entry inside it; the tree built from
        // it is expected to have a single top-level node.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("a/"));
        out.putNextEntry(new ZipEntry("a/B.class"));
        out.close();

        ClassNameField field = new ClassNameField();
        field.getJarPaths().add(jar.getPath());
        field.setPath("x");
        field.loadArchives();
        assertEquals(1, field.classPane.getTree().getModel().getChildCount(field.classPane.getTree().getModel().getRoot()));

        field.classPane.selectPath("a/B.class");
        assertEquals("a/B.class", field.classPane.getSelectedPath());
        // Runs the select action directly, as if the user had confirmed the selected tree path.
        field.selectAction.actionPerformed(new ActionEvent(field, 0, null));
        // The class suffix is hidden (""), so the name cut before it is empty.
        assertEquals("", field.textField.getText());
        // An empty text field reads back as null from getFieldText, yet the field still counts as
        // valid input.
        assertEquals(null, field.getFieldText());
        assertTrue(field.isValidInput());
    }

    @Test
    public void lockFieldLocksItsField() {
        JTextField text = new JTextField();
        LockField lock = new LockField(text);
        lock.setLocked(true);
        assertFalse(text.isEditable());
        ((javax.swing.AbstractButton)lock.getComponent(1)).doClick();
        assertFalse(lock.isLocked());
        assertTrue(text.isEditable());
    }
}
