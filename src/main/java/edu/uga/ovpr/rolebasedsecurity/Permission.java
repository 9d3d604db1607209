/*
 * Holds a permission name together with free-form attributes keyed by attribute name.
 */
package edu.uga.ovpr.rolebasedsecurity;

import java.io.Serializable;
import java.util.HashMap;

public class Permission implements Serializable
{
	private String permissionName;
	private HashMap<String, Object> attributes = new HashMap<String, Object>();

	public Permission(String permissionName, HashMap<String, Object> attributes)
	{
		this.permissionName = permissionName;
		// A null map keeps the empty default, and a non-null map is kept by reference rather than
		// copied.
		if(attributes != null) this.attributes = attributes;
	}

	public HashMap<String, Object> getAttributes()
	{
		return attributes;
	}

	public String getPermissionName()
	{
		return permissionName;
	}
}
