/*
 * Checks how OKErrorHandlers builds advice text. The short exception name, taken from the first
 * line of a trace, picks a recommendation, and the exception's message is added as a "Secondary
 * Detail" line. Failures are plain exceptions wrapped in XPException. Their toString is overridden
 * so that the first line can name any exception type without that type being thrown.
 */
package com.lansadex.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansadex.openfoundation.util.XPException;

import java.io.IOException;

import org.junit.Test;

/**
 * How OKErrorHandlers turns a failure into advice for the user (on Linux, where lines end in LF).
 */
public class ErrorAdviceTest
{
	/**
	 * The anonymous subclass sets only the first line the handler reads; the message passed in
	 * separately becomes the detail.
	 */
	private static XPException failure(final String _firstLine, String _message)
	{
		return XPException.GetInstance(new Exception(_message)
		{
			public String toString()
			{
				return _firstLine;
			}
		});
	}

	@Test
	public void theExceptionNameSelectsTheAdvice()
	{
		String known = OKErrorHandlers.ConvertExceptionToRecommendation(failure("com.lansadex.openkernel.db.OKDBException: failed", "failed"));
		assertTrue(known.startsWith("OpenKernel database exception."));
		assertTrue(known.endsWith("\nSecondary Detail: failed\n"));

		String unknown = OKErrorHandlers.ConvertExceptionToRecommendation(failure("java.lang.IllegalStateException: boom", "boom"));
		// A name with no recommendation gives an empty advice part, so only the detail line is
		// left.
		assertEquals("\nSecondary Detail: boom\n", unknown);
	}

	@Test
	public void aFailureWithoutAMessageStillGetsItsAdvice()
	{
		// The empty message is passed directly. The advice still starts with the database text and
		// ends with the recommendation's own closing line, not with a detail line.
		String advice = OKErrorHandlers.ConvertExceptionToRecommendationFromShortName("OKDBException", "", XPException.GetInstance(new Exception()));

		assertTrue(advice.startsWith("OpenKernel database exception."));
		assertTrue(advice.endsWith("Lansadex Support.\n"));
	}

	@Test
	public void aCrLfSeparatedSecondLineIsTheSecondaryDetail()
	{
		// A CRLF line end must split as LF does: the first line yields only the class name,
		// without package or message, and the second line is the detail.
		String trace = "a.b.OKException: failed\r\nsecond line";

		assertEquals("OKException", OKErrorHandlers.ConvertStackTraceToShortString(trace, false));
		assertEquals("second line", OKErrorHandlers.ConvertStackTraceToShortString(trace, true));
	}

	@Test
	public void aMissingNativeLibraryGivesTheLibraryPathAdvice()
	{
		String advice = OKErrorHandlers.ConvertExceptionToRecommendation(failure("java.lang.UnsatisfiedLinkError: x", "Native library okjni not found"));

		assertTrue(advice.startsWith("TDE: Portal native libraries are not on your LD_LIBRARY_PATH."));
	}

	@Test
	public void anXPExceptionGivesItsMessageAndTheInnerStackTrace()
	{
		IOException inner = new IOException("disk full");
		// With no stack frames the printed trace is a single line, so the whole advice string can
		// be compared exactly.
		inner.setStackTrace(new StackTraceElement[0]);

		// For the short name XPException the advice uses the wrapped exception's message, "disk
		// full", not the "dropped" argument.
		String advice = OKErrorHandlers.ConvertExceptionToRecommendationFromShortName("XPException", "dropped", XPException.GetInstance(inner));

		assertEquals("disk full\nSecondary Detail: Stack Trace: IOException\n\n", advice);
	}
}
