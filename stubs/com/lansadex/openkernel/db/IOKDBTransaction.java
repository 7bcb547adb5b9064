package com.lansadex.openkernel.db;

/**
 * Stand-in for the maker's OpenKernel database transaction, which no registry serves. Nothing
 * calls a member of it: having one means the database accepted the connection.
 */
public interface IOKDBTransaction
{
}
