package edu.uga.ovpr.statics;

/**
 * Dynamic result set read by {@link edu.uga.ovpr.tag.PaginationTag2}: the number of result pages
 * and the page being shown. An action or jsp:setProperty fills it from the request.
 */
public class DynaResultSet {
  /**
   * pageCount plays the part totalPages has in OVPRLookupResult. Both fields stay 0 until set.
   */
  private int pageCount;
  private int currentPage;
  public int getPageCount(){
    return pageCount;
  }
  public void setPageCount(int pageCount){
    this.pageCount = pageCount;
  }
  public int getCurrentPage(){
    return currentPage;
  }
  public void setCurrentPage(int currentPage){
    this.currentPage = currentPage;
  }
}
