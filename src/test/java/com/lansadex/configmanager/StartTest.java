package com.lansadex.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.eclipse.swt.widgets.Display;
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
		if (!display.isDisposed()) display.dispose();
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
		assertFalse(tabbedShell.applyButton.getEnabled());
	}

	@Test
	public void aMissingFileShowsTheLoadErrorAndNoTabs() throws Exception
	{
		Files.deleteIfExists(ConfigToolFixture.CONFIG);
		ConfigData.init();
		List<String> messages = ConfigToolFixture.closeDialogs(display);

		TabbedShell tabbedShell = ConfigToolFixture.build(display);

		assertFalse(ConfigData.instance().isInitialized());
		assertEquals("There was a problem loading the configuration file (" + ConfigToolFixture.CONFIG + ")", messages.get(0));
		assertTrue(tabbedShell.shell.isDisposed());
		assertNull(tabbedShell.myDBTab);
	}
}
