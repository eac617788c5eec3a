/*
 * Stand-in for the Open Source Physics library (org.opensourcephysics.display), written for this
 * project from its callers.
 */
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

/** Settings of the running program. */
public class OSPRuntime {
  /** Optional tools that an applet may skip loading; the stand-in has none of them. */
  public static boolean loadTranslatorTool = true, loadVideoTool = true, loadDataTool = true, loadExportTool = true;
  private static boolean launcherMode = false;

  /**
   * Sets the Swing look and feel: an installed look and feel's name (case ignored), SYSTEM,
   * CROSS_PLATFORM or a class name. Frames and dialogs are decorated by it when asked to.
   */
  public static void setLookAndFeel(boolean decorateWindows, String name) {
    String className = name;
    if ("SYSTEM".equalsIgnoreCase(name)) className = UIManager.getSystemLookAndFeelClassName();
    else if ("CROSS_PLATFORM".equalsIgnoreCase(name)) className = UIManager.getCrossPlatformLookAndFeelClassName();
    else for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
      if (info.getName().equalsIgnoreCase(name)) className = info.getClassName();
    try {
      UIManager.setLookAndFeel(className);
      JFrame.setDefaultLookAndFeelDecorated(decorateWindows);
      JDialog.setDefaultLookAndFeelDecorated(decorateWindows);
    } catch (Exception exc) {
      System.err.println("Look and feel not found: " + name);
    }
  }

  /** In launcher mode, closing the main window does not end the program. */
  public static void setLauncherMode(boolean mode) { launcherMode = mode; }
  public static boolean isLauncherMode() { return launcherMode; }
}
