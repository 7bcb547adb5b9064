/*
 * Builds the database settings tab: a two-column grid of labelled text fields for login, password,
 * confirmation, host, port and database name, then a radio group choosing mssql or oracle, then a
 * button that checks connectivity. Every field except the two password fields is filled from
 * ConfigData when the tab is built. Every field and radio reports edits to the owning TabbedShell
 * through CMModifyListener or CMSelectionListener. Switching the radio writes the type straight
 * into ConfigData and reloads the name and port fields. The test button runs DBChecker under a
 * ProgressMonitorDialog and shows the outcome in a message dialog.
 */
package com.lansadex.configmanager;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class DBTab extends Composite
	{
	Text m_userName;
	Text m_password;
	Text m_confirmPassword;
	Text  m_DBHost;
	Text m_DBPort;
	Text m_DBName;
	Button   oracleButton;
	Button   mssqlButton;

	TabbedShell m_tabbedShell;
	LoggingTab m_loggingTab;
	/**
	 * Becomes true on any edit of the password field; its listener is added only after the default
	 * text is set, so building the tab leaves it false.
	 */
	boolean m_passwordChanged;
	
	public DBTab(Composite composite, TabbedShell _tabbedShell) 
		{
		super(composite, SWT.SHADOW_ETCHED_IN);
		
			GridLayout myLayout = new GridLayout();
			myLayout.numColumns = 1;
			setLayout(myLayout);
			
			// This inner grid puts each label beside its field, while the outer one-column layout
			// stacks this grid, the type group and the test button in that order.
			Composite  myComposite = new Composite(this, SWT.SHADOW_ETCHED_IN);
			      GridLayout compositeGrid = new GridLayout();
			      compositeGrid.numColumns = 2;
			      myComposite.setLayout(compositeGrid);
			      
			// Grid Layout  database username
			      Label loginLabel = new Label(myComposite, SWT.NONE);
			      loginLabel.setText(CMConstants.DB_LOGIN);
			      m_userName = new Text(myComposite, SWT.BORDER);
			      m_userName.setText(ConfigData.getUserName());
			      // Each CMFocusListener is handed a value read from ConfigData at construction
			      // time, so later changes to ConfigData do not reach it.
			      m_userName.addFocusListener(new CMFocusListener(CMConstants.ERROR, "Database Login may not be empty.", ConfigData.getUserName()));
			      m_userName.setTextLimit(100);
			      m_userName.setLayoutData(new GridData(GridData.FILL_BOTH));
					m_userName.addModifyListener(new CMModifyListener(_tabbedShell));
			    
			    // Grid Layout for password
					Label passwordLabel = new Label(myComposite, SWT.NONE);
					passwordLabel.setText(CMConstants.NEW_PASSWORD);
					m_password = new Text(myComposite, SWT.SINGLE | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
					m_password.setEchoChar(CMConstants.ECHO_CHAR);
					m_password.setText(CMConstants.DEFAULT_PASSWORD);
					m_password.addFocusListener(new CMPasswordFocusListener());
					m_password.setTextLimit(100);
					m_password.setLayoutData(new GridData(GridData.FILL_BOTH));
					m_password.addModifyListener(new CMModifyListener(_tabbedShell));

					// provide a modify listener that notifies us that the password has changed
					m_password.addModifyListener(new 
												ModifyListener()
												{
												    public void modifyText(ModifyEvent event)
												    {
												        m_passwordChanged = true;
												    }
												}
					);
					// Grid Layout for Confirm Password
					Label confirmLabel = new Label(myComposite, SWT.NONE);
					confirmLabel.setText(CMConstants.CONFIRM_PASSWORD);
					m_confirmPassword = new Text(myComposite, SWT.SINGLE | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
					m_confirmPassword.setEchoChar(CMConstants.ECHO_CHAR);
					m_confirmPassword.setText(CMConstants.DEFAULT_PASSWORD);
					m_confirmPassword.addFocusListener(new CMPasswordFocusListener());
					m_confirmPassword.setTextLimit(100);
					m_confirmPassword.setLayoutData(new GridData(GridData.FILL_BOTH));
					m_confirmPassword.addModifyListener(new CMModifyListener(_tabbedShell));

					//Grid Layout for database host name
					Label hostLabel = new Label(myComposite, SWT.NONE);
					hostLabel.setText(CMConstants.DB_HOST);
					m_DBHost = new Text(myComposite, SWT.SINGLE | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
					m_DBHost.setText(ConfigData.getDbHost());
					m_DBHost.addFocusListener(new CMFocusListener(CMConstants.ERROR, CMConstants.EM_HOST_EMPTY, ConfigData.getDbHost()));
					m_DBHost.setTextLimit(100);
					m_DBHost.setLayoutData(new GridData(GridData.FILL_BOTH));
					m_DBHost.addModifyListener(new CMModifyListener(_tabbedShell));

					//Grid Layout for database port number
					Label portLabel = new Label(myComposite, SWT.NONE);
					portLabel.setText(CMConstants.DB_PORT);
					m_DBPort = new Text(myComposite, SWT.SINGLE | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
					m_DBPort.setText(String.valueOf(ConfigData.getDBPort()));
					// Created right after the port field, this hint label spans both columns, so
					// it takes a row of its own under the port row, aligned right.
					GridData portMessageData = new GridData();
					portMessageData.horizontalAlignment = SWT.FILL;
					portMessageData.grabExcessHorizontalSpace = true;
					portMessageData.horizontalSpan = 2;
					Label portMessage = new Label(myComposite, SWT.NONE);
					portMessage.setAlignment(SWT.RIGHT);
					portMessage.setLayoutData(portMessageData);
					portMessage.setText("(Standard Ports: mssql=1433, oracle=1521)");
	
					// Rejects an insertion if any of its characters is not a digit: doit=false
					// cancels the edit, so typing or pasting "14a3" leaves the field as it was.
					// Deletions carry empty text and always pass, so the field can still be
					// emptied.
					m_DBPort.addVerifyListener( new VerifyListener()
					{
						public void verifyText(VerifyEvent _verifyEvent)
						{
							char[] chars = _verifyEvent.text.toCharArray();
							for (int i = 0; i < chars.length;i++)
							{
								if (! Character.isDigit(chars[i]))
								{
									MessageDialog.openError(
										Display.getCurrent().getActiveShell(),
										CMConstants.ERROR,
										CMConstants.EM_ONLY_DIGITS);
									_verifyEvent.doit = false;
									_verifyEvent.text= String.valueOf(ConfigData.getDBPort());
								}
							}
						}
					}

					);
					// The port is read as an int and turned back into text for the focus listener;
					// that value is fixed here and is not updated by the radio buttons' port
					// resets.
					int port = ConfigData.getDBPort();
					m_DBPort.addFocusListener(new CMFocusListener(CMConstants.ERROR, CMConstants.EM_PORT_EMPTY, String.valueOf(port)));
					m_DBPort.setTextLimit(100);
					m_DBPort.addModifyListener(new CMModifyListener(_tabbedShell));

					// Grid Layout for Database Name
					final Label dbNameLabel =  new Label(myComposite, SWT.NONE);
					// The label reads DB_NAME only when the stored type is mssql, compared
					// case-insensitively; any other type shows the SID label. The field below
					// instead loads the SID only for oracle and the database name otherwise.
					if (ConfigData.getDbType().equalsIgnoreCase(CMConstants.MSSQL))
					{
					dbNameLabel.setText(CMConstants.DB_NAME);
					}
					else
					{
					dbNameLabel.setText(CMConstants.ORACLE_SID);
					}
					m_DBName = new Text(myComposite, SWT.SINGLE | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
					if(ConfigData.getDbType().equalsIgnoreCase(CMConstants.ORACLE))
						{
							m_DBName.setText(ConfigData.getSID());
						}
					else
					{
						m_DBName.setText(ConfigData.getDBName());
					}
			
					// The value given to this focus listener is the field's text at this moment,
					// before any radio switch reloads the field.
					m_DBName.addFocusListener(new CMFocusListener(CMConstants.ERROR, CMConstants.EM_DB_EMPTY, m_DBName.getText()));
					m_DBName.setTextLimit(100);
					m_DBName.setLayoutData(new GridData(GridData.FILL_BOTH));
					m_DBName.addModifyListener(new CMModifyListener(_tabbedShell));

					// This layout data is applied to the type group further down, making the group
					// fill the tab's width.
					GridData data = new GridData();
					data.horizontalAlignment = SWT.FILL;
					data.grabExcessHorizontalSpace = true;
					data.horizontalSpan = 2;

					//RowLayout for buttons
					Group buttonGroup = new Group(this,SWT.SHADOW_ETCHED_IN);
					buttonGroup.setText(CMConstants.DB_TYPE);
					buttonGroup.setLayout(new RowLayout(SWT.HORIZONTAL));
					mssqlButton = new Button(buttonGroup, SWT.RADIO);
					mssqlButton.setText("mssql");
					if(ConfigData.getDbType().equalsIgnoreCase(CMConstants.MSSQL))
						{
						mssqlButton.setSelection(true);
						}
					mssqlButton.addSelectionListener(new SelectionAdapter() 
					{
						public void widgetSelected(SelectionEvent e) 
							{
							// The radio that loses the selection is notified too, and does nothing.
							// The type is written to ConfigData at once. The name field is then
							// reloaded from ConfigData, which drops unsaved edits. The port is
							// reset to 1433. Both setText calls fire the fields' modify listeners.
							if (!mssqlButton.getSelection()) return;
							ConfigData.setDbType(CMConstants.MSSQL);
							dbNameLabel.setText(CMConstants.DB_NAME);
							m_DBName.setText(ConfigData.getDBName());
							m_DBPort.setText("1433");
							
							}
					}
					);
					// Added after the type-switch listener above, so it is notified once
					// ConfigData already holds the new type.
					mssqlButton.addSelectionListener(new CMSelectionListener(_tabbedShell));
					
					oracleButton = new Button(buttonGroup, SWT.RADIO);
					oracleButton.setText("oracle");
					if(ConfigData.getDbType().equalsIgnoreCase(CMConstants.ORACLE))
					{
						oracleButton.setSelection(true);
					}
					// Mirrors the mssql listener, but resets the port to 1521 before reloading the
					// name field from the stored SID.
					oracleButton.addSelectionListener(new SelectionAdapter() 
							{
								public void widgetSelected(SelectionEvent e) 
								{
									if (!oracleButton.getSelection()) return;
									ConfigData.setDbType(CMConstants.ORACLE);
									dbNameLabel.setText(CMConstants.ORACLE_SID);
									m_DBPort.setText("1521");
									m_DBName.setText(ConfigData.getSID());
							
								}
							}
							);
					oracleButton.addSelectionListener(new CMSelectionListener(_tabbedShell));
					
					buttonGroup.setLayoutData(data);
					
					Button testButton = new Button(this, SWT.PUSH | SWT.NO_REDRAW_RESIZE);
					testButton.setText(CMConstants.TEST_MESSAGE);
					// Registered before the check listener, so this CMSaveListener handles each
					// click first.
					testButton.addSelectionListener(new CMSaveListener(_tabbedShell.myLoggingTab, this, false, _tabbedShell.applyButton, false));
					testButton.addSelectionListener(new SelectionAdapter() 
					{
						public void widgetSelected(SelectionEvent e) 
						{
							// When ConfigData reports the password as invalid, this listener runs
							// no check and opens no dialog.
							if(ConfigData.isPasswordValid()  == true)
							{
								DBChecker dbChecker = new DBChecker();
								try
								{
									// Display.getCurrent() is usable because selection events
									// arrive on the UI thread. In run, the first true forks
									// DBChecker.run onto a non-UI thread and the second shows a
									// cancel button; run blocks until the check ends.
									ProgressMonitorDialog pmd = new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
								// 	show the progress dialog. keeps track of thread
								pmd.run(true, true, dbChecker);
								
								// close the progress dialog
								pmd.close();
								}
								catch (InvocationTargetException e1)
								{
								e1.printStackTrace();
								}
								catch (InterruptedException e1)
								{
								// A cancel only makes DBChecker throw after testDBConnection has
								// returned and the connected flag has been set, so the result read
								// below still reflects the finished check.
								e1.printStackTrace();
								}
							
								// The error text is set only when testDBConnection caught an
								// exception; if no transaction came back without an exception, the
								// message appends the checker's initial error value.
								if(dbChecker.isConnected())
								{
									MessageDialog.openInformation(e.display.getActiveShell(), CMConstants.STATUS, 	CMConstants.EM_DB_AVAILABLE);
								}
								else
								{							
									MessageDialog.openInformation(e.display.getActiveShell(), CMConstants.STATUS, 	CMConstants.EM_DB_NOT_AVAILABLE + dbChecker.getErrorMessage());
								}
							
							}
								
							
							
						}
					}
					);
					
					//When switching to this tab,
					//the apply button should be disabled
					//but if it doesn't exist, we shouldn't make the assignment
					if (null !=_tabbedShell.applyButton)
					{
						_tabbedShell.applyButton.setEnabled(false);
					}
					
					if (null != _tabbedShell.okButton)
					{
						// The OK button is focused only when the shell has already created it.
						_tabbedShell.okButton.setFocus();
					}
					
		}
	
	}
