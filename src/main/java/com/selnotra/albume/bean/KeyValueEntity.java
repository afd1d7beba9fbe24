/*
 * Holds one key string and one value string, both null until set and stored without any checks.
 */
package com.selnotra.albume.bean;

/**  
 * 只拥有一组key/value的实体类
 */

public class KeyValueEntity
{
	
	private String key;
	
	private String value;

	public String getKey()
	{
		return key;
	}

	public void setKey( String key )
	{
		this.key = key;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}
	
}
