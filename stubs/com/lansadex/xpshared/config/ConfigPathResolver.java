package com.lansadex.xpshared.config;

import java.io.File;

/**
 * Stand-in for the maker's ConfigPathResolver, which no registry serves: the OpenConfig root is
 * the settings folder under the PT_HOME environment variable.
 */
public class ConfigPathResolver
{
	/**
	 * @return PT_HOME/settings/, ending in a separator
	 */
	public static String GetOpenConfigPath()
	{
		return System.getenv("PT_HOME") + File.separator + "settings" + File.separator;
	}
}
