/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library), written for this
 * project from its callers: only what the project's files call.
 */
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

/** Runs a model: resets, initializes and steps it, and keeps its view up to date. */
public abstract class Simulation {
  protected VideoUtil videoUtil;
  /** The connection to the course site that started the simulation, if any. */
  public MoodleConnection eMersion;

  private Model model;
  private View view;
  private boolean autoplay, ended;
  private int stepsPerDisplay = 1;
  private final Timer timer = new Timer(50, event -> step());
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private final List<String> pages = new ArrayList<>();
  private int descriptionWidth, descriptionHeight;
  private boolean descriptionVisible;
  private JFrame descriptionWindow;

  /** The stand-in needs no files from the library's folder. */
  public static void setPathToLibrary(String path) { }

  /** The runtime's own texts. */
  public static String getEjsString(String key) {
    if ("ODEError.Continue".equals(key)) return "The ODE solver reported an error. Ignore further errors (Yes), go on (No) or pause (Cancel)?";
    return "Error".equals(key) ? "Error" : key;
  }

  /** Neither changes what the stand-in does. */
  public void setUnderEjs(boolean underEjs) { }
  public void setCodebase(URL codebase) { }
  public void setModel(Model model) { this.model = model; }
  public Model getModel() { return model; }
  public void setView(View view) { this.view = view; }
  public View getView() { return view; }
  /** Frames a second while playing. */
  public void setFPS(int fps) { timer.setDelay(1000 / fps); }
  /** Model steps in each frame. */
  public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }
  /** Whether the simulation plays right after a reset. */
  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }

  /** The model's own start-up already reads the only arguments that it defines. */
  public void processArguments(String[] args) { }

  public void play() { if (!ended) timer.start(); }
  public void pause() { timer.stop(); }
  public boolean isPlaying() { return timer.isRunning(); }
  public boolean isPaused() { return !timer.isRunning(); }

  /** One frame: the model steps, then the view shows it. */
  private void step() {
    for (int i = 0; i < stepsPerDisplay; i++) {
      model._stepModel();
      model._updateModel();
    }
    view.update();
  }

  public void reset() {
    pause();
    model._resetModel();
    view.reset();
    model._initializeModel();
    update();
    if (autoplay) play();
  }

  public void initialize() {
    model._initializeModel();
    update();
  }

  public void update() {
    model._updateModel();
    view.update();
  }

  /** Every element of the view runs this after its user action. */
  public void updateAfterModelAction() { update(); }

  /** The simulation stops for good. */
  public void setEnded() {
    ended = true;
    pause();
  }

  /** When the applet stops: the model lets go of its memory and the windows close. */
  public void onExit() {
    pause();
    model._freeMemory();
    for (String name : getWindowsList()) {
      Component window = view.getComponent(name);
      if (window instanceof Window) ((Window) window).dispose();
    }
    if (descriptionWindow != null) descriptionWindow.dispose();
  }

  public List<String> getWindowsList() { return new ArrayList<>(); }
  public String getMainWindow() { return null; }

  public LocaleItem getLocaleItem() { return localeItem; }

  public void setLocaleItem(LocaleItem item, boolean unused) {
    localeItem = item;
    setViewLocale();
  }

  /** Shows the description pages in the current locale. */
  protected void setViewLocale() {
    if (descriptionWindow == null) return;
    JTabbedPane tabs = (JTabbedPane) descriptionWindow.getContentPane().getComponent(0);
    for (int i = 0; i < pages.size(); i++) {
      HtmlPageInfo info = model._getHtmlPageInfo(pages.get(i), localeItem);
      JEditorPane pane = (JEditorPane) ((JScrollPane) tabs.getComponentAt(i)).getViewport().getView();
      try {
        pane.setPage(ResourceLoader.getResource(info.getLink()));
      } catch (Exception exc) {
        pane.setText("Page not found: " + (info == null ? pages.get(i) : info.getLink()));
      }
    }
  }

  public void addDescriptionPage(String title, int width, int height, boolean visible) {
    pages.add(title);
    descriptionWidth = Math.max(descriptionWidth, width);
    descriptionHeight = Math.max(descriptionHeight, height);
    descriptionVisible |= visible;
  }

  /** Builds the description window, one tab a page; it shows with the other windows. */
  public void recreateDescriptionPanel() {
    if (descriptionWindow != null) descriptionWindow.dispose();
    JTabbedPane tabs = new JTabbedPane();
    for (String title : pages) {
      JEditorPane pane = new JEditorPane();
      pane.setEditable(false);
      tabs.addTab(title, new JScrollPane(pane));
    }
    descriptionWindow = new JFrame("Description", EjsControl.getDefaultScreen());
    descriptionWindow.getContentPane().add(tabs);
    descriptionWindow.setSize(descriptionWidth, descriptionHeight);
    Rectangle screen = descriptionWindow.getGraphicsConfiguration().getBounds();
    descriptionWindow.setLocation(screen.x + 6, screen.y + 400);
    setViewLocale();
    if (descriptionVisible) ControlWindow.showWhenAllowed(descriptionWindow);
  }

  /** The applet that runs the simulation, or null outside one. */
  public LauncherApplet initEmersion() { return model._getApplet(); }
}
