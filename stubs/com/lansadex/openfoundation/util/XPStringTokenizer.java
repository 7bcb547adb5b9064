package com.lansadex.openfoundation.util;

import java.util.StringTokenizer;

/**
 * Stand-in for the maker's OpenFoundation XPStringTokenizer, which no registry serves. It splits as
 * java.util.StringTokenizer does: runs of delimiters are skipped unless they are returned.
 */
public class XPStringTokenizer
{
	private StringTokenizer m_tokenizer;

	public XPStringTokenizer(String _text, String _delimiters, boolean _returnDelimiters)
	{
		m_tokenizer = new StringTokenizer(_text, _delimiters, _returnDelimiters);
	}

	public boolean HasMoreTokens()
	{
		return m_tokenizer.hasMoreTokens();
	}

	public String GetNextToken()
	{
		return m_tokenizer.nextToken();
	}
}
