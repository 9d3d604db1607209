package edu.uga.ovpr.statics;

public class OVPRMethods {
  /**
   * Generates the page navigation: pages 1 to totalPages in order, each but the current one a link
   * to the action with the page number as the request parameter currentPage.
   * @param action the target action; a query it already has is kept, and none links to the current URL
   * @param totalPages number of pages
   * @param currentPage the page being shown, written as plain text
   * @return the navigation HTML
   */
  public static String generatePagination(String action, int totalPages, int currentPage){
    if(action == null){
      action = "";
    }
    // If the action already has a query, the parameter follows "&". For example, "list.do?user=a"
    // gives "list.do?user=a&currentPage=1".
    String separator = action.indexOf('?') < 0 ? "?" : "&";
    StringBuilder output = new StringBuilder();
    // A totalPages of 0 or less gives an empty string.
    for(int page = 1; page <= totalPages; page++){
      if(page > 1){
        output.append(' ');
      }
      if(page == currentPage){
        output.append(page);
      }else{
        output.append("<a href=\"").append(action).append(separator).append("currentPage=")
            .append(page).append("\">").append(page).append("</a>");
      }
    }
    return output.toString();
  }
}
