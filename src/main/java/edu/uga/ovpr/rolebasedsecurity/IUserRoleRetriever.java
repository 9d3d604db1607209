/*
 * Supplies a user's set of roles from their identity and the current servlet request.
 */
package edu.uga.ovpr.rolebasedsecurity;

import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

public interface IUserRoleRetriever
{
	public HashSet<Role> retrieveRoles(IUserIdentity userIdentity, HttpServletRequest request) throws Exception;
}
