package com.lansadex.openfoundation.util;

/**
 * Stand-in for the maker's OpenFoundation XPStringUtility, which no registry serves.
 */
public class XPStringUtility
{
	public static String ToLowerCase(String _text)
	{
		return _text.toLowerCase();
	}
}
