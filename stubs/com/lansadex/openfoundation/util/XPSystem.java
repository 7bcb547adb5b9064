package com.lansadex.openfoundation.util;

import java.io.File;

/**
 * Stand-in for the maker's OpenFoundation XPSystem, which no registry serves: facts about the
 * running Java platform.
 */
public class XPSystem
{
	public static String GetDirectorySeparator()
	{
		return File.separator;
	}

	public static String GetDevKitVersion()
	{
		return System.getProperty("java.version");
	}

	/**
	 * This stand-in runs only on Java.
	 */
	public static boolean IsRunningInDotNet()
	{
		return false;
	}
}
