package com.lansadex.openkernel.factory;

import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.db.IOKDBTransaction;
import com.lansadex.openkernel.db.IOKDatabaseService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the maker's OpenKernel database factory, which no registry serves. No MSSQL or
 * Oracle server can be had here, so its service does not log in: a transaction is created once
 * the configured database host and port accept a connection, which any listener there does.
 */
public class OKDBFactory
{
	private static final String DB_COMPONENT = "opendb:DBConnection/";
	private static final int TIMEOUT_MILLIS = 5000;

	public static IOKDatabaseService getInstance(final IOKContext _context)
	{
		return new IOKDatabaseService()
		{
			public IOKDBTransaction CreatePTTransaction() throws IOException
			{
				String host = _context.GetSettingValue(DB_COMPONENT, "database-connection:dbhost");
				int port = Integer.parseInt(_context.GetSettingValue(DB_COMPONENT, "database-connection:port"));
				Socket socket = new Socket();
				try
				{
					socket.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
				}
				finally
				{
					socket.close();
				}
				return new IOKDBTransaction() {};
			}
		};
	}
}
