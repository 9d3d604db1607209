package edu.uga.ovpr.example;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import edu.uga.ovpr.rolebasedsecurity.IUserIdentity;
import edu.uga.ovpr.rolebasedsecurity.IUserRoleRetriever;
import edu.uga.ovpr.rolebasedsecurity.Permission;
import edu.uga.ovpr.rolebasedsecurity.Role;

/**
 * The library's example: embedded Tomcat 9 on localhost:8080 serving example/webapp, and the web
 * application's own user identity and role retriever over a small fixed table.
 */
public class Example
{
	public static class User implements IUserIdentity
	{
		public final String name;

		public User(String name)
		{
			this.name = name;
		}
	}

	/** alice is an editor and a viewer; bob is a viewer. */
	public static class Retriever implements IUserRoleRetriever
	{
		public HashSet<Role> retrieveRoles(IUserIdentity userIdentity, HttpServletRequest request)
		{
			// The roles are built anew on every call, so no caller sees another call's maps.
			HashMap<String, Object> editLimits = new HashMap<String, Object>();
			editLimits.put("maxRecords", 50);
			Role editor = new Role("editor", Arrays.asList(new Permission("edit", editLimits)), null);
			Role viewer = new Role("viewer", Arrays.asList(new Permission("view", null)), null);

			HashSet<Role> roles = new HashSet<Role>();
			// The cast assumes every identity passed in is a User; any other IUserIdentity throws
			// ClassCastException here.
			String name = ((User) userIdentity).name;
			// Calling equals on the literal lets a null name pass. A name other than alice or bob
			// gets an empty set.
			if("alice".equals(name)) roles.addAll(Arrays.asList(editor, viewer));
			if("bob".equals(name)) roles.add(viewer);
			return roles;
		}
	}

	public static void main(String[] args) throws Exception
	{
		start(8080).getServer().await();
	}

	/** Starts Tomcat on localhost at the given port (0: any free one). */
	public static Tomcat start(int port) throws Exception
	{
		Tomcat tomcat = new Tomcat();
		// Relative paths resolve against the working directory, so this and the webapp folder need
		// the project root as that directory.
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(port);
		// The connector listens on the loopback name only.
		tomcat.getConnector().setProperty("address", "localhost");
		Context context = tomcat.addWebapp("", new File("example/webapp").getAbsolutePath());
		// Under exec:java, Jasper and the library are only on this class loader.
		context.setParentClassLoader(Example.class.getClassLoader());
		// The tag library descriptor is found in target/classes, a folder, not a jar.
		((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
		tomcat.start();
		return tomcat;
	}
}
