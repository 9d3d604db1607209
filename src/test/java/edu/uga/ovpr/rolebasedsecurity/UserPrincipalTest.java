/*
 * Tests UserPrincipal and Role through a lambda retriever that returns whatever the roles field
 * holds when it is called, and records the request it was given. Because roles is read on each
 * call, a test can change it after construction to check whether the principal asks the retriever
 * again or keeps the roles it already has. The helpers build a one-entry map, a role with no
 * attributes, and a set of roles.
 */
package edu.uga.ovpr.rolebasedsecurity;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class UserPrincipalTest
{
	private final IUserIdentity identity = new IUserIdentity() {};
	private final HttpServletRequest request = new MockHttpServletRequest();
	private HashSet<Role> roles;
	private HttpServletRequest requestSeen;
	/**
	 * The lambda also asserts that the principal passes the same identity it was constructed with.
	 */
	private final IUserRoleRetriever retriever = (userIdentity, request) -> {
		assertSame(identity, userIdentity);
		requestSeen = request;
		return roles;
	};

	private static HashMap<String, Object> map(String key, Object value)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	private static Role role(String name, Permission... permissions)
	{
		return new Role(name, Arrays.asList(permissions), null);
	}

	private static HashSet<Role> roles(Role... roles)
	{
		return new HashSet<Role>(Arrays.asList(roles));
	}

	@Test
	public void loadsRolesByNameDroppingNullNamesAndKeepingThemOnNullAnswer() throws Exception
	{
		// A role named null is expected to be dropped, so only admin appears in the key set.
		roles = roles(role("admin"), role(null));
		UserPrincipal principal = new UserPrincipal(identity, retriever, request);
		assertSame(identity, principal.getUserIdentity());
		assertSame(request, requestSeen);
		assertEquals(new HashSet<String>(Arrays.asList("admin")), principal.getRoles(request).keySet());

		// With the retriever now answering null, the principal is expected to keep the roles it
		// already holds rather than clear them.
		roles = null;
		assertTrue(principal.hasRole("admin", request));
		assertEquals(1, principal.getRoles(request).size());
	}

	@Test
	public void roleCheckSeesChangedDataAndSwappedRetriever() throws Exception
	{
		roles = roles(role("admin"));
		UserPrincipal principal = new UserPrincipal(identity, retriever, request);
		assertTrue(principal.hasRole("admin", request));

		// Swapping the set without touching the principal shows that hasRole asks the retriever
		// again on each check.
		roles = roles(role("editor"));
		assertFalse(principal.hasRole("admin", request));
		assertTrue(principal.hasRole("editor", request));

		principal.setUserRoleRetriever((userIdentity, request) -> roles(role("viewer")));
		assertTrue(principal.hasRole("viewer", request));
		assertFalse(principal.hasRole("editor", request));
	}

	@Test
	public void permissionCheckAcrossRoles() throws Exception
	{
		roles = roles(role("viewer"), role("editor", new Permission("edit", null)));
		UserPrincipal principal = new UserPrincipal(identity, retriever, request);
		assertTrue(principal.hasPermission("edit", request));
		assertFalse(principal.hasPermission("delete", request));
	}

	@Test
	public void permissionAttributesByRoleLeaveOutRolesWithoutAttributes() throws Exception
	{
		HashMap<String, Object> limits = map("limit", 10);
		// Both roles grant edit, but helper has no attributes, so the result maps only editor, to
		// the very map passed in.
		roles = roles(role("editor", new Permission("edit", limits)), role("helper", new Permission("edit", null)));
		UserPrincipal principal = new UserPrincipal(identity, retriever, request);

		HashMap<String, HashMap<String, Object>> byRole = principal.getPermissionAttributes("edit", request);
		assertEquals(1, byRole.size());
		assertSame(limits, byRole.get("editor"));

		roles = roles(role("helper", new Permission("edit", null)));
		// The expected result is null, not an empty map, both when no role has attributes for the
		// permission and when no role grants it.
		assertNull(principal.getPermissionAttributes("edit", request));
		assertNull(principal.getPermissionAttributes("delete", request));
	}

	@Test
	public void permissionAttributeByRoleCountsNullValues() throws Exception
	{
		// owner has the key limit with a null value and still counts, while helper lacks the key
		// and does not, which gives 2 entries.
		roles = roles(role("editor", new Permission("edit", map("limit", 10))),
				role("owner", new Permission("edit", map("limit", null))),
				role("helper", new Permission("edit", map("other", 1))));
		UserPrincipal principal = new UserPrincipal(identity, retriever, request);

		HashMap<String, Object> byRole = principal.getPermissionAttribute("limit", "edit", request);
		assertEquals(2, byRole.size());
		assertEquals(10, byRole.get("editor"));
		assertTrue(byRole.containsKey("owner"));
		assertNull(byRole.get("owner"));
		assertNull(principal.getPermissionAttribute("missing", "edit", request));
	}

	@Test
	public void roleKeysPermissionsByNameAndDefaultsNullMaps()
	{
		Permission first = new Permission("edit", null);
		Permission later = new Permission("edit", map("limit", 1));
		// Permissions are keyed by name: the later edit replaces the first, and the null-named one
		// is dropped, leaving 1 entry.
		Role role = new Role("editor", Arrays.asList(first, new Permission(null, null), later), null);
		assertEquals(1, role.getPermissions().size());
		assertSame(later, role.getPermissions().get("edit"));
		assertTrue(role.getAttributes().isEmpty());
		assertTrue(first.getAttributes().isEmpty());
		assertTrue(new Role("empty", null, null).getPermissions().isEmpty());
	}
}
