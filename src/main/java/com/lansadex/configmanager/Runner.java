/*
 * Entry point that loads the configuration through ConfigData before building and running the
 * tabbed configuration window.
 */
package com.lansadex.configmanager;

public class Runner {

    /**
     * Default Constructor
     *
     */
    public Runner() {


    }
    // Main program
    public static void main(String[] args) {
    	ConfigData.init();
		new TabbedShell().run();

    }
}
