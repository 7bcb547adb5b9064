package com.lansadex.openkernel.factory;

import com.lansadex.openkernel.config.IOKContext;

import java.io.File;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Stand-in for the maker's OpenKernel configuration factory, which no registry serves: the
 * context is read from common/serverconfig.xml under the OpenConfig root.
 */
public class OKConfigFactory
{
	public static IOKContext createInstance(String _configPath, String _contextName) throws Exception
	{
		final Document doc = new SAXBuilder().build(new File(_configPath, "common" + File.separator + "serverconfig.xml"));
		return new IOKContext()
		{
			public String GetSettingValue(String _componentPrefix, String _settingName)
			{
				for (Iterator components = doc.getRootElement().getChildren().iterator(); components.hasNext();)
				{
					Element component = (Element) components.next();
					String name = component.getAttributeValue("name");
					if (name == null || !name.startsWith(_componentPrefix)) continue;
					for (Iterator settings = component.getChildren().iterator(); settings.hasNext();)
					{
						Element setting = (Element) settings.next();
						if (_settingName.equals(setting.getAttributeValue("name"))) return setting.getChildTextTrim("value");
					}
					return null;
				}
				return null;
			}
		};
	}
}
