/*
 * Builds the logging tab: a text field for the logging server name and a true/false radio pair for
 * whether logging is local only, both filled from ConfigData. Edits to either are reported to the
 * owning TabbedShell through CMModifyListener and CMSelectionListener.
 */
package com.lansadex.configmanager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class LoggingTab extends Composite{
	
	Text serverName;
	Button trueButton;
	Button falseButton;
	TabbedShell m_tabbedShell;
	
public LoggingTab(Composite composite, TabbedShell _parent) 
	{
		super(composite, SWT.SHADOW_ETCHED_IN);
		// Stored before any listener is created, since each listener is handed this shell.
		m_tabbedShell = _parent;
		GridLayout myGridLayout = new GridLayout();
		myGridLayout.numColumns = 2;
		setLayout(myGridLayout);
		
		// Logging server name
		Label serverNameLabel = new Label(this, SWT.NONE);
		serverNameLabel.setText(CMConstants.SERVER_NAME);
		serverName = new Text(this, SWT.SINGLE | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		serverName.setText(ConfigData.getLoggingServerName());
		serverName.addFocusListener(new CMFocusListener(CMConstants.ERROR, CMConstants.EM_SERVER_NAME, ConfigData.getLoggingServerName() ));
		serverName.addModifyListener(new CMModifyListener(m_tabbedShell));
		// Spans both grid columns, so the radio group sits on its own row beneath the server field
		// and fills the width.
		GridData data = new GridData();
			
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 2;
		Group buttonGroup = new Group(this,SWT.SHADOW_ETCHED_IN);
		buttonGroup.setText(CMConstants.LOCAL_MACHINE);
		buttonGroup.setLayout(new RowLayout(SWT.HORIZONTAL));
		trueButton = new Button(buttonGroup, SWT.RADIO);
			trueButton.setText(CMConstants.TRUE);
			// Both radios read the same flag, one of them negated, so exactly one starts selected.
			trueButton.setSelection(ConfigData.isLoggingLocalOnly());
			trueButton.addSelectionListener(new CMSelectionListener(m_tabbedShell));
			falseButton = new Button(buttonGroup, SWT.RADIO);
			falseButton.setText(CMConstants.FALSE);
			falseButton.setSelection(! ConfigData.isLoggingLocalOnly());
			falseButton.addSelectionListener(new CMSelectionListener(m_tabbedShell));
				
			buttonGroup.setLayoutData(data);

	}
	

}
