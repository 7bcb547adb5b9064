package com.lansadex.configmanager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * Simple single entry-point for component validation.
 * A message dialog is returned if the component has zero length
 */
public class CMFocusListener implements FocusListener 
{	/**
	 * The text label that appears on the message dialog
	 */
	String m_label;

	/**
	 * The message that appears on the message dialog
	 */
	String m_message;
	
	/**
	 * the default value.  Reset the component if there is no user input
	 */
	String m_default;
	
	CMFocusListener(){}
	
	/**
	 * The label is the error dialog's title and the message is its body. When the watched Text
	 * loses focus while empty, the dialog opens and the field is refilled with the default, unless
	 * the default is itself empty.
	 */
	CMFocusListener(String _label, String _message, String _default)
	{
		m_label = _label;
		m_message = _message;
		m_default = _default;
	}
	
    /**
     * Gain focus
     */
    public void focusGained(FocusEvent _focusEvent) { return; }
    
    /**
     * Lose focus
     */
    public void focusLost(FocusEvent _focusEvent)
    {
    	//is their any text in the component?
		if (((Text)_focusEvent.getSource()).getText().length() == 0)
		{
		    //plain error message
		    MessageDialog.openError(Display.getCurrent().getActiveShell(), m_label, m_message);
			((Text)_focusEvent.getSource()).setText(m_default);
		}
    }
}
