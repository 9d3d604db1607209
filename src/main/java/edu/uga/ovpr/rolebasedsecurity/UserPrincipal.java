package edu.uga.ovpr.rolebasedsecurity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

public class UserPrincipal implements Serializable
{
	private IUserIdentity userIdentity;
	private HashMap<String, Role> roles = new HashMap<String, Role>();

	private IUserRoleRetriever userRoleRetriever;

	public UserPrincipal(IUserIdentity userIdentity, IUserRoleRetriever userRoleRetriever, HttpServletRequest request) throws Exception
	{
		this.userIdentity = userIdentity;
		this.userRoleRetriever = userRoleRetriever;

		refreshUserRoles(request);
	}

	/**
	 * A null result from the retriever keeps the previously held roles rather than clearing them.
	 */
	private void refreshUserRoles(HttpServletRequest request) throws Exception
	{
		HashSet<Role> retrievedRoles = userRoleRetriever.retrieveRoles(userIdentity, request);
		if(retrievedRoles != null)
		{
			HashMap<String, Role> distinctRoles = new HashMap<String, Role>();
			// Roles with a null name are dropped, and with duplicate names one of them wins, since
			// the set has no defined order.
			for(Role r : retrievedRoles)
				if(r.getRoleName() != null)
					distinctRoles.put(r.getRoleName(), r);
	
			// The map is replaced as a whole, so a map returned earlier by getRoles is not changed
			// by this refresh.
			this.roles = distinctRoles;
		}
	}

	public IUserIdentity getUserIdentity()
	{
		return this.userIdentity;
	}

	public boolean hasRole(String roleName, HttpServletRequest request) throws Exception
	{
		// Roles are re-read from the retriever on every check, so a change in role data takes
		// effect without building a new principal.
		refreshUserRoles(request);
		return this.roles.containsKey(roleName);
	}

	public boolean hasPermission(String permissionName, HttpServletRequest request) throws Exception
	{
		refreshUserRoles(request);

		// True if any currently held role grants a permission of this name.
		for(String roleKey : this.roles.keySet())
			if(this.roles.get(roleKey).getPermissions().containsKey(permissionName))
				return true;

		return false;
	}

	/**
	 * Refreshes the user's roles using the specified request object, then collects the attributes of the given permission for each role
	 * that holds it. Roles whose permission has no attributes are skipped. If nothing is found, returns null.
	 * 
	 * @param permissionName
	 * @param request
	 * @return Map keyed by {@link Role#getRoleName()}; values are the {@link Permission#getAttributes()} of that role's permission.
	 * @throws Exception
	 */
	public HashMap<String, HashMap<String, Object>> getPermissionAttributes(String permissionName, HttpServletRequest request) throws Exception
	{
		refreshUserRoles(request);
		
		HashMap<String, HashMap<String, Object>> permissionAttributesByRole = new HashMap<String, HashMap<String, Object>>();
		
		for(String roleKey : this.roles.keySet())
		{
			HashMap<String, Permission> permissions = this.roles.get(roleKey).getPermissions();
			
			if(permissions.containsKey(permissionName))
			{
				HashMap<String, Object> attributes = permissions.get(permissionName).getAttributes();
				// A role whose permission carries no attributes is left out, so an empty result
				// can still mean the permission is granted.
				if(!attributes.isEmpty())
					permissionAttributesByRole.put(roleKey, attributes);
			}
		}
		
		// Callers get null rather than an empty map when no role matched.
		if(permissionAttributesByRole.isEmpty()) return null;
		return permissionAttributesByRole;
	}

	/**
	 * Performs lookup on the specified request object to ensure the user's latest role set. If no attributes are found, returns null. Map keys are the roles and values are the permission attributes specific to that role.
	 * 
	 * @param permissionAttribute
	 * @param permissionName
	 * @param request
	 * @return See method description.
	 * @throws Exception
	 */
	public HashMap<String, Object> getPermissionAttribute(String permissionAttribute, String permissionName, HttpServletRequest request) throws Exception
	{
		refreshUserRoles(request);

		HashMap<String, Object> permissionAttributeByRole = new HashMap<String, Object>();
		
		for(String roleKey : this.roles.keySet())
		{
			HashMap<String, Permission> permissions = this.roles.get(roleKey).getPermissions();
			
			if(permissions.containsKey(permissionName))
			{
				HashMap<String, Object> attributes = permissions.get(permissionName).getAttributes();
				// A key mapped to a null value still counts, so the result may hold null values.
				if(attributes.containsKey(permissionAttribute))
					permissionAttributeByRole.put(roleKey, attributes.get(permissionAttribute));
			}
		}
		
		// Null here does not mean the permission is absent, only that no role sets this attribute.
		if(permissionAttributeByRole.isEmpty()) return null;
		return permissionAttributeByRole;
	}

	public HashMap<String, Role> getRoles(HttpServletRequest request) throws Exception
	{
		refreshUserRoles(request);
		return this.roles;
	}

	public IUserRoleRetriever getUserRoleRetriever()
	{
		return userRoleRetriever;
	}

	public void setUserRoleRetriever(IUserRoleRetriever userRoleRetriever)
	{
		this.userRoleRetriever = userRoleRetriever;
	}
}
