package com.lansadex.configmanager;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * Handles the situation when the user clicks into the password field.
 * Always wipes out the old password text
 */
public class CMPasswordFocusListener implements FocusListener 
{
    /**
     * Gain focus, erase old password
     */
    public void focusGained(FocusEvent _focusEvent) 
	{ 
    	((Text)_focusEvent.getSource()).setText(CMConstants.EMPTY); 
    }
    
    /**
     * Lose focus
     */
    public void focusLost(FocusEvent _focusEvent) { return; }
}
