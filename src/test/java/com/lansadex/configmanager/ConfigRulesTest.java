/*
 * Checks two rules that saving depends on: the static password check, whose verdict ConfigData
 * also keeps, and the refusal to write a database type other than Oracle or MSSQL, which leaves
 * the file exactly as it was.
 */
package com.lansadex.configmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/**
 * The rules that saving rests on: the password check and the database type that the file takes.
 */
public class ConfigRulesTest
{
	@Test
	public void validatePasswords()
	{
		// Empty passwords pass for MSSQL but fail for Oracle, and each call stores its result, so
		// every isPasswordValid assert reads the verdict of the call just before it.
		assertTrue(CMSaveListener.validatePasswords("", "", CMConstants.MSSQL));
		assertTrue(ConfigData.isPasswordValid());
		assertFalse(CMSaveListener.validatePasswords("", "", CMConstants.ORACLE));
		assertFalse(ConfigData.isPasswordValid());
		assertFalse(CMSaveListener.validatePasswords("secret", "", CMConstants.ORACLE));
		assertTrue(CMSaveListener.validatePasswords("secret", "secret", CMConstants.ORACLE));
		assertFalse(CMSaveListener.validatePasswords("secret", "other", CMConstants.MSSQL));
		assertFalse(ConfigData.isPasswordValid());
	}

	@Test
	public void anUnknownDatabaseTypeIsNotWritten() throws Exception
	{
		ConfigToolFixture.load();
		// The bytes are read first so that the last assert can show the refused write changed
		// nothing in the file.
		byte[] before = Files.readAllBytes(ConfigToolFixture.CONFIG);
		ConfigData.setDbType("sybase");

		assertFalse(ConfigData.writeConfigFile());

		assertEquals("Invalid db setting, must be or type ORACLE or MSSQL.", ConfigData.getErrorMessage());
		assertArrayEquals(before, Files.readAllBytes(ConfigToolFixture.CONFIG));
	}
}
