package com.lansadex.configmanager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Test helper: a copy of the shipped settings under PT_HOME (surefire sets it to target/pt_home),
 * the shell as Runner builds it, the settings as written, and closing the dialogs that open.
 */
class ConfigToolFixture
{
	static final Path CONFIG = Paths.get(System.getenv("PT_HOME"), "settings", "common", "serverconfig.xml");

	/**
	 * Copies the shipped settings to PT_HOME and loads them as Runner does.
	 */
	static void load() throws IOException
	{
		Files.createDirectories(CONFIG.getParent());
		Files.copy(Paths.get("settings", "common", "serverconfig.xml"), CONFIG, StandardCopyOption.REPLACE_EXISTING);
		ConfigData.init();
	}

	static TabbedShell open(Display _display) throws IOException
	{
		load();
		return build(_display);
	}

	static TabbedShell build(Display _display)
	{
		TabbedShell tabbedShell = new TabbedShell();
		tabbedShell.shell = new Shell(_display);
		tabbedShell.createContents(tabbedShell.shell);
		return tabbedShell;
	}

	/**
	 * From now on, closes each message dialog as soon as it opens and records its message.
	 */
	static List<String> closeDialogs(final Display _display)
	{
		final List<String> messages = new ArrayList<String>();
		_display.timerExec(20, new Runnable()
		{
			public void run()
			{
				if (_display.isDisposed()) return;
				for (Shell shell : _display.getShells())
				{
					if (shell.getData() instanceof MessageDialog)
					{
						messages.add(labels(shell));
						shell.close();
					}
				}
				_display.timerExec(20, this);
			}
		});
		return messages;
	}

	private static String labels(Composite _composite)
	{
		String text = "";
		for (Control control : _composite.getChildren())
		{
			if (control instanceof Label) text += ((Label) control).getText();
			if (control instanceof Composite) text += labels((Composite) control);
		}
		return text;
	}

	/**
	 * @return the name of the written database component
	 */
	static String dbComponentName() throws Exception
	{
		Element root = new SAXBuilder().build(CONFIG.toFile()).getRootElement();
		for (Iterator components = root.getChildren().iterator(); components.hasNext();)
		{
			String name = ((Element) components.next()).getAttributeValue("name");
			if (name.startsWith("opendb:DBConnection/")) return name;
		}
		return null;
	}

	/**
	 * @return the written value of a setting, or null when there is no such setting
	 */
	static String setting(String _name) throws Exception
	{
		Element root = new SAXBuilder().build(CONFIG.toFile()).getRootElement();
		for (Iterator components = root.getChildren().iterator(); components.hasNext();)
		{
			for (Iterator settings = ((Element) components.next()).getChildren().iterator(); settings.hasNext();)
			{
				Element setting = (Element) settings.next();
				if (_name.equals(setting.getAttributeValue("name"))) return setting.getChildTextTrim("value");
			}
		}
		return null;
	}
}
