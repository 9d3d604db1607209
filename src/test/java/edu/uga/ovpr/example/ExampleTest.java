/*
 * Starts the example server on a free port and fetches index.jsp as bob with paging parameters. It
 * checks the page for bob's roles, a failed edit check and the output of both pagination tags. The
 * finally block stops and destroys the server even when an assertion fails.
 */
package edu.uga.ovpr.example;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

public class ExampleTest
{
	@Test
	public void pageUsesBothPartsAndBothTagsThroughTheDescriptor() throws Exception
	{
		Tomcat tomcat = Example.start(0);
		try
		{
			URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort()
					+ "/index.jsp?user=bob&totalPages=3&pageCount=2&currentPage=2");
			String page;
			try(InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8"))
			{
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// body.
				page = scanner.useDelimiter("\\A").next();
			}
			assertTrue(page, page.contains("Roles: [viewer]"));
			assertTrue(page, page.contains("hasPermission(\"edit\"): false"));
			String link = "<a href=\"index.jsp?user=bob&totalPages=3&pageCount=2&currentPage=";
			assertTrue(page, page.contains("(scope request): " + link + "1\">1</a> 2 " + link + "3\">3</a></p>"));
			assertTrue(page, page.contains("(any scope): " + link + "1\">1</a> 2</p>"));
		}
		finally
		{
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
