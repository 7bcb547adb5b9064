/*
 * Drives the Database tab's test button against ports this test controls: a listening loopback
 * socket, a port that was opened and then closed so nothing listens on it, and mismatched
 * passwords. Each test fills in host and port, fires the button, and checks the saved port. It
 * then compares the texts of the message dialogs that the fixture closed as they appeared.
 */
package com.lansadex.configmanager;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * "Test DB Connection" saves the Database tab and runs DBChecker in its progress dialog against the
 * saved host and port.
 */
public class DBCheckTest
{
	Display display;
	DBTab dbTab;
	List<String> messages;

	@Before
	public void openShell() throws Exception
	{
		display = new Display();
		dbTab = ConfigToolFixture.open(display).myDBTab;
		// The fixture's timer fills this list with the text of each dialog it closes, and each
		// test compares the whole list, so any extra dialog fails the test.
		messages = ConfigToolFixture.closeDialogs(display);
	}

	@After
	public void disposeDisplay()
	{
		display.dispose();
	}

	private void testConnection(int _port) throws Exception
	{
		dbTab.m_DBHost.setText("127.0.0.1");
		dbTab.m_DBPort.setText(String.valueOf(_port));
		for (Control control : dbTab.getChildren())
		{
			// The button is found by its label and its selection listeners are run directly, with
			// no user click and no event loop.
			if (control instanceof Button && ((Button) control).getText().equals(CMConstants.TEST_MESSAGE)) control.notifyListeners(SWT.Selection, new Event());
		}
		// The saved port shows the tab was written before the check ran; the password test passes
		// 1433, the port already in the shipped file, because its save is refused.
		assertEquals(String.valueOf(_port), ConfigToolFixture.setting("database-connection:port"));
	}

	@Test
	public void aListenerOnTheSavedPortIsAvailable() throws Exception
	{
		// Port 0 lets the system choose a free port, and a backlog of 1 on loopback is enough for
		// the check's single connection.
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try
		{
			testConnection(listener.getLocalPort());
		}
		finally
		{
			listener.close();
		}
		assertEquals(Arrays.asList(CMConstants.EM_DB_AVAILABLE), messages);
	}

	@Test
	public void aClosedPortIsNotAvailableWithTheFailure() throws Exception
	{
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Closing at once leaves a free port that nothing listens on, so the connection is refused
		// and "Connection refused" becomes the secondary detail.
		closed.close();

		testConnection(closed.getLocalPort());

		assertEquals(Arrays.asList(CMConstants.EM_DB_NOT_AVAILABLE + "\nSecondary Detail: Connection refused\n"), messages);
	}

	@Test
	public void invalidPasswordsShowOnlyTheSaveError() throws Exception
	{
		dbTab.m_password.setText("one");
		dbTab.m_confirmPassword.setText("two");

		testConnection(1433);

		assertEquals(Arrays.asList(CMConstants.EM_PASSWD_WRONG), messages);
	}
}
