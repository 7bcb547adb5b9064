package com.lansadex.configmanager;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.db.IOKDBTransaction;
import com.lansadex.openkernel.db.IOKDatabaseService;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.factory.OKDBFactory;
import com.lansadex.xpshared.config.ConfigPathResolver;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 
 * This class is the headless invocation of DB check logic. 
 * 
 */
public class DBChecker implements IRunnableWithProgress
	{	
	/**
	 *Whether or not the database could be connected to. 
	 */
	private boolean m_bIsConnected = false;
	
	
	/**
	 * The ultimate error message returned if something goes wrong.
	 */
	private String m_sErrorMessage = CMConstants.EMPTY;

	
	/**
	 * The name of the configuration context used for the check.
	 */

	private static final String PORTAL_CONTEXT_NAME                           = "portal";
	
	  /**
	   * <p>
	   * The run method is where we do useful work for DBChecker. We check database connectivity.
	   * 
	   * This shouldn't be called directly. The standard way to run the DBChecker is to pass it in to
	   * an IRunnableContext's run() method and let that method invoke this one. 
	   * </p>
	   */
	  public void run(IProgressMonitor monitor) 
	  throws InvocationTargetException, InterruptedException
	  {
		// The dialog shows indeterminate progress because the check has no measurable steps.
		monitor.beginTask(CMConstants.CHECKING_DB, IProgressMonitor.UNKNOWN);
		// The result is stored before the cancel test below, so isConnected() holds the real
		// outcome even when the run then throws InterruptedException.
		setConnected(testDBConnection());
		// Cancellation is only looked at after the blocking check has returned, so a cancel
		// request never shortens the wait.
		monitor.done();

  		// the testDBConnection() invocation cannot be interrupted,
  		// but at least we give the user some feedback	
		if(monitor.isCanceled())
		    throw new InterruptedException(CMConstants.CHECK_CANCELLED);		
	  }
	
	 /**
	  * Returns true only when a transaction object is created. A null transaction returns false
	  * without setting an error message. Any exception returns false and stores a recommendation
	  * as the error message.
	  */
	 protected boolean testDBConnection()
	 {
	 	
	 	try
	 	{
			  
	 	String configpath = ConfigPathResolver.GetOpenConfigPath();
	 	// A new configuration context is built from the resolved path on every check.
	 	IOKContext configContext = OKConfigFactory.createInstance(configpath,PORTAL_CONTEXT_NAME);
	  	IOKDatabaseService testDBService = OKDBFactory.getInstance(configContext);

			
	 	IOKDBTransaction testTransaction =  testDBService.CreatePTTransaction();
	 	if (testTransaction != null)
	  	{
	  		//we've successfully created a DB transaction
			return true;
	  	}
	 	
	 	else
	 		{
	 		return false;
	 		}
	 	}
	 	//if something goes wrong, report it to the user
	 	catch(Exception e)
	 	{
	 		// The exception is wrapped so the handler can turn it into a user-facing
	 		// recommendation.
	 		XPException xpException = XPException.GetInstance(e);
	 		String recommendation = OKErrorHandlers.ConvertExceptionToRecommendation(xpException);
	 		setErrorMessage(recommendation);
	 		return false;
	 	
	 	}
	 	
	 }
	/**
	 * @return  Returns if the db could be connected to.
	 */
	public boolean isConnected()
	{
		return (m_bIsConnected);
	}

	/**
	 * @param  _isConnected  Sets whether the db could be connected to
	 */
	public void setConnected ( boolean _isConnected)
	{
		this.m_bIsConnected = _isConnected;
	}
	/**
	 * 
	 * @return error message
	 */
	public String getErrorMessage()
	{
		return m_sErrorMessage;
	}
	
	/**
	 * 
	 * @param  _errorMessage  Sets Error Message
	 */
	private void setErrorMessage ( String _errorMessage)
	{
		this.m_sErrorMessage = _errorMessage;
	}
	
	}
