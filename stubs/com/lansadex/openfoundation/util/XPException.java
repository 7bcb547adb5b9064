package com.lansadex.openfoundation.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the maker's OpenFoundation XPException, which no registry serves: an exception that
 * wraps another and gives its message and its stack trace text.
 */
public class XPException extends Exception
{
	private XPException(Exception _inner)
	{
		super(_inner.getMessage(), _inner);
	}

	/**
	 * Wraps the exception; an XPException comes back as it is.
	 */
	public static XPException GetInstance(Exception _exception)
	{
		if (_exception instanceof XPException) return (XPException) _exception;
		return new XPException(_exception);
	}

	public String GetMessage()
	{
		return getMessage();
	}

	public Exception GetInnerException()
	{
		return (Exception) getCause();
	}

	/**
	 * The wrapped exception's text as printStackTrace writes it.
	 */
	public String GetStackTrace()
	{
		StringWriter writer = new StringWriter();
		getCause().printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String ExceptionToString(XPException _exception)
	{
		return _exception.GetStackTrace();
	}
}
