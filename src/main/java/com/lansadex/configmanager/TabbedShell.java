/*
 * Builds an SWT window with a database tab and a logging tab above a row of OK, Cancel and Apply
 * buttons, then runs the event loop until the window is gone. run creates the display and shell,
 * sets the optional icon, and calls createContents. If ConfigData failed to initialize,
 * createContents shows an error and disposes the shell, so the loop never starts. OK and Apply
 * both save through CMSaveListener, while Cancel disposes the whole display.
 */
package com.lansadex.configmanager;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * This is the shell for the config manager.
 *
 */
public class TabbedShell
{
	/**
	 * Created in run and read again by createContents as the parent of the load-error dialog.
	 */
	Shell shell;
	DBTab myDBTab;
	LoggingTab myLoggingTab;

	protected Button okButton;
	protected Button cancelButton;
	protected Button applyButton;


	public TabbedShell()
	{
	}

	public void run()
	{
		final Display display = new Display();
		shell = new Shell(display);
		shell.setText(CMConstants.APP_NAME);
		shell.setSize(400, 400);
		// Places the window 100 pixels right of and below the display's origin.
		shell.setLocation(display.getBounds().x + 100, display.getBounds().y + 100);
		shell.setFocus();

		// This returns null when the icon is not on the system class path; the window then has no
		// icon. The image lives until the display is disposed.
		InputStream stream = ClassLoader.getSystemResourceAsStream("com/lansadex/configmanager/ptconfig.ico");
		// The stream is closed only after the Image has been built from it.
		if (null != stream)
		{
			final Image image = new Image(display, stream);
			shell.setImage(image);
			display.disposeExec(new Runnable() { public void run() { image.dispose(); } });
			try { stream.close(); } catch (IOException e) { e.printStackTrace(); }
		}

		createContents(shell);

		// This check is needed because createContents disposes the shell when the configuration
		// did not load; the display is still disposed below.
		if (!shell.isDisposed())
		{
			shell.open();
			while (!shell.isDisposed()) {
				// readAndDispatch returns false when no event is pending, so sleep waits for the
				// next event instead of spinning.
				if (!display.readAndDispatch()) display.sleep();
			}
		}
		// Disposing the display also runs the disposeExec runnable above, which frees the icon
		// image.
		display.dispose();
	}

	protected Control createContents(Composite parent)
	{
		if (!ConfigData.instance().isInitialized())
		{
			MessageDialog.openError(shell,CMConstants.ERROR,CMConstants.EM_LOAD_CONFIG+" ("+ConfigData.instance().getServerConfig()+")");
			parent.dispose();
			// Returning null after disposing parent tells run to skip opening the shell.
			return null;
		}
		GridLayout myLayout = new GridLayout();
		myLayout.numColumns = 1;
		parent.setLayout(myLayout);

		TabFolder tabbedFolder = new TabFolder(parent, SWT.NONE);
		tabbedFolder.setLayoutData(new GridData(GridData.FILL_BOTH));

		TabItem myDBTabItem = new TabItem(tabbedFolder, SWT.NULL);
		myDBTabItem.setText(CMConstants.DB_TAB_NAME);

		myDBTab = new DBTab(tabbedFolder, this);
		myDBTabItem.setControl(myDBTab);

		TabItem myLoggingTabItem = new TabItem(tabbedFolder, SWT.NULL);
		myLoggingTabItem.setText(CMConstants.LOGGING_TAB_NAME);

		myLoggingTab = new LoggingTab(tabbedFolder, this);
		myLoggingTabItem.setControl(myLoggingTab);

		Composite myButtonComposite = new Composite(parent, SWT.NONE);
		GridLayout myGridLayout = new GridLayout();
		myGridLayout.numColumns = 3;
		// Three equal-width columns hold OK, Cancel and Apply in creation order, and
		// HORIZONTAL_ALIGN_END pushes the row to the right edge.
		myGridLayout.makeColumnsEqualWidth = true;
		myButtonComposite.setLayout(myGridLayout);

		GridData myGridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		myButtonComposite.setLayoutData(myGridData);

		myGridData = new GridData(GridData.FILL_HORIZONTAL);
		okButton = new Button(myButtonComposite, SWT.PUSH | SWT.NO_REDRAW_RESIZE);
		okButton.setText(CMConstants.OK);
		okButton.setLayoutData(myGridData);
		// OK and Apply differ only in the third argument, true here and false for Apply, and in
		// the button passed: null here, the Apply button itself there.
		okButton.addSelectionListener(new CMSaveListener(myLoggingTab, myDBTab, true, null, true));
		okButton.setFocus();

		myGridData = new GridData(GridData.FILL_HORIZONTAL);
		cancelButton = new Button(myButtonComposite, SWT.PUSH | SWT.NO_REDRAW_RESIZE);
		cancelButton.setText(CMConstants.CANCEL);
		cancelButton.setLayoutData(myGridData);
		cancelButton.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent e)
					{
						// Disposing the display disposes the shell too, which ends the loop in
						// run.
						e.display.dispose();
					}
				} );

		myGridData = new GridData(GridData.FILL_HORIZONTAL);
		applyButton = new Button(myButtonComposite, SWT.PUSH | SWT.NO_REDRAW_RESIZE);
		applyButton.setText(CMConstants.APPLY);
		applyButton.setLayoutData(myGridData);
		applyButton.addSelectionListener(new CMSaveListener(myLoggingTab, myDBTab, false, applyButton, true));
		// Apply starts disabled.
		applyButton.setEnabled(false);

		return parent;
	}


}
