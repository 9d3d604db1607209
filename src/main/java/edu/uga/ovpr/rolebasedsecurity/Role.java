/*
 * Groups a role name with its permissions, indexed by permission name, and a free-form attribute
 * map.
 */
package edu.uga.ovpr.rolebasedsecurity;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

public class Role implements Serializable
{
	private String roleName;
	private HashMap<String, Permission> permissions = new HashMap<String, Permission>();
	private HashMap<String, Object> attributes = new HashMap<String, Object>();
	
	public Role(String roleName, Collection<Permission> permissions, HashMap<String, Object> attributes)
	{
		this.roleName = roleName;
		if(permissions != null)
		{
			// Nameless permissions are skipped, and for duplicate names the one iterated last
			// wins, so two "edit" permissions leave a single entry.
			HashMap<String, Permission> distinctPermissions = new HashMap<String, Permission>();
			for(Permission p : permissions)
				if(p.getPermissionName() != null)
					distinctPermissions.put(p.getPermissionName(), p);
			
			this.permissions = distinctPermissions;
		}
		// A null map leaves the empty default in place.
		if(attributes != null) this.attributes = attributes;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public HashMap<String, Permission> getPermissions()
	{
		return permissions;
	}

	public HashMap<String, Object> getAttributes()
	{
		return attributes;
	}
}
