package com.lansadex.openkernel.db;

import java.io.IOException;

/**
 * Stand-in for the maker's OpenKernel database service, which no registry serves.
 */
public interface IOKDatabaseService
{
	/**
	 * @throws IOException when the database's host and port do not accept a connection
	 */
	IOKDBTransaction CreatePTTransaction() throws IOException;
}
