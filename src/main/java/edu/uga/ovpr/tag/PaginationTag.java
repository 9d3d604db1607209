package edu.uga.ovpr.tag;

import edu.uga.ovpr.OVPRLookupResult;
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
 * @see edu.uga.ovpr.OVPRLookupResult
 * 
 */
public class PaginationTag implements Tag {
  private Tag parent;
  private PageContext pageContext;
  private String action;
  private String name;
  private String scope;
  /**
   * Sets the target action
   * @param action
   */
  public void setAction(String action){
    this.action = action;
  }
  /**
   * Sets the Action Form name. If no scope attribute is defined
   * the tag will attempt to look up the name by searching page, request, session, and application
   * scopes.
   * @param name The name of the results action form.
   */
  public void setName(String name) {
    this.name = name;
  }
  /**
   * Sets the scope of the results action form.
   * @param scope
   */
  public void setScope(String scope){
    this.scope = scope;
  }
  /**
   * Returns this tag's parent tag.
   * @return javax.servlet.jsp.tagext.Tag - this's tag's parent.
   */
  public Tag getParent(){
    return parent;
  }
  /**
   * Sets this tag's parent. 
   * @param parent javax.servlet.jsp.tagext.Tag - the tag's parent
   */
  public void setParent(Tag parent){
    this.parent=parent;
  }
  /**
   * Sets the pagecontext. Used by the container.
   * @param pageContext javax.servlet.jsp.PageContext - the PageContext
   */
  public void setPageContext(PageContext pageContext) {
    this.pageContext=pageContext;
  }
  @Override
  public int doStartTag() throws JspException {
    // The tag body is never evaluated; all output is written in doEndTag.
    return SKIP_BODY;
  }
  @Override
  public int doEndTag() throws JspException {
    try {
      String output = "";
      // Zero means no known scope was given, so an unrecognised or absent scope falls back to
      // searching all scopes rather than failing.
      int intScope = 0;
      if(scope != null){
        // Scope matching ignores case, so "Session" and "SESSION" both select session scope.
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
      OVPRLookupResult resultBean;
      if(intScope != 0){
        resultBean = (OVPRLookupResult)pageContext.getAttribute(name,intScope);
      }else{
        // findAttribute searches page, request, session and application in that order and returns
        // the first match.
        resultBean = (OVPRLookupResult)pageContext.findAttribute(name);
      }
      // If no attribute of that name is found, resultBean is null and this line throws a
      // NullPointerException, not a JspTagException.
      output = OVPRMethods.generatePagination(action, resultBean.getTotalPages(), resultBean.getCurrentPage());
      pageContext.getOut().write(output);
      return EVAL_PAGE;
    } catch (IOException e) {
      // Only IOException is wrapped; a ClassCastException from an attribute of the wrong type
      // passes through unchanged.
      throw new JspTagException("IO Error: " + e.getMessage());
    }
  }
  @Override
  public void release() {
    // All fields are cleared so a pooled instance keeps no page, parent or attribute values.
    pageContext = null;
    parent = null;
    action = null;
    name = null;
    scope= null;
  }
}
