<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true" import="java.net.URLEncoder, edu.uga.ovpr.rolebasedsecurity.UserPrincipal, edu.uga.ovpr.example.Example" %>
<%@ taglib prefix="ovpr" uri="edu.uga.ovpr.tag" %>
<jsp:useBean id="lookup" class="edu.uga.ovpr.OVPRLookupResult" scope="request"/>
<jsp:setProperty name="lookup" property="*"/>
<jsp:useBean id="rows" class="edu.uga.ovpr.statics.DynaResultSet" scope="request"/>
<jsp:setProperty name="rows" property="*"/>
<%
  String user = request.getParameter("user") == null ? "" : request.getParameter("user");
  UserPrincipal principal = new UserPrincipal(new Example.User(user), new Example.Retriever(), request);
  String action = "index.jsp?user=" + URLEncoder.encode(user, "UTF-8")
      + "&totalPages=" + lookup.getTotalPages() + "&pageCount=" + rows.getPageCount();
%>
<html>
<body>
<h2>Security</h2>
<p>Roles: <%= principal.getRoles(request).keySet() %></p>
<p>hasRole("editor"): <%= principal.hasRole("editor", request) %></p>
<p>hasPermission("edit"): <%= principal.hasPermission("edit", request) %></p>
<p>hasPermission("view"): <%= principal.hasPermission("view", request) %></p>
<p>getPermissionAttributes("edit"): <%= principal.getPermissionAttributes("edit", request) %></p>
<p>getPermissionAttribute("maxRecords", "edit"): <%= principal.getPermissionAttribute("maxRecords", "edit", request) %></p>
<h2>Pagination</h2>
<p>PaginationTag (scope request): <ovpr:PaginationTag name="lookup" scope="request" action="<%= action %>"/></p>
<p>PaginationTag2 (any scope): <ovpr:PaginationTag2 name="rows" action="<%= action %>"/></p>
</body>
</html>
