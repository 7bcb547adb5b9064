/*
 * Exercises Apply, OK and Cancel and the field checks on the shell as the fixture builds it.
 * Widgets are driven by running their listeners directly, and the written serverconfig.xml is read
 * back. Each test starts from a fresh copy of the shipped file and a new display. Message dialogs
 * are closed by the fixture's timer, and their texts are collected for the asserts. OK and Cancel
 * end by disposing the display, and only OK writes.
 */
package com.lansadex.configmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Apply, OK and Cancel on the shell as Runner builds it, and the input checks, through the widgets.
 */
public class SaveTest
{
	Display display;
	TabbedShell tabbedShell;
	DBTab dbTab;
	List<String> messages;

	@Before
	public void openShell() throws Exception
	{
		display = new Display();
		tabbedShell = ConfigToolFixture.open(display);
		dbTab = tabbedShell.myDBTab;
		messages = ConfigToolFixture.closeDialogs(display);
	}

	@After
	public void disposeDisplay()
	{
		// OK and Cancel dispose the display inside the test, so only a display that is still open
		// is disposed here.
		if (!display.isDisposed()) display.dispose();
	}

	private static void fire(Widget _widget)
	{
		// A Selection event sent this way runs the listeners without an event loop; setSelection
		// alone sends no event.
		_widget.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Selects a radio as GTK does: the radio that loses the selection is notified first.
	 */
	private static void select(Button _selected, Button _deselected)
	{
		// setSelection changes the state without events, so the order of the two fires alone
		// imitates GTK, and the deselected radio's listener already sees the new state of both.
		_deselected.setSelection(false);
		_selected.setSelection(true);
		fire(_deselected);
		fire(_selected);
	}

	private String nameLabel()
	{
		// The label is taken as the control just before the name field among its parent's
		// children, so this breaks if the tab stops adding each label right before its field.
		Control[] fields = dbTab.m_DBName.getParent().getChildren();
		return ((Label) fields[Arrays.asList(fields).indexOf(dbTab.m_DBName) - 1]).getText();
	}

	private static void assertNothingWritten() throws Exception
	{
		// Compares against the shipped file the fixture copied from, since every load replaces the
		// copy.
		assertArrayEquals(Files.readAllBytes(Paths.get("settings", "common", "serverconfig.xml")), Files.readAllBytes(ConfigToolFixture.CONFIG));
	}

	@Test
	public void applySavesTheDatabaseTab() throws Exception
	{
		dbTab.m_userName.setText("sa");
		// One edit is enough to enable Apply, which starts disabled.
		assertTrue(tabbedShell.applyButton.getEnabled());
		dbTab.m_DBHost.setText("dbserver");
		dbTab.m_DBPort.setText("1444");
		dbTab.m_DBName.setText("portal");

		fire(tabbedShell.applyButton);

		assertEquals("sa", ConfigToolFixture.setting("database-connection:username"));
		assertEquals("dbserver", ConfigToolFixture.setting("database-connection:dbhost"));
		assertEquals("1444", ConfigToolFixture.setting("database-connection:port"));
		assertEquals("portal", ConfigToolFixture.setting("database-connection:dbname"));
		// The Oracle SID keeps its shipped value, because with MSSQL selected the name field is
		// written to dbname only; the switching test shows the reverse for Oracle.
		assertEquals("[db oracle sid]", ConfigToolFixture.setting("database-connection:oracle-sid"));
		// A successful apply disables the button until the next edit.
		assertFalse(tabbedShell.applyButton.getEnabled());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void switchingTheDatabaseType() throws Exception
	{
		// Switching to Oracle relabels the name field and sets the port to 1521. Switching back
		// gives 1433. Each apply renames the database component after the chosen type.
		select(dbTab.oracleButton, dbTab.mssqlButton);
		assertEquals("Oracle SID: ", nameLabel());
		assertEquals("1521", dbTab.m_DBPort.getText());
		assertTrue(tabbedShell.applyButton.getEnabled());
		dbTab.m_DBName.setText("ORCL");

		fire(tabbedShell.applyButton);

		assertEquals("opendb:DBConnection/oracle", ConfigToolFixture.dbComponentName());
		assertEquals("oracle", ConfigToolFixture.setting("database-connection:dbtype"));
		assertEquals("ORCL", ConfigToolFixture.setting("database-connection:oracle-sid"));
		assertEquals("[db mssql dbname]", ConfigToolFixture.setting("database-connection:dbname"));

		select(dbTab.mssqlButton, dbTab.oracleButton);
		assertEquals("Database Name: ", nameLabel());
		assertEquals("1433", dbTab.m_DBPort.getText());
		fire(tabbedShell.applyButton);

		assertEquals("opendb:DBConnection/mssql", ConfigToolFixture.dbComponentName());
		assertEquals("mssql", ConfigToolFixture.setting("database-connection:dbtype"));
		assertEquals("1433", ConfigToolFixture.setting("database-connection:port"));
	}

	@Test
	public void theTypeFollowsTheSelectedRadioWhicheverIsNotifiedFirst()
	{
		// The selected radio is notified before the deselected one, the reverse of select. This
		// shows that the type follows whichever radio is selected, not whichever event came last.
		dbTab.mssqlButton.setSelection(false);
		dbTab.oracleButton.setSelection(true);
		fire(dbTab.oracleButton);
		fire(dbTab.mssqlButton);

		assertEquals(CMConstants.ORACLE, ConfigData.getDbType());
		assertEquals("Oracle SID: ", nameLabel());
		assertEquals("1521", dbTab.m_DBPort.getText());
	}

	@Test
	public void aNewPasswordIsStoredEncrypted() throws Exception
	{
		dbTab.m_DBHost.setText("dbserver");
		fire(tabbedShell.applyButton);
		// With no new password typed, the shipped plain password stays and no encrypted setting is
		// added.
		assertEquals("dbpassword", ConfigToolFixture.setting("database-connection:password"));
		assertNull(ConfigToolFixture.setting("database-connection:encrypted-password"));

		dbTab.m_password.setText("s3cret");
		dbTab.m_confirmPassword.setText("s3cret");
		fire(tabbedShell.applyButton);

		// After a new password is saved, the plain setting is gone and only the encrypted one is
		// written; the test checks only that it does not contain the typed text.
		assertNull(ConfigToolFixture.setting("database-connection:password"));
		String encrypted = ConfigToolFixture.setting("database-connection:encrypted-password");
		assertNotNull(encrypted);
		assertFalse(encrypted.contains("s3cret"));
	}

	@Test
	public void okSavesBothTabsAndCloses() throws Exception
	{
		tabbedShell.myLoggingTab.serverName.setText("loghost");
		// Turning local-only off on the logging tab shows that OK writes that tab as well as the
		// database tab.
		select(tabbedShell.myLoggingTab.falseButton, tabbedShell.myLoggingTab.trueButton);
		dbTab.m_DBHost.setText("dbserver");

		fire(tabbedShell.okButton);

		assertTrue(display.isDisposed());
		assertEquals("loghost", ConfigToolFixture.setting("logging:server-name"));
		assertEquals("false", ConfigToolFixture.setting("logging:local-only"));
		assertEquals("dbserver", ConfigToolFixture.setting("database-connection:dbhost"));
	}

	@Test
	public void cancelClosesAndWritesNothing() throws Exception
	{
		dbTab.m_DBHost.setText("dbserver");

		fire(tabbedShell.cancelButton);

		assertTrue(display.isDisposed());
		assertNothingWritten();
	}

	@Test
	public void rejectedPasswordsClearBothFieldsAndWriteNothing() throws Exception
	{
		dbTab.m_password.setText("one");
		dbTab.m_confirmPassword.setText("two");
		fire(tabbedShell.applyButton);
		assertEquals("", dbTab.m_password.getText());
		assertEquals("", dbTab.m_confirmPassword.getText());

		// Both fields are now empty, which Oracle refuses, so this apply gives the second password
		// error.
		select(dbTab.oracleButton, dbTab.mssqlButton);
		fire(tabbedShell.applyButton);

		// Even matching passwords are refused when they equal the default password, and both
		// fields are cleared again.
		dbTab.m_password.setText(CMConstants.DEFAULT_PASSWORD);
		dbTab.m_confirmPassword.setText(CMConstants.DEFAULT_PASSWORD);
		fire(tabbedShell.applyButton);
		assertEquals("", dbTab.m_password.getText());
		assertEquals("", dbTab.m_confirmPassword.getText());

		assertEquals(Arrays.asList(CMConstants.EM_PASSWD_WRONG, CMConstants.EM_PASSWD_WRONG, CMConstants.EM_PASSWD_WRONG), messages);
		assertNothingWritten();
	}

	@Test
	public void aPortWithANonDigitIsRefused()
	{
		// setText raises the text's events, so the tab's digit check runs at once, refuses "12a"
		// and keeps the loaded port, 1433.
		dbTab.m_DBPort.setText("12a");

		assertEquals("1433", dbTab.m_DBPort.getText());
		assertEquals(Arrays.asList(CMConstants.EM_ONLY_DIGITS), messages);
	}

	@Test
	public void anEmptyFieldGetsItsOldValueBackWhenItLosesFocus()
	{
		// Emptying the host alone reports nothing; the focus-out check restores the loaded value
		// and shows the error.
		dbTab.m_DBHost.setText("");

		dbTab.m_DBHost.notifyListeners(SWT.FocusOut, new Event());

		assertEquals("localhost", dbTab.m_DBHost.getText());
		assertEquals(Arrays.asList(CMConstants.EM_HOST_EMPTY), messages);
	}
}
