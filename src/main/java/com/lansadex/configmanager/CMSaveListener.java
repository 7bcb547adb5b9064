/*
 * Handles a click on a save button by copying the DB tab's fields, and the logging tab's fields if
 * requested, into ConfigData's static settings, then calling ConfigData.writeConfigFile. The
 * database type is set first, because validatePasswords branches on it. Any failed check shows an
 * error dialog and returns before the file is written. Settings already copied to ConfigData by
 * that point stay set. Only after a successful write does it optionally dispose the display and
 * disable the apply button.
 */
package com.lansadex.configmanager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

class CMSaveListener implements SelectionListener
{
	LoggingTab m_LoggingTab;
	DBTab m_DBTab;
	/**
	 * When true, a successful save disposes the whole Display rather than leaving the window open.
	 */
	boolean m_bDispose;
	/**
	 * When false, ConfigData keeps the logging values it read from the file, and writeConfigFile
	 * writes those back unchanged.
	 */
	boolean m_saveLogging;
	/**
	 * May be null; it is checked before being disabled.
	 */
	Button m_applyButton;
	
	protected CMSaveListener (LoggingTab _loggingTab, DBTab _dbTab, boolean _bDispose, Button _applyButton, boolean _saveLogging)
	{
		m_LoggingTab = _loggingTab;
		m_DBTab = _dbTab;
		m_bDispose = _bDispose;
		m_applyButton = _applyButton;
		m_saveLogging = _saveLogging;
	}
	
    public void widgetSelected(SelectionEvent _selectionEvent)
    {
        //Update ConfigData with GUI Fields
        //What's the databasetype?
        if (m_DBTab.oracleButton.getSelection()) ConfigData.setDbType(CMConstants.ORACLE);
        else if (m_DBTab.mssqlButton.getSelection()) ConfigData.setDbType(CMConstants.MSSQL);
        else
        {
            //this shouldn't ever happen
            MessageDialog.openError(Display.getCurrent().getActiveShell(), CMConstants.ERROR, CMConstants.EM_DB_TYPE);
            return;
        }
    
        //check password
		if (!validatePasswords(m_DBTab.m_password.getText(), m_DBTab.m_confirmPassword.getText(), ConfigData.getDbType()))
		{
		    // Both fields are cleared and focus returns to the password field, so the user must
		    // retype both entries.
		    MessageDialog.openError(Display.getCurrent().getActiveShell(), CMConstants.ERROR, CMConstants.EM_PASSWD_WRONG);
			//erase both fields and set focus back to the password
			m_DBTab.m_password.setText(CMConstants.EMPTY);
			m_DBTab.m_confirmPassword.setText(CMConstants.EMPTY);
			m_DBTab.m_password.setFocus();
			 
			return;
		}
		else
		{
			//don't erase anything if the password hasn't been changed
			if (m_DBTab.m_passwordChanged)
			{
				// Reached only when the password field was edited. If it was not,
				// ConfigData.setPassword is skipped, so ConfigData's changed flag stays false and
				// writeConfigFile leaves the stored password untouched.
				if (CMConstants.DEFAULT_PASSWORD.equals(m_DBTab.m_password.getText()))
				{
				    MessageDialog.openError(Display.getCurrent().getActiveShell(), CMConstants.ERROR, CMConstants.EM_PASSWD_WRONG);

					m_DBTab.m_password.setText(CMConstants.EMPTY);
					m_DBTab.m_confirmPassword.setText(CMConstants.EMPTY);
					m_DBTab.m_password.setFocus();
					return;
				 }
					
				else ConfigData.setPassword(m_DBTab.m_password.getText());
			}
		}
        
        //the rest of the simpler fields
        ConfigData.setUserName(m_DBTab.m_userName.getText());
        ConfigData.setDbHost(m_DBTab.m_DBHost.getText());
        // Parses the field as a decimal integer, so "1433" becomes 1433. Text that is not an
        // integer throws NumberFormatException out of this handler before the file is written.
        ConfigData.setDBPort(Integer.valueOf(m_DBTab.m_DBPort.getText()).intValue());
        ConfigData.setDBName(m_DBTab.m_DBName.getText());
        // SID and database name both take the same field. writeConfigFile writes only the one that
        // matches the type and puts a placeholder in the other.
        ConfigData.setSID(m_DBTab.m_DBName.getText());

        //logging tab
        if (m_saveLogging)
        {
            ConfigData.setLoggingServerName(m_LoggingTab.serverName.getText());
            ConfigData.setLoggingLocalOnly(m_LoggingTab.trueButton.getSelection());
        }
        //write the buggers
        if (!ConfigData.writeConfigFile())
        {
            // The error detail is whatever message writeConfigFile caught from its exception.
            MessageDialog.openError(Display.getCurrent().getActiveShell(), CMConstants.ERROR, CMConstants.EM_SAVE_CONFIG+ConfigData.getErrorMessage());
            return;
        }
		// Runs only after a successful write, so a failed save leaves the window open.
		if (m_bDispose) _selectionEvent.display.dispose();
		
		//disable the button
		if (null != m_applyButton) m_applyButton.setEnabled(false);
    }

    public void widgetDefaultSelected(SelectionEvent _selectionEvent) { return; }
    
    /**
     * Passwords must match.  MSSQL passwords may be empty.  Oracle passwords require a non-empty string
     */
    public static boolean validatePasswords(String _password, String _confirmPassword, String _dbType)
	{
		    // Oracle requires both entries to be non-empty, and every type requires them to be
		    // equal. For example, "" and "" passes for MSSQL but fails for Oracle, and "abc" with
		    // "abd" fails for both. Each return also records the result in ConfigData's
		    // passwordValid flag.
		    if (_dbType.equals(CMConstants.ORACLE))
		    {
					
		    	if (null == _password || _password.equals(CMConstants.EMPTY)) 
		    	{
		    		ConfigData.setPasswordValid(false);
		    		return false;
		    	}
		    	if (null == _confirmPassword || _confirmPassword.equals(CMConstants.EMPTY)) 
		    	{
		    		ConfigData.setPasswordValid(false);
		    		return false;
		    	}
		    }
		    if (_password.equals(_confirmPassword))
		    {
		        ConfigData.setPasswordValid(true);
		        return true;
		    }
		    ConfigData.setPasswordValid(false);
		    return false;
    }
}
