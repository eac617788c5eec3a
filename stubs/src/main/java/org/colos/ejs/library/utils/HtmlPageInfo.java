/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library.utils), written for
 * this project from its callers.
 */
package org.colos.ejs.library.utils;

/** One description page of the model: its language, title and the resource that holds its HTML. */
public class HtmlPageInfo {
  private final LocaleItem localeItem;
  private final String title;
  private final String link;

  public HtmlPageInfo(LocaleItem localeItem, String title, String link) {
    this.localeItem = localeItem;
    this.title = title;
    this.link = link;
  }

  public LocaleItem getLocaleItem() { return localeItem; }
  public String getTitle() { return title; }
  public String getLink() { return link; }
}
