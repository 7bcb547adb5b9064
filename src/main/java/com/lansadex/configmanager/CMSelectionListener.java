/*
 * Turns on the owning TabbedShell's apply button whenever a watched widget is selected; default
 * selection does nothing.
 */
package com.lansadex.configmanager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Enables the "Apply" button when a watched widget is selected.
 */
public class CMSelectionListener implements SelectionListener 
{
    /**
     * Reference to the parent.
     */
    TabbedShell m_tabbedShell;
    
	CMSelectionListener(){}
	
	CMSelectionListener(TabbedShell _parent)
	{
		m_tabbedShell = _parent;
	}
	
	/**
	 * The label, message and default arguments are ignored; only the parent is kept.
	 */
	CMSelectionListener(String _label, String _message, String _default, TabbedShell _parent)
	{
		m_tabbedShell = _parent;
	}
	
	public void widgetSelected(SelectionEvent _selectionEvent) 
	{
		m_tabbedShell.applyButton.setEnabled(true);
	}

	public void widgetDefaultSelected(SelectionEvent _selectionEvent) { return; }

}
