package com.lansadex.configmanager;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;

/**
 * The list of known platforms and detection of the platform
 * and virtual machine the program is currently running on.
 */
public class Platform
{
    /* data members */
    public int m_id;
    public String m_name;

    /**
     * These flags are static and shared by every instance. Only getCurPlatform sets them, so the
     * instance getters below return false until it has run, and afterwards reflect its last call
     * whichever instance asks.
     */
    private static boolean m_bIsSupported = false;
    private static boolean m_bIsIbmJVM = false;
    private static boolean m_bIsJRockitJVM = false;
    private static boolean m_bIsSunJVM = false;

    /* supported platforms. */
    public final static Platform ALL              	  		= new Platform(0, "All");
    public final static Platform JAVA  	            		= new Platform(1, "Java");
    public final static Platform DOTNET            	  		= new Platform(2, ".NET");
    public final static Platform WIN32_DOTNET      	  		= new Platform(3, "Windows (.NET)");
    public final static Platform WIN32_JAVA        			= new Platform(4, "Windows (Java)");
    public final static Platform LINUX32_SUSE      			= new Platform(5, "SuSE Linux (Java)");
    public final static Platform LINUX32_REDHAT    			= new Platform(6, "RedHat Linux (Java)");
    public final static Platform AIX32                 	  	= new Platform(7, "AIX (Java)");
    public final static Platform SOLARIS32_SUNJVM      		= new Platform(8, "Solaris (Java)");
    public final static Platform SOLARIS32_X86_SUNJVM		= new Platform(9, "Solaris x86 (Java)");
    public final static Platform LINUX32_REDHAT_JROCKIT		= new Platform(10, "RedHat Linux (JRockit VM)");
    public final static Platform LINUX32_SUSE_JROCKIT      	= new Platform(11, "SuSE Linux (JRockit VM)");
    public final static Platform MAC						= new Platform(12, "Macintosh System 9 (Java)");
    public final static Platform MACOSX						= new Platform(13, "Macintosh OSX (Java)");

    public final static Platform HPUX						= new Platform(14, "HPUX (Java)");
    public final static Platform UNIDENTIFIED_UNIX			= new Platform(15, "Unix (Unidentified)(Java)");

    /* stores the list of supported platforms */
    public static Platform[] platformList = { ALL, JAVA, DOTNET, WIN32_DOTNET,
    										  WIN32_JAVA, LINUX32_SUSE, LINUX32_REDHAT,
    										  AIX32, SOLARIS32_SUNJVM, SOLARIS32_X86_SUNJVM,
    										  LINUX32_REDHAT_JROCKIT, LINUX32_SUSE_JROCKIT,
    										  MAC, MACOSX,HPUX, UNIDENTIFIED_UNIX };

/*****************************************************************
 *
 * CONSTRUCTORS/DESTRUCTORS
 *
 */

    /**
     * private constructor
     *
     * @param id - platform Id
     * @param name - platform name
     *
     */
    private Platform(int id, String name)
    {
    	m_id = id;
    	m_name = name;
    }

/*****************************************************************
 *
 * GET/SET METHODS
 *
 */

    /**
     * static method to get a Platform obj based on the passed in platform id
     *
     * @param id The platform ID
     *
     * @return the corresponding Platform object
     */
    public static Platform getPlatform(int id)
    {
        for (int loop = 0; loop < platformList.length; loop++)
        {
            if (platformList[loop].m_id == id)
                return platformList[loop];
        }
        // Unknown ids give null rather than an exception.
        return null;
    }

/*****************************************************************
 *
 * PUBLIC INSTANCE METHODS
 *
 */
    /**
     * Gets the name of the platform
     * @return the name of the platform
     */
    public String getName()
    {
    	return m_name;
    }

    /**
     * returns if the platform is a Java platform or not.
     * @return the platform being Java
     */
    public boolean isJava()
    {
    	return isPlatformAnyJava(this);
    }

    /**
     * returns if the platform is Dotnet or not.
     * @return the platform being Dotnet
     */
    public boolean isDotnet()
    {
    	return isPlatformAnyDotnet(this);
    }

    /**
     * returns if the platform is Windows or not.
     * @return the platform being Windows
     */
    public boolean isWindows()
    {
    	// Matching is by id, so a Platform with the same id compares equal even if it is a
    	// different object.
    	boolean bret = (m_id == WIN32_JAVA.m_id);
    	if (!bret)
    		bret = (m_id == WIN32_DOTNET.m_id);
    	return bret;
    }

    /**
     * returns if the platform is Linux or not.
     * @return the platform being Linux
     */
    public boolean isLinux()
    {
    	boolean b1 = (m_id == LINUX32_SUSE.m_id);
    	boolean b2 = (m_id == LINUX32_REDHAT.m_id);
    	boolean b3 = (m_id == LINUX32_REDHAT_JROCKIT.m_id);
    	boolean b4 = (m_id == LINUX32_SUSE_JROCKIT.m_id);
    	return b1 || b2 || b3 || b4;
    }

    /**
     * returns if the platform is HPUX or not.
     * @return the platform being HPUX
     */
    public boolean isHPUX()
    {
    	boolean bret = (m_id == HPUX.m_id);
    	return bret;
    }

    /**
     * returns if the platform is Mac OSX or not.
     * @return the platform being Mac OSX
     */
    public boolean isMacOSX()
    {
    	boolean bret = (m_id == MACOSX.m_id);
    	return bret;
    }

    /**
     * returns if the platform is AIX or not.
     * @return the platform being AIX
     */
    public boolean isAIX()
    {
    	boolean bret = (m_id == AIX32.m_id);
    	return bret;
    }

    /**
     * returns if the platform is Solaris or not.
     * @return the platform being Solaris
     */
    public boolean isSolaris()
    {
    	boolean b1 = (m_id == SOLARIS32_SUNJVM.m_id);
    	boolean b2 = (m_id == SOLARIS32_X86_SUNJVM.m_id);
    	return b1 || b2;
    }

/*****************************************************************
 *
 * STATIC HELPER METHODS
 *
 */

    /**
     * is the passed in platform Java or not?  This is essentially a check to make sure it's not DOTNET
     *
     * @param platform
     * @return true if it's Java, false otherwise
     */
    public static boolean isPlatformAnyJava(Platform platform)
    {
    	// Anything that is not .NET counts as Java, including ALL and UNIDENTIFIED_UNIX.
    	return ((!isPlatformAnyDotnet(platform)));
    }


    /**
     * is the passed in platform a .NET platform or not?  This is essentially a check to make sure it's not JAVA.
     *
     * @param platform - the platform to determine
     * @return true if it's .NET
     */
    public static boolean isPlatformAnyDotnet(Platform platform)
    {
        // A null platform throws NullPointerException here, and so does isPlatformAnyJava through
        // this call.
        boolean bret1 =(platform.m_id == DOTNET.m_id);
        boolean bret2 = (platform.m_id == WIN32_DOTNET.m_id);
        return (bret1 || bret2);
    }

    /**
     * static method to get current running platform.
     *
     * @return Platform - current running platform
     */
    public static Platform getCurPlatform()
    {
    	XPSystem.GetDevKitVersion();
        boolean bDotnet = XPSystem.IsRunningInDotNet();
        Platform platform = null;

        if (!bDotnet)
		{
        	// Starting value, kept by any branch below that does not assign its own platform.
        	platform = LINUX32_REDHAT;
			String osname = XPStringUtility.ToLowerCase(System.getProperty("os.name"));
			String osarch = XPStringUtility.ToLowerCase(System.getProperty("os.arch"));
			String vmvendor = XPStringUtility.ToLowerCase(System.getProperty("java.vendor"));

			// Checks use substrings of the lower-cased name, so the order of the branches decides
			// which one wins.
			if (osname.indexOf("windows") > -1) {
				if (osname.indexOf("98") > -1){
					platform = WIN32_JAVA;
					m_bIsSupported = false;
				} else if (osname.indexOf("2000") > -1){
					platform = WIN32_JAVA;
					m_bIsSupported = true;
				} else if (osname.indexOf("xp") > -1){
					platform = WIN32_JAVA;
					m_bIsSupported = true;
				} else if (osname.indexOf("2003") > -1){
					platform = WIN32_JAVA;
					m_bIsSupported = true;
				}
			} else if (osname.indexOf("mac") > -1) {
				if(osname.indexOf("osx") > -1) {
					platform = MACOSX;
					m_bIsSupported = true;
				} else {
					platform = MAC;
					m_bIsSupported = false;
				}
			} else if (osname.indexOf("sunos") > -1) {
				if(osarch.indexOf("x86") > -1) {
					platform = SOLARIS32_X86_SUNJVM;
					m_bIsSupported = true;
				} else {
					platform = SOLARIS32_SUNJVM;
					m_bIsSupported = true;
				}

			} else if (osname.indexOf("linux") > -1) {
				// Both x86 and i386 architectures count as supported. A vendor containing "bea"
				// selects the JRockit entry, and any distribution without "suse" in the name is
				// treated as Red Hat.
				if(osarch.indexOf("x86") > -1) {
					if(osname.indexOf("suse") > -1) {
						if(vmvendor.indexOf("bea") > -1) {
							platform = LINUX32_SUSE_JROCKIT;
						} else {
								platform = LINUX32_SUSE;
						}
						m_bIsSupported = true;
					}else { // Red Hat Linux
						if(vmvendor.indexOf("bea") > -1) {
								platform = LINUX32_REDHAT_JROCKIT;
						} else {
							platform = LINUX32_REDHAT;
						}
						m_bIsSupported = true;
					}
				} else if(osarch.indexOf("i386") > -1) {
					if(osname.indexOf("suse") > -1) {
						if(vmvendor.indexOf("bea") > -1) {
							platform = LINUX32_SUSE_JROCKIT;
						} else {
								platform = LINUX32_SUSE;
						}
						m_bIsSupported = true;
					} else { // Red Hat Linux
						if(vmvendor.indexOf("bea") > -1) {
								platform = LINUX32_REDHAT_JROCKIT;
						} else {
							platform = LINUX32_REDHAT;
						}
						m_bIsSupported = true;
					}
				} else{
					// Unsupported Linux
					if(osname.indexOf("suse") > -1) {
						platform = LINUX32_SUSE;
						m_bIsSupported = false;
					} else{ // Red Hat
						platform = LINUX32_REDHAT;
						m_bIsSupported = false;
					}
				}

			} else if (osname.indexOf("aix") > -1) {
				platform = AIX32;
				m_bIsSupported = true;
			} else if (osname.indexOf("hpux") > -1) {
				// HPUX is chosen either way; only the architecture decides support.
				if(osarch.indexOf("pa_risc") > -1) {
					platform = HPUX;
					m_bIsSupported = true;
				} else {
					platform = HPUX;
					m_bIsSupported = false;
    			}
			} else {
				// Not a supported platform so set it to unix
    			platform = UNIDENTIFIED_UNIX;
    			m_bIsSupported = false;
			}

			//Determine VM type
			if(vmvendor.indexOf("ibm") > -1){
				m_bIsIbmJVM = true;
				m_bIsSunJVM = false;
				m_bIsJRockitJVM = false;
			} else if(vmvendor.indexOf("bea") > -1){
				m_bIsIbmJVM = false;
				m_bIsSunJVM = false;
				m_bIsJRockitJVM = true;
			}else {
				m_bIsIbmJVM = false;
				m_bIsSunJVM = true;
				m_bIsJRockitJVM = false;
    		}

		}
        else
    	{
        	// Under .NET all three VM flags are cleared, so every VM query returns false.
        	platform = WIN32_DOTNET;
        	m_bIsSupported= true;
        	m_bIsIbmJVM = false;
			m_bIsSunJVM = false;
			m_bIsJRockitJVM = false;
    	}
        return platform;
    }

    /**
     * returns true if the current platform is supported
     *
     * @return boolean
     */
    public boolean isCurrentPlatformSupported()
    {
    	// This is the static result of the last getCurPlatform call, not a property of this
    	// instance.
    	return m_bIsSupported;
    }


    /**
     * returns true if the current platform is running JRockit virtual machine
     *
     * @return boolean
     */
    public boolean isJRockitVM(){
    	return m_bIsJRockitJVM;
    }

    /**
     * returns true if the current platform is running Sun virtual machine
     *
     * @return boolean
     */
    public boolean isSunVM(){
    	return m_bIsSunJVM;
    }

    /**
     * returns true if the current platform is running IBM virtual machine
     *
     * @return boolean
     */
    public boolean isIbmVM(){
    	return m_bIsIbmJVM;
    }
}
