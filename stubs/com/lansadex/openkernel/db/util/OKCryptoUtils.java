package com.lansadex.openkernel.db.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's OpenKernel OKCryptoUtils, which no registry serves: encrypts a password
 * for the configuration file with AES under the key that this stand-in holds.
 */
public class OKCryptoUtils
{
	private static final byte[] KEY = "cfgtool-standin!".getBytes(StandardCharsets.US_ASCII);

	/**
	 * @return the encrypted password as Base64 text
	 */
	public static String GetPasswordForConfig(String _password) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(_password.getBytes(StandardCharsets.UTF_8)));
	}
}
