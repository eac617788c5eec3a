/*
 * Stand-in for the Open Source Physics library (org.opensourcephysics.tools), written for this
 * project from its callers.
 */
package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Finds resources (images, HTML pages) on the class path, in the search paths, or as files and URLs. */
public class ResourceLoader {
  private static final List<String> searchPaths = new CopyOnWriteArrayList<>();

  public static void addSearchPath(String path) { if (path != null && !searchPaths.contains(path)) searchPaths.add(path); }

  public static void addAppletSearchPath(String path) { addSearchPath(path); }

  /** The resource's URL, or null: first as given, then below each search path in turn. */
  public static URL getResource(String name) {
    // The library returns a Resource wrapping the URL here; this stub returns the URL itself.
    URL url = find(name);
    String relative = name.startsWith("/") ? name.substring(1) : name;
    for (String path : searchPaths) if (url == null) url = find(path.endsWith("/") ? path + relative : path + "/" + relative);
    return url;
  }

  private static URL find(String name) {
    URL url = ResourceLoader.class.getResource(name.startsWith("/") ? name : "/" + name);
    if (url != null) return url;
    try {
      if (name.contains(":/")) {
        url = new URL(name);
        url.openStream().close();
        return url;
      }
      File file = new File(name);
      return file.exists() ? file.toURI().toURL() : null;
    } catch (Exception exc) {
      return null;
    }
  }
}
