/*
 * Holds the shared string constants for the configuration tool. The JX strings are XPath queries
 * that ConfigData passes to JXPathContext to read each setting from the parsed config file and to
 * write it back on save. The XML strings are element and attribute names that ConfigData matches
 * and rewrites directly in the JDOM tree. The ORACLE and MSSQL values are the only database types
 * that save accepts. The remaining strings are dialog titles and error messages shown by the
 * listeners.
 */
package com.lansadex.configmanager;

public class CMConstants
{
	//JDOMXpath
	//used to determine db type
	public static final String ORACLE	= "oracle";
	public static final String MSSQL	= "mssql";
	/**
	 * Each query starts at the OpenConfig root, picks a component and then a setting by its name
	 * attribute, and returns the first value child. Matching on local-name() ignores namespace
	 * prefixes, so the query finds the node whether or not the file declares a namespace.
	 */
	public static final String JXSERVERNAME = "/*[local-name()='OpenConfig']/*[local-name()='component' and @name='openlog:general']/*[local-name()='setting' and @name='logging:server-name']/*[local-name()='value'][1]";
	public static final String JXLOCALMACHINEONLY = "/*[local-name()='OpenConfig']/*[local-name()='component' and @name='openlog:general']/*[local-name()='setting' and @name='logging:local-only']/*[local-name()='value' ][1]";
	/**
	 * Database queries match any component whose name starts with opendb:DBConnection/. On save,
	 * ConfigData renames that component to end in /oracle or /mssql, so an exact-name match would
	 * stop finding it after the type is switched.
	 */
	public static final String JXDBTYPE = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:dbtype']/*[local-name()='value'][1]";
	public static final String JXUSERNAME = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:username']/*[local-name()='value'][1]";
	public static final String JXPASSWORD = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:password']/*[local-name()='value'][1]";
	/**
	 * writeConfigFile stores the encrypted password here only after updatePasswordNameValue has
	 * renamed the password setting to encrypted-password. Without that rename, this query would
	 * find no node to set.
	 */
	public static final String JXENCRYPTED_PASSWORD = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:encrypted-password']/*[local-name()='value'][1]";
	public static final String JXDBHOST = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:dbhost']/*[local-name()='value'][1]";
	public static final String JXDBNAME = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:dbname']/*[local-name()='value'][1]";
	/**
	 * The port is stored as text: readConfigFile parses it with Integer.parseInt, and
	 * writeConfigFile writes it back with String.valueOf.
	 */
	public static final String JXDBPORT = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:port']/*[local-name()='value'][1]";
	public static final String JXORACLESID = "/*[local-name()='OpenConfig']/*[local-name()='component'][starts-with(@name,'opendb:DBConnection/')]/*[local-name()='setting' and @name='database-connection:oracle-sid']/*[local-name()='value'][1]";

	//JDOM
	public static final String XML_PASSWORD = "database-connection:password";
	/**
	 * updatePasswordNameValue finds the setting whose name starts with XML_PASSWORD and renames it
	 * to this value.
	 */
	public static final String XML_ENCRYPTED_PASSWORD = "database-connection:encrypted-password";
	public static final String XML_NAME = "name";
	/**
	 * Used as a startsWith prefix to locate the connection component; the two full names below are
	 * what it is renamed to, chosen by the current database type.
	 */
	public static final String XML_OPENDBCON = "opendb:DBConnection";
	public static final String XML_OPENDBORACLE = "opendb:DBConnection/oracle";
	public static final String XML_OPENDBMSSQL = "opendb:DBConnection/mssql";
	
	//Misc
	public static final String COMMON				= "common";
	/**
	 * Joined to COMMON with the platform directory separator, then appended to the config root
	 * from ConfigPathResolver to form the file path.
	 */
	public static final String SERVERCONFIG		= "serverconfig.xml";


	public static final String APP_NAME			= "Config Tool";
	public static final String DB_TAB_NAME			= "Database Settings";
	public static final String LOGGING_TAB_NAME	= "Logging Settings";
	public static final String DB_LOGIN			= "Database Login: ";
	public static final String DB_NAME				= "Database Name: ";
	public static final String ORACLE_SID			= "Oracle SID: ";
	public static final String NEW_PASSWORD		= "New Password: ";
	public static final String CONFIRM_PASSWORD	= "Confirm Password: ";
	public static final char ECHO_CHAR				= '*';
	public static final String DB_HOST				= "Database Host: ";
	public static final String DB_PORT				= "Database Port: ";
	public static final String DB_TYPE				= "Database Type: ";
	public static final String SERVER_NAME			= "Server Name: ";
	public static final String LOCAL_MACHINE		= "Local Machine Only";
	public static final String OK					= "OK";
	public static final String CANCEL				= "Cancel";
	public static final String APPLY				= "Apply";
	public static final String ERROR				= "Error";
	public static final String STATUS              = "Status";
	public static final String TEST_MESSAGE        = "Test DB Connection";
	
	/**
	 * CMSaveListener rejects a changed password equal to this placeholder, so the placeholder is
	 * never saved as the real password.
	 */
	public static final String DEFAULT_PASSWORD = "********";
	/**
	 * Initial value of ConfigData's string settings, and the value written into the password
	 * fields to clear them.
	 */
	public static final String EMPTY = "";
	
	public static final String TRUE = "True";
	public static final String FALSE = "False";
	/**
	 * On save, the setting that does not apply to the chosen type gets one of these placeholders.
	 * For example, MSSQL writes ORA_DEFAULT into oracle-sid, and Oracle writes MSSQL_DEFAULT into
	 * dbname.
	 */
	public static final String ORA_DEFAULT = "[db oracle sid]";
	public static final String MSSQL_DEFAULT = "[db mssql dbname]";
	
    
	//ERROR MESSAGES
    public static final String EM_HOST_EMPTY = "Host may not be empty.";
    
    public static final String EM_ONLY_DIGITS = "Port may only contain digits";
    public static final String EM_PORT_EMPTY = "Port may not be empty.";
    public static final String EM_DB_EMPTY = "Database Name may not be empty.";
    public static final String EM_DB_AVAILABLE = "The Database is available.";
    public static final String EM_DB_NOT_AVAILABLE = "The Database is not available.";
    public static final String EM_SERVER_NAME = "Server Name may not be empty.";
    
    /**
     * CMSaveListener shows this both when the two entries fail validatePasswords and when the
     * entry is still the DEFAULT_PASSWORD placeholder.
     */
    public static final String EM_PASSWD_WRONG = "Password entries must match. MSSQL passwords may be empty, Oracle passwords may not";
    public static final String EM_PASSWD_INVALID = "Invalid Password.";
	
    public static final String EM_DB_TYPE = "Database type must be either Oracle or MSSQL";
	/**
	 * CMSaveListener appends ConfigData.getErrorMessage() directly to this text, with no
	 * separator.
	 */
	public static final String EM_SAVE_CONFIG = "There was a problem saving the configuration file";
	public static final String EM_LOAD_CONFIG = "There was a problem loading the configuration file";
    
    public static final String CHECKING_DB = "Checking database connectivity.";
    public static final String CHECK_CANCELLED = "Database check cancelled.";
    
	
}
