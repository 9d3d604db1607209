/*
 * JSP tag with no body that, at its end tag, fetches a DynaResultSet stored under the name
 * attribute and writes the navigation markup that OVPRMethods.generatePagination builds from the
 * action and the set's page count and current page. The container sets the page context, parent
 * and attributes before calling doEndTag, and release clears them afterwards.
 */
package edu.uga.ovpr.tag;

import edu.uga.ovpr.statics.DynaResultSet;
import edu.uga.ovpr.statics.OVPRMethods;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Pagination tag for outputting navigation.
 * 
 * name = action form name
 * scope = action form scope
 * action = action to perform
 * @see edu.uga.ovpr.statics.DynaResultSet
 * 
 */
public class PaginationTag2 implements Tag {
  private Tag parent;
  private PageContext pageContext;
  private String action;
  private String name;
  private String scope;
  public void setAction(String action){
    this.action = action;
  }
  public void setName(String name) {
    this.name = name;
  }
  public void setScope(String scope){
    this.scope = scope;
  }
  public Tag getParent(){
    return parent;
  }
  public void setParent(Tag parent){
    this.parent=parent;
  }
  public void setPageContext(PageContext pageContext) {
    this.pageContext=pageContext;
  }
  @Override
  public int doStartTag() throws JspException {
    // The tag body is never evaluated, so all output comes from doEndTag.
    return SKIP_BODY;
  }
  @Override
  public int doEndTag() throws JspException {
    try {
      String output = "";
      // Zero matches none of the PageContext scope constants, so it means no usable scope; for
      // example, "Session" matches case-insensitively, but "global" stays 0 and the lookup falls
      // back to findAttribute.
      int intScope = 0;
      if(scope != null){
        if(scope.equalsIgnoreCase("page")){
          intScope = PageContext.PAGE_SCOPE;
        }else if(scope.equalsIgnoreCase("request")){
          intScope = PageContext.REQUEST_SCOPE;
        }else if(scope.equalsIgnoreCase("session")){
          intScope = PageContext.SESSION_SCOPE;
        }else if(scope.equalsIgnoreCase("application")){
          intScope = PageContext.APPLICATION_SCOPE;
        }
      }
      DynaResultSet resultBean;
      if(intScope != 0){
        resultBean = (DynaResultSet)pageContext.getAttribute(name,intScope);
      }else{
        // findAttribute searches the page, request, session and application scopes in that order
        // and returns the first match.
        resultBean = (DynaResultSet)pageContext.findAttribute(name);
      }
      // If nothing is stored under name, resultBean is null and this call throws a
      // NullPointerException instead of a JspTagException.
      output = OVPRMethods.generatePagination(action, resultBean.getPageCount(), resultBean.getCurrentPage());
      pageContext.getOut().write(output);
      return EVAL_PAGE;
    } catch (IOException e) {
      // Only write failures reach this handler, and the message keeps the IOException's text.
      throw new JspTagException("IO Error: " + e.getMessage());
    }
  }
  @Override
  public void release() {
    pageContext = null;
    parent = null;
    action = null;
    name = null;
    scope= null;
  }
}
