package com.lansadex.configmanager;

import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openkernel.db.util.OKCryptoUtils;
import com.lansadex.xpshared.config.ConfigPathResolver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Singleton class for handling XML->JDOM->XML transformations
 */
public class ConfigData
{
	/**
	 * singleton storage
	 */
	private static ConfigData m_instance = null;
	
	/**
	 * The parsed serverconfig.xml. writeConfigFile edits this same tree and writes it back, so
	 * readConfigFile must have succeeded first.
	 */
	private static Document doc;
	/**
	 * Path to the configuration file.  
	 */
	public static String m_strServerConfig = null;
	
	/**
	 * Set to true if an XML document was properly parsed, false otherwise
	 */
	private static boolean m_bInitialized = false;
	
	/**
	 * Most recently generated error message
	 */
	private static String m_sErrorMessage = CMConstants.EMPTY;
	
	//
	//global storage used between all components
	//
	
	/**
	 * setting for logging:server-name, value for server 
	 */
	private static String m_LoggingServerName = CMConstants.EMPTY;
	/**
	 * setting for logging:local-only
	 */
	private static boolean m_bLoggingLocalOnly = true;

	
	
	/** 
	 * setting for database-connection:dbtype
	 * Valid values are oracle or mssql.
	 */
	private static String m_dbType = CMConstants.EMPTY;
	/**
	 * setting for database-connection:username
	 */
	private static String m_userName = CMConstants.EMPTY;
	
	/**
	 * setting for database-connection:password
	 */
	private static String m_password = CMConstants.EMPTY;
	
	/**
	 * dummy field for checking passwords
	 */
	private static String m_confirmPassword = CMConstants.EMPTY;
	
	/**
	 * setting for database-connection:dbhost
	 */
	private static String m_dbHost = CMConstants.EMPTY;
	
	/**
	 * setting for database-connection:dbname
	 */
	private static String m_dbName = CMConstants.EMPTY;
	
	/**
	 * setting for database-connection:oracle-sid
	 */
	private static String m_oracleSID = CMConstants.EMPTY;
	
	/**
	 * setting for database-connection:port
	 */
	private static int m_dbPort = 0;
	
	/**
	 * Passwords must match (if they're both there)
	 */
	private static boolean passwordValid = true;
	
	/**
	 * don't change the password unless they change the passwrord
	 */
	private static boolean m_passwordChanged = false;
	
	/**
	 * Path of the configuration file relative to the config root
	 */
	private static String m_configPath = CMConstants.COMMON + XPSystem.GetDirectorySeparator() + CMConstants.SERVERCONFIG;
		
	/**
	 * All state is static. The instance only serves the non-static isInitialized and
	 * getServerConfig.
	 */
	private ConfigData()	{}
	
	public static ConfigData instance()
	{
		if (null == m_instance) m_instance = new ConfigData();
		return m_instance;
	}
	
	/**
	 * initialize bean
	 */
	protected static ConfigData init()
	{
		// No separator is inserted here, so the resolved OpenConfig root must already end with
		// one. Example: root + "common" + separator + "serverconfig.xml".
		m_strServerConfig = ConfigPathResolver.GetOpenConfigPath() + m_configPath;
		// The instance is returned either way. Callers check isInitialized, and getErrorMessage
		// holds the parse failure text.
		if (readConfigFile())
		{
			setInitialized(true);
			return instance();
		}
		else
		{
			setInitialized(false);
			return instance();
		}
	}
	
	/**
	 * Read the configuration file into memory
	 */
	private static boolean readConfigFile()
	{
		SAXBuilder builder = new SAXBuilder();
		
		try
		{
			// Turning off external general and parameter entities stops the parser from loading
			// files or URLs that the document references.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = builder.build(new File(m_strServerConfig));

		}
		catch (JDOMException e1)
		{
		    setErrorMessage(e1.getMessage());
		    //TODO: log this stuff
			e1.printStackTrace();
			return false;
		}
		catch (IOException e1)
		{
		    setErrorMessage(e1.getMessage());
		    //TODO: log this stuff
			e1.printStackTrace();
			return false;
		}
		
		String path;
		Object o;
		JXPathContext context = JXPathContext.newContext(doc);
		
		//get server name
		//WARNING: get the value[n] pattern correct and you're cool because they all pull
		//out one string entry
		path = CMConstants.JXSERVERNAME;
		o = context.getValue(path);
		setLoggingServerName((String)o);
		
		//get localmachine only
		path = CMConstants.JXLOCALMACHINEONLY;
		o = context.getValue(path);
		String myString = (String)o;
		// Boolean.valueOf gives true only for "true" in any case. Anything else, including null,
		// gives false.
		setLoggingLocalOnly(Boolean.valueOf(myString).booleanValue());
		
		//DBType
		path = CMConstants.JXDBTYPE;
		JXPathContext dbcontext = JXPathContext.newContext(doc);
		o = dbcontext.getValue(path);
		setDbType((String)o);
		
		//username
		path = CMConstants.JXUSERNAME;
		dbcontext = JXPathContext.newContext(doc);
		o = dbcontext.getValue(path);
		setUserName((String)o);
		
		//dbhost
		path = CMConstants.JXDBHOST;
		dbcontext = JXPathContext.newContext(doc);
		o = dbcontext.getValue(path);
		setDbHost((String)o);
		
		//dbname
		path = CMConstants.JXDBNAME;
		dbcontext = JXPathContext.newContext(doc);
		o = dbcontext.getValue(path);
		setDBName((String)o);
		
		//oracle-sid
		path = CMConstants.JXORACLESID;
		dbcontext = JXPathContext.newContext(doc);
		o = dbcontext.getValue(path);
		setSID((String)o);
		
		//dbport
		path = CMConstants.JXDBPORT;
		dbcontext = JXPathContext.newContext(doc);
		o = dbcontext.getValue(path);
		myString = (String)o;
		// The port value must be a decimal integer string, for example "1433" becomes 1433. Any
		// other value, or none, fails the read like a file that cannot be parsed.
		try
		{
			setDBPort(Integer.parseInt(myString));
		}
		catch (NumberFormatException e1)
		{
			setErrorMessage(e1.getMessage());
			e1.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Write everything to an XML file.
	 */
	protected static synchronized boolean writeConfigFile() {
		try {
			JXPathContext jxPathcontext = JXPathContext.newContext(doc);
			
			jxPathcontext.setValue(CMConstants.JXSERVERNAME, getLoggingServerName());
			
			jxPathcontext.setValue(CMConstants.JXLOCALMACHINEONLY, String
					.valueOf(isLoggingLocalOnly()));

			jxPathcontext.setValue(CMConstants.JXDBTYPE, getDbType());

			jxPathcontext.setValue(CMConstants.JXUSERNAME, getUserName());
			
			// Only after setPassword since load. The value is encrypted and stored under the
			// encrypted-password name, never as a plain password setting.
			if (m_passwordChanged) {
				String encryptedPassword = OKCryptoUtils.GetPasswordForConfig(getPassword());
				
				// The rename must come before the setValue below: the encrypted-password path has
				// no target until the setting carries that name, unless it already did.
				updatePasswordNameValue();
				
				jxPathcontext.setValue(CMConstants.JXENCRYPTED_PASSWORD, encryptedPassword);
			}
			jxPathcontext.setValue(CMConstants.JXDBHOST, getDbHost());

			jxPathcontext.setValue(CMConstants.JXDBPORT, String
					.valueOf(getDBPort()));

			// Only one of dbname and SID carries the real value; the other gets its placeholder.
			// Any other type throws, and the file is not written.
			if (getDbType().equals(CMConstants.MSSQL)) { // microsoft
				jxPathcontext.setValue(CMConstants.JXDBNAME, getDBName());

				jxPathcontext.setValue(CMConstants.JXORACLESID,
						CMConstants.ORA_DEFAULT);
			} else if (getDbType().equals(CMConstants.ORACLE)) {
				jxPathcontext.setValue(CMConstants.JXDBNAME,
						CMConstants.MSSQL_DEFAULT);

				jxPathcontext.setValue(CMConstants.JXORACLESID, getSID());
			} else {
				throw new Exception(
						"Invalid db setting, must be or type ORACLE or MSSQL.");
			}
			
			// The JX paths match on the "opendb:DBConnection/" prefix, so renaming after the
			// setValue calls does not break them. The component name then matches the chosen type.
			updateDBConnectionNameValue();
			
			// now write the file
			FileWriter writer = new FileWriter(m_strServerConfig);

			XMLOutputter outputter = new XMLOutputter();
			// The file is written with a two-space indent.
			outputter.setIndent("  ");

			try {
				outputter.output(doc, writer);
			} finally {
				writer.close();
			}

			return true;
		} catch (Exception exc) {
			setErrorMessage(exc.getMessage());
			// TODO: log
			exc.printStackTrace();
			return false;
		}
	}

	/**
	 * Renames the first root child whose name starts with "opendb:DBConnection" to the oracle or
	 * mssql variant. Any type other than oracle becomes mssql. Root children before the match need
	 * a name attribute.
	 */
	private static void updateDBConnectionNameValue() {
		Element root = doc.getRootElement();
		List children = root.getChildren();
		int i;
		Element opendbElement = null;
		String name;
		
		for (i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			name = child.getAttributeValue(CMConstants.XML_NAME);
			if (name.startsWith(CMConstants.XML_OPENDBCON)) {
				opendbElement = child;
				// Setting i to the size ends the loop, so the first match wins.
				i = children.size();
			}
		}
		
		if (m_dbType.equals(CMConstants.ORACLE)) {
			opendbElement.setAttribute(CMConstants.XML_NAME, CMConstants.XML_OPENDBORACLE);
		} else {
			opendbElement.setAttribute(CMConstants.XML_NAME, CMConstants.XML_OPENDBMSSQL);
		}
	}
	
	/**
	 * Renames the first setting whose name starts with "database-connection:password" to the
	 * encrypted-password name. Once renamed, nothing matches on later saves and nothing changes.
	 */
	private static void updatePasswordNameValue() {
		Element root = doc.getRootElement();
		List children = root.getChildren();
		int i;
		Element opendbElement = null;
		Element passwdElement = null;
		String name;
		
		for (i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			name = child.getAttributeValue(CMConstants.XML_NAME);
			if (name.startsWith(CMConstants.XML_OPENDBCON)) {
				opendbElement = child;
				i = children.size();
			}
		}
		
		children = opendbElement.getChildren();
		
		for (i = 0; i < children.size(); i++) {
			Element child = (Element) children.get(i);
			name = child.getAttributeValue(CMConstants.XML_NAME);
			// Settings may lack a name attribute, so null is skipped here.
			if (name != null && name.startsWith(CMConstants.XML_PASSWORD)) {
				passwdElement = child;
				passwdElement.setAttribute(CMConstants.XML_NAME, CMConstants.XML_ENCRYPTED_PASSWORD);
				i = children.size();
			}
		}
		
	}

	//
	//the beans
	//
	/**
	 * setting for logging:local-only
	 */
	public static boolean isLoggingLocalOnly()
	{
		return m_bLoggingLocalOnly;
	}
	
	/**
	 * setting for logging:local-only
	 */
	public static void setLoggingLocalOnly(boolean loggingLocalOnly)
	{
		m_bLoggingLocalOnly = loggingLocalOnly;
	}
	
	/**
	 * setting for logging:server-name, value for server
	 */
	public static String getLoggingServerName()
	{
		return m_LoggingServerName;
	}
	
	/**
	 * setting for logging:server-name, value for server 
	 */
	public static void setLoggingServerName(String loggingServerName){
		m_LoggingServerName = loggingServerName;
	}
	
	/**
	 * setting for database-connection:dbtype
	 * Valid values are oracle or mssql.
	 */
	public static String getDbType()
	{
		return m_dbType;
	}
	
	/**
	 * setting for database-connection:dbtype
	 * Valid values are oracle or mssql.
	 */
	public static void setDbType(String type)
	{
		m_dbType = type;
	}
	
	/**
	 * setting for database-connection:password
	 */
	public static String getPassword(){
		return m_password;
	}
	
	/**
	 * setting for database-connection:password
	 * Flag that the password has been changed if it's ever set
	 */
	public static void setPassword(String _password)
	{
		// Any call marks the password changed, so the next write re-encrypts it. This class never
		// clears the flag.
		m_password = _password;
		m_passwordChanged = true;
	}
	
	/**
	 * dummy field used for validating the password
	 */
	public static String getConfirmPassword()
	{
		return m_confirmPassword;
	}
	
	/**
	 * dummy field used for validating the password
	 */
	public static void setConfirmPassword(String _confirmPassword)
	{
		m_confirmPassword = _confirmPassword;
	}
	
	public static String getUserName()
	{
		return m_userName;
	}
	
	
	public static void setUserName(String name)
	{
		m_userName = name;
	}
	
	public static String getDbHost()
	{
		return ConfigData.m_dbHost;
	}
	
	public static void setDbHost(String host)
	{
		ConfigData.m_dbHost = host;
	}
	
	public static String getDBName()
	{
		return m_dbName;
	}
	
	public static void setDBName(String _name)
	{
		m_dbName = _name;
	}
	
	public static String getSID()
	{
		return m_oracleSID;
	}
	
	public static void setSID(String _sid)
	{
		m_oracleSID = _sid;
	}
	
	public static int getDBPort()
	{
		return m_dbPort;
	}
	
	public static void setDBPort(int _port)
	{
		m_dbPort = _port;
	}

	public boolean isInitialized() 
	{
		return m_bInitialized;
	}

	private static void setInitialized(boolean _boolean) {
		m_bInitialized = _boolean;
	}

	public String getServerConfig() {
		return m_strServerConfig;
	}


	public static String getErrorMessage() 
	{
		return m_sErrorMessage;
	}

	private static void setErrorMessage(String _errorMessage)
	{
		m_sErrorMessage = _errorMessage;
	}

	/**
	 * The flag is written by CMSaveListener.validatePasswords.
	 */
	public static boolean isPasswordValid() 
	{
		return passwordValid;
	}

	public static void setPasswordValid(boolean _passwordValid) {
		passwordValid = _passwordValid;
	}
}
