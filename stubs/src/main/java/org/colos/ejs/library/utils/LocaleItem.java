/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library.utils), written for
 * this project from its callers.
 */
package org.colos.ejs.library.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A language the simulation can show its texts in: one item per locale, and a default one. */
public class LocaleItem {
  private static final Map<String, LocaleItem> items = new HashMap<>();
  private static final LocaleItem defaultItem = new LocaleItem();

  /** "_default_" gives the default item, a language tag that Java knows gives that locale's item, anything else null. */
  public static synchronized LocaleItem getLocaleItem(String name) {
    if ("_default_".equals(name)) return defaultItem;
    if (name == null) return null;
    Locale locale = Locale.forLanguageTag(name.replace('_', '-'));
    if (!Arrays.asList(Locale.getISOLanguages()).contains(locale.getLanguage())) return null;
    return items.computeIfAbsent(locale.toLanguageTag(), tag -> new LocaleItem());
  }

  public boolean isDefaultItem() { return this == defaultItem; }
}
