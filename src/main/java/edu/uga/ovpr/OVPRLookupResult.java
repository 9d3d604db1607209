package edu.uga.ovpr;

/**
 * Results action form read by {@link edu.uga.ovpr.tag.PaginationTag}: the number of result pages
 * and the page being shown. An action or jsp:setProperty fills it from the request.
 */
public class OVPRLookupResult {
  /**
   * Both stay 0 until set. If currentPage is outside 1..totalPages, generatePagination links every
   * page.
   */
  private int totalPages;
  private int currentPage;
  public int getTotalPages(){
    return totalPages;
  }
  public void setTotalPages(int totalPages){
    this.totalPages = totalPages;
  }
  public int getCurrentPage(){
    return currentPage;
  }
  public void setCurrentPage(int currentPage){
    this.currentPage = currentPage;
  }
}
