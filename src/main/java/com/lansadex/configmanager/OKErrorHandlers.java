/*
 * Turns XPException objects and raw stack-trace text into short strings a user can read: a bare
 * exception class name, a secondary detail line, and a troubleshooting recommendation. The two
 * short-string methods take the text up to the first tokenizer break as the first line, pull a
 * simple class name from it by splitting at the last dot, and take the next token, minus its first
 * character, as the detail. ConvertExceptionToRecommendation passes both results, with the
 * exception's message in front of the detail, to ConvertExceptionToRecommendationFromShortName.
 * That method first checks the message for native-library wording that depends on the current
 * Platform, and only when none is found does it pick a fixed message by case-insensitive name
 * match. The class keeps no state between calls, and every method is static.
 */
package com.lansadex.configmanager;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringTokenizer;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class OKErrorHandlers
{
    /**
     * ConvertExceptionToShortString
     *  Converts the given exception to a short string that helps identify the
     *  specific exception, or to its secondary detail line.  This is useful to
     *  turn unwieldy exception strings (full of stack traces and exception
     *  details) into something that can be presented to the user.
     *
     * @return The string representing the requested field of the exception
     * @param te The exception to convert
     * @param getSecondLine When true, return the secondary information
     */
    public static final String ConvertExceptionToShortString
        (XPException te, boolean getSecondLine)
    {
        // Stays empty unless the first line yields a usable dotted class name, so an input with an
        // unexpected layout returns "" rather than null.
        String exceptionName = "";
        // The whole formatted text of the exception is parsed, but only its first two tokens are
        // ever read.
        String fullexception = XPException.ExceptionToString(te);

        // Both results start empty, and every path that does not assign them returns "" rather
        // than null.
        String firstLine = "";
        String secondLine = "";

        // An empty formatted text skips all parsing and goes to the else branch, which leaves the
        // name empty.
        if (fullexception.length() > 0)
        {
            /*
                The first line is everything up to the first cr/lf.  That may include
                several as well.
            */
            XPStringTokenizer tok =
                new XPStringTokenizer(fullexception,
                    new String(new char[] { (char) 13, (char) 0, (char) 0 }), false);
            // The delimiter set given to the tokenizer is a carriage return (char 13) plus two
            // zero chars. The first token is the first line, and the next token has its first
            // character dropped below.
            if (tok.HasMoreTokens())
            {
                firstLine = tok.GetNextToken();

                // A first line of zero or one character is not parsed at all, so both the name and
                // the detail line stay empty.
                if (null != firstLine && firstLine.length() > 1)
                {
                    // The detail line is read before the name is extracted, so it is filled in
                    // even when no class name can be found.
                    if (tok.HasMoreTokens())
                    {
                        String token = tok.GetNextToken();
                        // A second token of a single character, which is only the character that
                        // gets dropped, leaves secondLine empty.
                        if (null != token && token.length() > 1)
                        {
                            secondLine = token.substring(1, token.length());   // skip the cr/lf control character.
                        }
                    }
                    // Cutting at the first colon drops the message text, so a dot inside the
                    // message cannot become the split point. For "a.b.OKDBException: failed",
                    // exceptionOnly is "a.b.OKDBException".
                    int iFirstColon = firstLine.indexOf(":");
                    String exceptionOnly = iFirstColon != -1 ? firstLine.substring(0, iFirstColon) : firstLine;
                    // The last dot in the trimmed name marks where the simple class name starts
                    // after the package prefix.
                    int iLastDot = exceptionOnly.lastIndexOf(".");
                    // The name is taken only when the text after the last dot in the whole
                    // firstLine is longer than the text up to that dot. For "a.b.OKDBException:
                    // failed", iLastDot is 3 and 25 - 3 - 1 = 21 exceeds 4, so subStr becomes
                    // "OKDBException".
                    if ((iLastDot != -1 && iLastDot < exceptionOnly.length())
                        && (firstLine.length() - iLastDot - 1) > (iLastDot + 1))
                    {
                        // subStr runs from just after the last dot to the end of exceptionOnly,
                        // which is the end of the class name.
                        String subStr = exceptionOnly.substring(iLastDot + 1, exceptionOnly.length());
                        int colon = subStr.indexOf(":");
                        // A class name of only one character is not accepted, and exceptionName
                        // stays empty.
                        if (colon != -1)
                            exceptionName = subStr.substring(0, colon);
                        else if (null != subStr && subStr.length() > 1)
                            exceptionName = subStr;
                    }
                }
            }
        }
        else
        {
            // This branch runs only when the text is empty, so Math.min(50, 0) is 0 and
            // exceptionName stays "".
            exceptionName = fullexception.substring(0, Math.min(50, fullexception.length()));
        }

        // Both strings are computed on every call, and the flag only picks which one is returned.
        // Callers who need both parse the exception twice.
        if (getSecondLine)
            return secondLine;
        else
            return exceptionName;
    }

    /**
     * Runs the same two-line parse as ConvertExceptionToShortString on stack-trace text that is
     * already formatted. Here the last dot is searched over the whole first line without first
     * cutting at the colon, and a colon after that dot then trims the name. stackTrace must not be
     * null, because length() is called on it before anything else.
     */
    public static final String ConvertStackTraceToShortString
        (String stackTrace, boolean getSecondLine)
    {
        // Returned when getSecondLine is false, and left as "" when no class name can be found in
        // the first line.
        String exceptionName = "";
        String fullexception = stackTrace;

        // Both results start empty, so inputs that cannot be parsed return "" and never null.
        String firstLine = "";
        String secondLine = "";

        if (fullexception.length() > 0)
        {
            /*
                The first line is everything up to the first cr/lf.  That may include
                several as well.
            */
            XPStringTokenizer tok =
                new XPStringTokenizer(fullexception,
                    new String(new char[] { (char) 13, (char) 0, (char) 0 }), false);
            // The first token is the first line of the trace. The second token, if present,
            // becomes the detail line.
            if (tok.HasMoreTokens())
            {
                firstLine = tok.GetNextToken();

                // A first line shorter than two characters leaves both results empty.
                if (null != firstLine && firstLine.length() > 1)
                {
                    if (tok.HasMoreTokens())
                    {
                        String token = tok.GetNextToken();
                        // A second token of only one character gives no detail line.
                        if (null != token && token.length() > 1)
                        {
                            secondLine = token.substring(1, token.length());   // skip the cr/lf control character.
                        }
                    }
                    // For "java.lang.NullPointerException: x", the last dot is at 9 and 33 - 9 - 1
                    // = 23 exceeds 10. So subStr is "NullPointerException: x", and the colon check
                    // below trims it.
                    int iLastDot = firstLine.lastIndexOf(".");
                    if ((iLastDot != -1 && iLastDot < firstLine.length())
                        && (firstLine.length() - iLastDot - 1) > (iLastDot + 1))
                    {
                        String subStr = firstLine.substring(iLastDot + 1, firstLine.length());
                        // A colon after the last dot marks where the name ends. Without a colon,
                        // the whole tail is used as the name if it is longer than one character.
                        int colon = subStr.indexOf(":");
                        if (colon != -1)
                            exceptionName = subStr.substring(0, colon);
                        else if (null != subStr && subStr.length() > 1)
                            exceptionName = subStr;
                    }
                }
            }
        }
        else
        {
            // This branch runs only when stackTrace is empty, so the substring is always "".
            exceptionName = fullexception.substring(0, Math.min(50, fullexception.length()));
        }

        // The flag picks which of the two parsed strings is returned.
        if (getSecondLine)
            return secondLine;
        else
            return exceptionName;

    }

    /**
     * Builds the recommendation for te from its short class name and detail line, then passes
     * both, with te itself, to ConvertExceptionToRecommendationFromShortName.
     */
    public static final String ConvertExceptionToRecommendation
        (XPException te)
    {
        // Each of these two calls formats and tokenizes te again, once for the name and once for
        // the detail.
        String exceptionName = ConvertExceptionToShortString(te, false);
        String secondLine = ConvertExceptionToShortString(te, true);
        // A non-empty message is joined straight in front of the detail line with no separator.
        // For example, message "Load failed" and detail "at x" give "Load failedat x".
        if (null != te.GetMessage() && !te.GetMessage().equals(""))
            secondLine = te.GetMessage() + secondLine;
        return ConvertExceptionToRecommendationFromShortName(exceptionName, secondLine, te);
    }

    /**
     * Returns the recommendation text ending with the platform line break, or "" when nothing
     * matched and secondLine is empty. secondLine must be non-null, and exceptionName must be
     * non-null whenever no native-library case applies, because methods are called on both.
     */
    public static final String ConvertExceptionToRecommendationFromShortName
        (String exceptionName, String secondLine, XPException te)
    {
        /*
         * Final results string
         */
        String message = "";

        /*
         * Carriage return/line return
         */
        String cr = "";
        // The current platform decides which message wording marks a missing native library, which
        // variant of that message is chosen, and which line break is appended.
        Platform curPlatform = Platform.getCurPlatform();

        // A null message is searched as empty text, since indexOf is called on it below.
        String exceptionMsg = XPException.GetInstance(te).GetMessage();
        if (null == exceptionMsg) exceptionMsg = "";
        // bNative and bOKSearch come only from substring matches on the message text, never from
        // exceptionName.
        boolean bNative = false;
        boolean bOKSearch = false;

        // Java platforms look for "Native library" and other platforms look for "File or
        // assembly". The marker for the search library is the same on both.
        if (curPlatform.isJava())
        {
            if (exceptionMsg.indexOf("Native library") != -1)
                bNative = true;
            if (exceptionMsg.indexOf("openkernelsearch") != -1)
                bOKSearch = true;
        }
        else
        {
            if (exceptionMsg.indexOf("File or assembly") != -1)
                bNative = true;
            if (exceptionMsg.indexOf("openkernelsearch") != -1)
                bOKSearch = true;
        }

        // Only the two Windows platforms get "\r\n". Every other platform gets "\n".
        if (curPlatform == Platform.WIN32_JAVA
            || curPlatform == Platform.WIN32_DOTNET)
            cr = "\r\n";
        else
            cr = "\n";

        // Set in every branch that is reached when bNative is true, so whenever native wording is
        // found, the name-based lookup below is skipped. A message that has only the search marker
        // sets nothing here and falls through to the name lookup.
        boolean bDevastating = false;

        /*
            Explain how environment setup takes place in more detail.
        */
        if (bNative && bOKSearch)
        {
            // .NET platforms get the PATH wording, checked before the Unix test, so the Unix
            // branch can only be reached on other platforms.
            if (curPlatform.isDotnet())
            {
                message = "TDE: Portal or Search native libraries are not on your PATH.  Normally, the " +
                    "installer sets up your PATH correctly. Please verify all native " +
                    "libraries have been installed and that your system PATH correctly points " +
                    "to them. The installer sets up the following environment variables, " +
                    "and then uses them on your PATH: PORTALLIB_PATH; PTHREADS_PATH; " +
                    "OUTSIDEIN_PATH; INXIGHT_PATH; ICU_PATH. Please manually tune and verify " +
                    "each entry on your PATH and run again.";
                bDevastating = true;
            }
            else
            {
                // The four Unix families get the LD_LIBRARY_PATH wording, which also points at
                // sourcing pthome.sh. Any remaining platform falls back to the PATH wording.
                if (curPlatform.isSolaris()
                    || curPlatform.isHPUX()
                    || curPlatform.isAIX()
                    || curPlatform.isLinux())
                {
                    message = "TDE: Portal or Search native libraries are not on your LD_LIBRARY_PATH.  Normally, the " +
                        "installer sets up your LD_LIBRARY_PATH correctly. Please verify all native " +
                        "libraries have been installed and that your system PATH correctly points " +
                        "to them. The installer sets up the following environment variables, " +
                        "and then uses them on your LD_LIBRARY_PATH: PORTALLIB_PATH; PTHREADS_PATH; " +
                        "OUTSIDEIN_PATH; INXIGHT_PATH; ICU_PATH.  Typically, this problem occurs on Unix " +
                        "platforms because you have not sourced the pthome.sh environement configuring " +
                        "shell script (run '. ./pthome.sh' in your PT_HOME directory).  Please manually tune " +
                        "and verify each entry on your LD_LIBRARY_PATH and run again.";
                    bDevastating = true;
                }
                else
                {
                    message = "TDE: Portal or Search native libraries are not on your PATH.  Normally, the " +
                        "installer sets up your PATH correctly. Please verify all native " +
                        "libraries have been installed and that your system PATH correctly points " +
                        "to them. The installer sets up the following environment variables, " +
                        "and then uses them on your PATH: PORTALLIB_PATH; PTHREADS_PATH; " +
                        "OUTSIDEIN_PATH; INXIGHT_PATH; ICU_PATH.  Please manually tune and verify each entry " +
                        "on your PATH and run again.";
                    bDevastating = true;
                }
            }
        }
        else
        {
            // The native marker without the search marker uses the same platform split, but the
            // message names only the Portal libraries.
            if (bNative)
            {
                if (curPlatform.isDotnet())
                {
                    message =
                        "TDE: Portal native libraries are not in your PATH.  Normally, the " +
                        "installer sets up your PATH correctly. Please verify that all native " +
                        "libraries have been installed and that your system PATH correctly points " +
                        "to the libraries. Please manually tune and verify each entry on your " +
                        "PATH and run again.";
                    bDevastating = true;
                }
                else
                {
                    // The Unix check matches the one used for the combined case, so both native
                    // messages choose between PATH and LD_LIBRARY_PATH wording the same way.
                    if (curPlatform.isSolaris()
                        || curPlatform.isHPUX()
                        || curPlatform.isAIX()
                        || curPlatform.isLinux())
                    {
                        message = "TDE: Portal native libraries are not on your LD_LIBRARY_PATH.  Normally, the " +
                            "installer sets up your LD_LIBRARY_PATH correctly. Please verify all native " +
                            "libraries have been installed and that your system PATH correctly points " +
                            "to them. Typically, this problem occurs on Unix " +
                            "platforms because you have not sourced the pthome.sh environement configuring " +
                            "shell script (run '. ./pthome.sh' in your PT_HOME directory).  Please manually tune " +
                            "and verify each entry on your LD_LIBRARY_PATH and run again.";
                        bDevastating = true;
                    }
                    else
                    {
                        message = "TDE: Portal native libraries are not on your PATH.  Normally, the " +
                            "installer sets up your PATH correctly. Please verify that all native " +
                            "libraries have been installed and that your system PATH correctly points " +
                            "to the libraries. Please manually tune and verify each entry on your " +
                            "PATH and run again.";
                        bDevastating = true;
                    }
                }
            }
        }

        // The name chain compares case-insensitively and stops at the first match. An unlisted
        // name leaves message empty, so only the detail line, if any, reaches the result.
        if (!bDevastating)
        {
            if (exceptionName.compareToIgnoreCase("OKConfigException") == 0)
            {
                message = "OpenKernel configuration failure. This usually means INVALID DATABASE SETTINGS. " +
                    "Run ptconfig to verify your database connection.  If this fails, check the " +
                    "web application server user's access rights to the file system.  Finally, " +
                    "verify the XML settings files are not corrupt.";
            }
            else if (exceptionName.compareToIgnoreCase("OKConfigIllegalAccessException") == 0)
            {
                message = "OpenKernel configuration illegal access exception. Check the " +
                    "web application server user's access rights to the file system.";

            }
            else if (exceptionName.compareToIgnoreCase("OKConfigInvalidNameException") == 0)
            {
                message = "OpenKernel configuation invalid name exception. Check the classpath and PATH " +
                    "to make sure they point to the correct directories.";
            }
            else if (exceptionName.compareToIgnoreCase("OKConfigItemNotFoundException") == 0)
            {
                message = "OpenKernel configuration item not found. This means the OpenKernel XML " +
                    "Configuration file CANNOT BE FOUND.  This means either a bad install, or " +
                    "the value of the environment variable PT_HOME is invalid.  Verify the XML " +
                    "settings files for the portal are properly installed and configured.";
            }
            else if (exceptionName.compareToIgnoreCase("OKConfigNullValueException") == 0)
            {
                message = "OpenKernel configuration null value exception. Check the XML settings files for " +
                    "corruption.";
            }
            else if (exceptionName.compareToIgnoreCase("OKConfigProviderReadException") == 0)
            {
                message = "OpenKernel configuration provider read exception. Check network access.";
            }
            else if (exceptionName.compareToIgnoreCase("OKConfigUninitializedSettingException") == 0)
            {
                message = "OpenKernel configuration uninitialized setting. Check the XML settings files for " +
                    "corruption.";
            }
            else if (exceptionName.compareToIgnoreCase("OKCounterInitException") == 0)
            {
                message = "OpenKernel counter initialization exception. Check that the web application server user's " +
                    "rights allow counter creation.";
            }
            else if (exceptionName.compareToIgnoreCase("OKCountersException") == 0)
            {
                message = "OpenKernel counter exception. Check that the web application server user's " +
                    "rights allow counter creation.";
            }
            else if (exceptionName.compareToIgnoreCase("OKCryptoException") == 0)
            {
                message = "OpenKernel cryptography exception. Check for corruption in the database or XML files.  " +
                    "Check the classpath and PATH for accidental upgrade errors.";
            }
            else if (exceptionName.compareToIgnoreCase("OKDataLengthException") == 0)
            {
                message = "OpenKernel database data length exception. Check the database for errors and report the " +
                    "errors to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKDBException") == 0)
            {
                message = "OpenKernel database exception. Try running ptconfig verify your database " +
                    "connectivity; you may need to report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKDBTxnInconsistent") == 0)
            {
                message = "OpenKernel inconsistent database transaction exception. Try running ptconfig and " +
                    "verify your database connectivity; you may need to report this error " +
                    "to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKException") == 0)
            {
                message = "OpenKernel exception with no further data. This is an unusually bad error.  " +
                    "Check your classpath, PATH, and installation.  This may be a JNI error because " +
                    "you've mixed old and new versions of the Lansadex Portal on your PATH.";
            }
            else if (exceptionName.compareToIgnoreCase("OKFactoryException") == 0)
            {
                message = "OpenKernel factory exception. Check for available memory.  This could mean " +
                    "that the OpenKernel factory is unable to create new objects because there " +
                    "is not enough memory available.";
            }
            else if (exceptionName.compareToIgnoreCase("OKHttpException") == 0)
            {
                message = "OpenKernel HTTP exception. Check network access to the affected resource or remote server.";
            }
            else if (exceptionName.compareToIgnoreCase("OKHttpHostResolutionException") == 0)
            {
                message = "OpenKernel HTTP host resolution exception. Check network access to the affected resource " +
                    "or remote server.  Check DNS name resolution.";
            }
            else if (exceptionName.compareToIgnoreCase("OKHttpInvalidStateException") == 0)
            {
                message = "OpenKernel HTTP invalid state exception. Check network access to the affected resource " +
                    "or remote server.  This may indicate an unusual HTTP error.";
            }
            else if (exceptionName.compareToIgnoreCase("OKHttpUnknownProxyHostException") == 0)
            {
                message = "OpenKernel HTTP unknown proxy host exception. Check network access to the affected " +
                    "resource or remote server.  Check DNS name resolution to the remote host " +
                    "or proxy server.";
            }
            else if (exceptionName.compareToIgnoreCase("OKInvalidAlgorithmParameterException") == 0)
            {
                message = "OpenKernel invalid cryptography algorithm parameter exception. An incorrect cryptography " +
                    "algorithm was selected. Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKInvalidCipherTextException") == 0)
            {
                message = "OpenKernel invalid cipher text exception. Check the secret key stored in the database. Try to " +
                    "regenerate a new secret key on the server settings utility page.";
            }
            else if (exceptionName.compareToIgnoreCase("OKInvalidMethodCallException") == 0)
            {
                message = "OpenKernel invalid method call exception. Check the classpath and PATH to insure you " +
                    "are not mixing references to two versions of the Lansadex Portal.";
            }
            else if (exceptionName.compareToIgnoreCase("OKInvalidParamException") == 0)
            {
                message = "OpenKernel invalid parameter exception. Report this error to Lansadex Support.";

            }
            else if (exceptionName.compareToIgnoreCase("OKJMXConfigException") == 0)
            {
                message = "OpenKernel JMX (Java Management Extensions) config exception. Check the JMX " +
                    "configuration data for your web application server.  This is usually " +
                    "related to the JMX host server rather than the Lansadex Portal server.";
            }
            else if (exceptionName.compareToIgnoreCase("OKJMXException") == 0)
            {
                message = "OpenKernel JMX (Java Management Extensions) exception. Check the JMX " +
                    "configuration data for your web application server.  This is usually " +
                    "related to the JMX host server rather than the Lansadex Portal server.";

            }
            else if (exceptionName.compareToIgnoreCase("OKJNICounterException") == 0)
            {
                message = "OpenKernel JNI (Java Native Interface) Counter. Check the PATH to insure the right " +
                    "binaries are accessible.  Check that the user running the web application has " +
                    "appropriate counter access rights.";
            }
            else if (exceptionName.compareToIgnoreCase("OKMustBeOverriddenException") == 0)
            {
                message = "OpenKernel MustBeOverridden exception. Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKNoSuchAlgorithmException") == 0)
            {
                message = "OpenKernel  no such algorithm exception. Cryptography error.  " +
                    "Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKNoSuchPaddingException") == 0)
            {
                message = "OpenKernel cryptography No Such Padding exception. Cryptography error.  " +
                    "Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKNoSuchProviderException") == 0)
            {
                message = "OpenKernel no such provider exception. May be an incomplete installation. " +
                    "Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKNotImplementedException") == 0)
            {
                message = "OpenKernel Not Implemented exception.  " +
                    "Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKObjectNotInitializedException") == 0)
            {
                message = "OpenKernel object not initialized exception. Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKSoapException") == 0)
            {
                message = "OpenKernel SOAP (Simple Object Access Protocol) exception. " +
                    "Verify remote server connections and network access to your SOAP " +
                    "provider remote hosts.";
            }
            else if (exceptionName.compareToIgnoreCase("OKSQLBindParamInconsistent") == 0)
            {
                message = "OpenKernel SQL Bind Parameter Inconsistency exception. " +
                    "Verify your database is not corrupt. Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKSQLDupKeyException") == 0)
            {
                message = "OpenKernel SQL duplicate key exception. " +
                    "Verify your database is not corrupt.  Try rebuilding your indexes. " +
                    "Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKSQLException") == 0)
            {
                message = "OpenKernel SQL exception. " +
                    "Verify your database is not corrupt.  Try rebuilding your indexes. " +
                    "Report this error to Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKThreadInterruptedException") == 0)
            {
                message = "OpenKernel Interrupted Thread exception. An interrupted thread is usually a " +
                    "recoverable error.  If this prevents startup, report this error to " +
                    "Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("OKUnhandledNativeException") == 0)
            {
                message = "OpenKernel unhandled native exception. Check your PATH; this usually indicates " +
                    "a JNI error due to incorrect installation.  Check that the user running " +
                    "your web application server has rights to access the native libraries.";
            }
            else if (exceptionName.compareToIgnoreCase("XPSecurityException") == 0)
            {
                message = "OpenFoundation security exception. Check that the user running this " +
                    "application has the rights to access the settings and library files.";
            }
            else if (exceptionName.compareToIgnoreCase("XPDirectoryNotFoundException") == 0)
            {
                message = "OpenFoundation Directory Not Found exception. Check that you have " +
                    "a successful installation.  Verify the directories pointed to by the PT_HOME " +
                    "and PORTAL_HOME environment variables.";
            }
            else if (exceptionName.compareToIgnoreCase("XPIllegalAccessException") == 0)
            {
                message = "OpenFoundation Illegal Access exception. Usually means an application security " +
                    "problem of some kind.  Verify the security requirements of your application " +
                    "server.  On .NET, verify that the correct strongly-named dlls are being used.";
            }
            else if (exceptionName.compareToIgnoreCase("XPInvocationTargetException") == 0)
            {
                message = "OpenFoundation InvocationTarget exception. Quite rare and usually indicates " +
                    "an invalid install, or a reinstall on top of an older server that does not " +
                    "have matching signatures.  Contact Lansadex support.";
            }
            else if (exceptionName.compareToIgnoreCase("XPNoSuchMethodException") == 0)
            {
                message = "OpenFoundation NoSuchMethod exception. Quite rare and usually indicates " +
                    "an invalid install, or a reinstall on top of an older server that does not " +
                    "have matching signatures.  Contact Lansadex support.";
            }
            else if (exceptionName.compareToIgnoreCase("XPArrayTypeMismatchException") == 0)
            {
                message = "OpenFoundation ArrayTypeMismatch exception. Quite rare and usually indicates " +
                    "an invalid install, or a reinstall on top of an older server that does not " +
                    "have matching signatures.  Contact Lansadex support.";
            }
            else if (exceptionName.compareToIgnoreCase("XPClassNotFoundException") == 0)
            {
                message =
                    "OpenFoundation ClassNotFound exception. This can occur with custom dynamically-loaded " +
                    "code when there is a mismatch between libraries located in the two library directories.  " +
                    "This can sometimes occur when a library is present in both locations, but one is out of " +
                    "date compared to the other; you must be careful to update both. Check that the files located in the %PORTAL_HOME%/lib/java or %PORTAL_HOME%/bin/assemblies " +
                    "directory exactly matches the library files included in the WAR file or the %PORTAL_HOME%/webapp/portal/web/bin directory.  " +
                    "This may also indicate a bad install.";
            }
            else if (exceptionName.compareToIgnoreCase("XPIndexOutOfBoundsException") == 0)
            {
                message = "OpenFoundation IndexOutOfBounds exception. This can occur through a variety " +
                    "of ways; it usually indicates either an improper install or a settings file " +
                    "is missing.  Verify the settings files are present in the correct location " +
                    "(I.E. lansadex\\settings\\portal).  If this occurs during a web crawl, the " +
                    "original error may be very difficult to locate, and you should contact " +
                    "Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("XPMalformedURLException") == 0)
            {
                message = "OpenFoundation MalformedURL exception. May indicate a bad URL on a web service, " +
                    "remote server, or activity space.  Try to isolate what caused the exception. " +
                    "Somewhat rare, since much of the portal does URL validation.";
            }
            else if (exceptionName.compareToIgnoreCase("XPNotImplementedException") == 0)
            {
                message = "OpenFoundation NotImplemented exception. Indicates you've called either a " +
                    "portal server or openkernel API call that is not yet implemented on the " +
                    "specific platform you are running on.";
            }
            else if (exceptionName.compareToIgnoreCase("XPParseException") == 0)
            {
                message = "OpenFoundation Parse exception. Usually indicates corruption of " +
                    "an XML file, a setting within that file, or corruption of a database " +
                    "persisted property bag.  Try to determine the root cause, and then " +
                    "contact Lansadex Support.";
            }
            else if (exceptionName.compareToIgnoreCase("XPThreadInterruptedException") == 0)
            {
                message = "OpenFoundation Thread Interrupted exception. Thread interrupts may " +
                    "occur during long web or document crawls, or due to a browser being " +
                    "terminated in the middle of uploading a document or while receiving " +
                    "a web page response.  Try to determine the root cause of the exception.  " +
                    "May not necessarily be serious.";
            }
            else if (exceptionName.compareToIgnoreCase("XPFileNotFoundException") == 0 ||
                     exceptionName.compareToIgnoreCase("XPNullPointerException") == 0 ||
                     exceptionName.compareToIgnoreCase("XPIllegalArgumentException") == 0 ||
                     exceptionName.compareToIgnoreCase("XPException") == 0)
            {
                // For these generic names, the exception's own message is the recommendation. The
                // incoming secondLine is discarded: it is cleared, or replaced with a stack-trace
                // summary when there is an inner exception.
                if (te.GetMessage() != null && te.GetMessage().length() > 0)
                {
                    message = te.GetMessage();
                    secondLine = "";
                    if (te.GetInnerException() != null)
                    {
                        // The full stack trace of te is reduced to its simple class name and the
                        // line that follows the first line.
                        String innerMsg = te.GetStackTrace();
                        String firstStack = ConvertStackTraceToShortString(innerMsg, false);
                        String secondStack = ConvertStackTraceToShortString(innerMsg, true);
                        // For example, a trace starting "java.io.IOException: x" gives "Stack
                        // Trace: IOException", followed by the line break and the next line of the
                        // trace.
                        secondLine = "Stack Trace: " + firstStack;
                        if (null != secondStack)
                            secondLine = secondLine + cr + secondStack;
                    }
                }
                else if (te.GetInnerException() != null)
                {
                    // With no message but an inner exception, the summary becomes the
                    // recommendation itself and the incoming secondLine is kept. With neither,
                    // message stays empty.
                    String innerMsg = te.GetStackTrace();
                    String firstStack = ConvertStackTraceToShortString(innerMsg, false);
                    String secondStack = ConvertStackTraceToShortString(innerMsg, true);
                    message = "Stack Trace: " + firstStack;
                    if (null != secondStack)
                        message = message + cr + secondStack;
                }
            }
        }
        // Detail is added on its own labelled line with a trailing break. For example, on Windows,
        // message "M" and secondLine "D" give "M\r\nSecondary Detail: D\r\n".
        if (secondLine.length() > 0)
            message = message + cr + "Secondary Detail: " + secondLine + cr;
        else if (message.length() > 1)
            message = message + cr;
        return message;
    }

}
