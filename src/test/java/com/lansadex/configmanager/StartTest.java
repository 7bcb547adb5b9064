/*
 * Checks the start of the tool. The tabs must show the shipped file's values, and a missing or
 * malformed file must leave ConfigData uninitialised. A full run of TabbedShell must still open
 * its window when the icon is missing. Each test gets a new display, but the last disposes it so
 * that run() can create its own display.
 */
package com.lansadex.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The start: Runner loads serverconfig.xml through ConfigData and TabbedShell builds both tabs.
 */
public class StartTest
{
	Display display;

	@Before
	public void createDisplay()
	{
		display = new Display();
	}

	@After
	public void disposeDisplay()
	{
		// Disposes whatever display the thread has now, since the last test replaces the display
		// made in createDisplay.
		if (null != Display.getCurrent()) Display.getCurrent().dispose();
	}

	@Test
	public void bothTabsHoldTheFileValues() throws Exception
	{
		TabbedShell tabbedShell = ConfigToolFixture.open(display);

		assertTrue(ConfigData.instance().isInitialized());
		assertEquals("dbuser", tabbedShell.myDBTab.m_userName.getText());
		assertEquals("localhost", tabbedShell.myDBTab.m_DBHost.getText());
		assertEquals("1433", tabbedShell.myDBTab.m_DBPort.getText());
		assertEquals("configdb", tabbedShell.myDBTab.m_DBName.getText());
		assertTrue(tabbedShell.myDBTab.mssqlButton.getSelection());
		assertFalse(tabbedShell.myDBTab.oracleButton.getSelection());
		assertEquals("localhost", tabbedShell.myLoggingTab.serverName.getText());
		assertTrue(tabbedShell.myLoggingTab.trueButton.getSelection());
		// Nothing has been edited yet, so Apply starts disabled.
		assertFalse(tabbedShell.applyButton.getEnabled());
	}

	@Test
	public void aMissingFileShowsTheLoadErrorAndNoTabs() throws Exception
	{
		// With the copy deleted, init fails. The dialog collector is started before build, which
		// shows the load error and disposes the shell before any tab is made.
		Files.deleteIfExists(ConfigToolFixture.CONFIG);
		ConfigData.init();
		List<String> messages = ConfigToolFixture.closeDialogs(display);

		TabbedShell tabbedShell = ConfigToolFixture.build(display);

		assertFalse(ConfigData.instance().isInitialized());
		assertEquals("There was a problem loading the configuration file (" + ConfigToolFixture.CONFIG + ")", messages.get(0));
		assertTrue(tabbedShell.shell.isDisposed());
		assertNull(tabbedShell.myDBTab);
	}

	@Test
	public void anEmptyPortFailsTheLoad() throws Exception
	{
		ConfigToolFixture.load();
		String xml = new String(Files.readAllBytes(ConfigToolFixture.CONFIG), StandardCharsets.UTF_8);
		// Blanking the port value makes init fail to parse it, and the number parser's message,
		// For input string: "", becomes the error message.
		Files.write(ConfigToolFixture.CONFIG, xml.replace("<value>1433</value>", "<value></value>").getBytes(StandardCharsets.UTF_8));

		assertFalse(ConfigData.init().isInitialized());
		assertEquals("For input string: \"\"", ConfigData.getErrorMessage());
	}

	@Test
	public void theWindowOpensWithoutTheIconOnTheSystemClassPath() throws Exception
	{
		// run() creates its own display and SWT allows one per thread, so the test's display is
		// disposed first.
		display.dispose();
		ConfigToolFixture.load();
		// The compiled icon is moved aside so that run() finds none on the class path; the finally
		// block puts it back even if run() fails.
		Path icon = Paths.get("target", "classes", "com", "lansadex", "configmanager", "ptconfig.ico");
		Path hidden = icon.resolveSibling("ptconfig.ico.hidden");
		final Thread ui = Thread.currentThread();
		final List<String> opened = new ArrayList<String>();
		final Runnable closeAll = new Runnable()
		{
			public void run()
			{
				// Records each open shell's title and disposes the shell, so that run() can
				// return.
				for (Shell shell : Display.getCurrent().getShells())
				{
					opened.add(shell.getText());
					shell.dispose();
				}
			}
		};
		// Hands closeAll to the tool's display as soon as that takes work: the display is made
		// inside run() and is found before its constructor has finished.
		Thread closer = new Thread()
		{
			public void run()
			{
				while (true)
				{
					try
					{
						Display.findDisplay(ui).asyncExec(closeAll);
						return;
					}
					catch (RuntimeException notYet)
					{
						// Until the tool's display exists, findDisplay gives null or an unfinished
						// display and the call throws, so the thread yields and tries again.
						Thread.yield();
					}
				}
			}
		};
		// As a daemon, a closer still retrying after a failure cannot keep the JVM running.
		closer.setDaemon(true);
		Files.move(icon, hidden);
		try
		{
			closer.start();
			new TabbedShell().run();
		}
		finally
		{
			Files.move(hidden, icon);
		}
		// Exactly one shell, the main window, was open, so the missing icon opened no dialog.
		assertEquals(Arrays.asList("Config Tool"), opened);
	}
}
