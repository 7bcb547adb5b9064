package com.lansadex.configmanager;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Enables the "Apply" button if any of the watched components are modified
 */
public class CMModifyListener implements ModifyListener
{
	TabbedShell m_tabbedShell;
	
	CMModifyListener(){};
	
	CMModifyListener(TabbedShell _parent)
	{
		m_tabbedShell = _parent;
	}
	
	/**
	 * Enables the apply button
	 */
    public void modifyText(ModifyEvent _modifyEvent)
    {
    	// Any edit enables Apply. CMSaveListener disables it again after a successful write.
    	m_tabbedShell.applyButton.setEnabled(true);
    }
}
