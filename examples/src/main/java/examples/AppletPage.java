package examples;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import users.dav.thomson.QuadraticNetwork_pkg.QuadraticNetwork;
import users.dav.thomson.QuadraticNetwork_pkg.QuadraticNetworkApplet;

/**
 * Does what a web page's applet viewer does for QuadraticNetworkApplet: a window holds the applet,
 * which gets its parameters (name=value on the command line) and is initialized and started; when
 * the window closes, the applet is stopped and destroyed.
 */
@SuppressWarnings({"deprecation", "removal"})
public class AppletPage {

  /** The page's side of the applet: its code base is the working folder. */
  public static class Stub implements AppletStub {
    private final Map<String, String> parameters;

    public Stub(Map<String, String> parameters) { this.parameters = parameters; }

    public boolean isActive() { return true; }
    /**
     * The document base is the same folder as the code base, so both name the working folder.
     */
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase() {
      // getAbsoluteFile turns "." into a full path, so the URL does not depend on how it is later
      // resolved.
      try { return new File(".").getAbsoluteFile().toURI().toURL(); }
      catch (MalformedURLException exc) { throw new IllegalStateException(exc); }
    }
    public String getParameter(String name) { return parameters.get(name); }
    /**
     * There is no applet context, so an applet that asks for one gets null.
     */
    public AppletContext getAppletContext() { return null; }
    /**
     * Resize requests are ignored; the frame's size comes from pack.
     */
    public void appletResize(int width, int height) { }
  }

  public static void main(String[] args) {
    Map<String, String> parameters = new HashMap<>();
    for (String arg : args) {
      int equals = arg.indexOf('=');
      // An argument without '=' or with an empty name is skipped. "a=b=c" gives a the value "b=c",
      // and a repeated name keeps its last value.
      if (equals > 0) parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
    }
    QuadraticNetworkApplet applet = new QuadraticNetworkApplet();
    // The stub must be set before init, so that the applet can read its parameters there.
    applet.setStub(new Stub(parameters));
    // The preferred size is set before pack, so pack sizes the frame to it.
    applet.setPreferredSize(QuadraticNetwork._getEjsAppletDimension());
    JFrame page = new JFrame("QuadraticNetwork applet");
    page.add(applet);
    page.pack();
    page.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // JFrame runs its window listeners before its default close operation, so the applet is
    // stopped and destroyed before the program exits.
    page.addWindowListener(new WindowAdapter() {
      @Override public void windowClosing(WindowEvent event) {
        applet.stop();
        applet.destroy();
      }
    });
    page.setVisible(true);
    // The window is shown first, then init and start run in that order, as a page does it.
    applet.init();
    applet.start();
  }
}
