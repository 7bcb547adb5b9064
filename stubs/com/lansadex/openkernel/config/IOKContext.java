package com.lansadex.openkernel.config;

/**
 * Stand-in for the maker's OpenKernel configuration context, which no registry serves: the
 * settings of one serverconfig.xml.
 */
public interface IOKContext
{
	/**
	 * @return the first value of the setting in the first component whose name starts with
	 * _componentPrefix, or null when there is none
	 */
	String GetSettingValue(String _componentPrefix, String _settingName);
}
