/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library), written for this
 * project from its callers. A plain stand-in for the connection to a Moodle course site: that
 * server is not rebuilt; it only keeps the applet parameters that name the course and the user.
 */
package org.colos.ejs.library;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the simulation knows of the Moodle course site that started it. */
public class MoodleConnection {
  private final Map<String, String> parameters = new LinkedHashMap<>();

  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    for (String name : new String[] {"moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language", "username"})
      parameters.put(name, applet.getParameter(name));
  }
}
