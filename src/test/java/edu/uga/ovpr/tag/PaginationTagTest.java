/*
 * Tests the two pagination tags and OVPRMethods.generatePagination against a mock page context
 * whose writer feeds a mock response. render runs the tag lifecycle and expects the body to be
 * skipped and the page to continue. It then flushes the writer so the response holds the output.
 * Lookup results are placed in a chosen scope and found by name and scope string.
 */
package edu.uga.ovpr.tag;

import static org.junit.Assert.*;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import edu.uga.ovpr.OVPRLookupResult;
import edu.uga.ovpr.statics.DynaResultSet;
import edu.uga.ovpr.statics.OVPRMethods;

public class PaginationTagTest {
  private final MockHttpServletResponse response = new MockHttpServletResponse();
  private final MockPageContext pageContext = new MockPageContext(null, null, response);

  private static OVPRLookupResult lookupResult(int totalPages, int currentPage) {
    OVPRLookupResult result = new OVPRLookupResult();
    result.setTotalPages(totalPages);
    result.setCurrentPage(currentPage);
    return result;
  }

  private String render(Tag tag) throws Exception {
    tag.setPageContext(pageContext);
    assertEquals(Tag.SKIP_BODY, tag.doStartTag());
    assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
    // The flush moves the tag's written output into the response before its content is read.
    pageContext.getOut().flush();
    return response.getContentAsString();
  }

  private String renderLookup(String scope) throws Exception {
    PaginationTag tag = new PaginationTag();
    tag.setName("result");
    tag.setScope(scope);
    tag.setAction("list.do");
    return render(tag);
  }

  @Test
  public void lookupResultTagWritesNavigationFromNamedScope() throws Exception {
    pageContext.setAttribute("result", lookupResult(3, 2), PageContext.REQUEST_SCOPE);
    // With 3 pages and page 2 current, pages 1 and 3 become links and page 2 stays plain text.
    assertEquals("<a href=\"list.do?currentPage=1\">1</a> 2 <a href=\"list.do?currentPage=3\">3</a>",
        renderLookup("request"));
  }

  @Test
  public void scopeIgnoresCase() throws Exception {
    pageContext.setAttribute("result", lookupResult(1, 1), PageContext.REQUEST_SCOPE);
    // The request and session copies have different page counts, which shows that "Session" picks
    // the session copy: 2 pages, current 1.
    pageContext.setAttribute("result", lookupResult(2, 1), PageContext.SESSION_SCOPE);
    assertEquals("1 <a href=\"list.do?currentPage=2\">2</a>", renderLookup("Session"));
  }

  @Test
  public void noOrUnknownScopeSearchesAllScopes() throws Exception {
    pageContext.setAttribute("result", lookupResult(2, 2), PageContext.APPLICATION_SCOPE);
    assertEquals("<a href=\"list.do?currentPage=1\">1</a> 2", renderLookup(null));
    // endsWith is used because the response still holds the output of the earlier render in this
    // test.
    assertTrue(renderLookup("galaxy").endsWith("<a href=\"list.do?currentPage=1\">1</a> 2"));
  }

  @Test
  public void dynaResultSetTagUsesPageCount() throws Exception {
    DynaResultSet resultSet = new DynaResultSet();
    resultSet.setPageCount(2);
    resultSet.setCurrentPage(1);
    pageContext.setAttribute("rows", resultSet, PageContext.PAGE_SCOPE);
    PaginationTag2 tag = new PaginationTag2();
    tag.setName("rows");
    tag.setScope("page");
    tag.setAction("rows.do");
    assertEquals("1 <a href=\"rows.do?currentPage=2\">2</a>", render(tag));
  }

  @Test
  public void actionQueryIsKept() {
    // The action already has a query, so currentPage is appended with & rather than ?.
    assertEquals("<a href=\"list.do?user=a&currentPage=1\">1</a> 2",
        OVPRMethods.generatePagination("list.do?user=a", 2, 2));
  }
}
