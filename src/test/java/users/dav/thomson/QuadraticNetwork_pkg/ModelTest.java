/*
 * Tests the program's start, its windows and look and feel, what switching pages off does, and the
 * lookups by name for the ODE, its event solver and the description pages. The static helpers
 * build, close, onEventThread and find are shared by the other test classes. build copies main's
 * order of static setup, then construction, and close ends the run and disposes every frame so
 * that no window outlives a test.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.display.OSPRuntime;

/** The program's start, its public calls and the run of its ODE. */
class ModelTest {
  QuadraticNetwork model;

  /** A model built as main builds it. */
  static QuadraticNetwork build(String... args) {
    // The static setup must run before the constructor, as main does it.
    QuadraticNetwork._common_initialization(args);
    return new QuadraticNetwork(args);
  }

  @AfterEach
  void closeWindows() { close(model); }

  /** Ends the model's run and closes every window. */
  static void close(QuadraticNetwork model) {
    // A null model is allowed for tests that built none; frames are disposed either way, including
    // those opened by main or by an applet.
    if (model != null) model._simulation.onExit();
    for (Frame frame : Frame.getFrames()) frame.dispose();
  }

  /**
   * invokeAndWait blocks until the action has run on the event thread, and it throws if it is
   * called from that thread itself.
   */
  static void onEventThread(Runnable action) throws Exception { SwingUtilities.invokeAndWait(action); }

  @Test
  void mainOpensTheThreeWindowsInTheChosenLookAndFeel() throws Exception {
    try {
      QuadraticNetwork.main(new String[] {"-_lookAndFeel", "nimbus"});
      // An empty action waits until the events that main queued have run, so the windows are
      // showing before they are checked.
      onEventThread(() -> { });
      List<String> titles = Arrays.stream(Frame.getFrames()).filter(Window::isShowing).map(Frame::getTitle).collect(Collectors.toList());
      assertTrue(titles.containsAll(List.of("Network of Quadratic Integrate-and-Fire neurons", "Potential of neuron 0", "Description")), titles.toString());
      assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
      Frame description = Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().equals("Description")).findFirst().get();
      JEditorPane page = (JEditorPane) find(description, JEditorPane.class);
      assertTrue(page.getText().contains("threshold (20)"));
    } finally {
      onEventThread(() -> close(null));
      // The look and feel is global to the JVM, so it is put back for the tests that follow.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
  }

  /**
   * Searches depth-first: a child's subtree is searched before its later siblings, and null comes
   * back when nothing matches.
   */
  static java.awt.Component find(java.awt.Container container, Class<?> type) {
    for (java.awt.Component child : container.getComponents()) {
      if (type.isInstance(child)) return child;
      java.awt.Component found = child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
      if (found != null) return found;
    }
    return null;
  }

  @Test
  void closingTheNetworkWindowEndsTheProgram() throws Exception {
    // Closing the network window is expected to end the whole JVM, so the check runs in a child
    // JVM with the same class path; an exit code of 0 means it ended by itself.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
        CloseMainWindow.class.getName()).inheritIO().start();
    assertEquals(0, process.waitFor());
  }

  /** Starts the program, plays it and closes its network window: the program must end by itself. */
  static class CloseMainWindow {
    public static void main(String[] args) throws Exception {
      QuadraticNetwork model = build(args);
      model._play();
      onEventThread(() -> model._view.networkFrame.dispatchEvent(new WindowEvent((Window) model._view.networkFrame, WindowEvent.WINDOW_CLOSING)));
      // If closing did not end the program, the child exits with 3 after 20 seconds and the test
      // fails.
      Thread.sleep(20000);
      System.exit(3);
    }
  }

  @Test
  void inLauncherModeClosingTheNetworkWindowPausesAndTheProgramStays() throws Exception {
    // The property is set before the model is built.
    System.setProperty("org.osp.launcher", "true");
    try {
      model = build();
      model._play();
      Window window = (Window) model._view.networkFrame;
      onEventThread(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
      assertTrue(model._isPaused());
      assertFalse(window.isShowing());
    } finally {
      System.clearProperty("org.osp.launcher");
      // Both the property and OSPRuntime's launcher flag are cleared, so later tests in the same
      // JVM run outside launcher mode.
      OSPRuntime.setLauncherMode(false);
    }
  }

  @Test
  void eachPageSwitchesItsPartOfTheModel() throws Exception {
    model = build();
    // With Colors off, _updateModel keeps a colour set by hand; once it is back on, the colour is
    // recomputed with no blue.
    model._setPageEnabled("Colors", false);
    model.colorArr[0] = Color.BLUE;
    model._updateModel();
    assertEquals(Color.BLUE, model.colorArr[0]);
    model._setPageEnabled("Colors", true);
    model._updateModel();
    assertEquals(0, ((Color) model.colorArr[0]).getBlue());

    // With Evol Page off, a step leaves t at 0; once it is back on, one step adds 0.05.
    model._setPageEnabled("Evol Page", false);
    model._stepModel();
    assertEquals(0.0, model.t);
    model._setPageEnabled("Evol Page", true);
    model._stepModel();
    assertEquals(0.05, model.t, 1e-12);

    // With Create Matrices off, _initialize keeps a potential of 100; once it is back on, it draws
    // potentials from -5 up to 15.
    model._setPageEnabled("Create Matrices", false);
    model.potentialArr[0] = 100;
    model._initialize();
    assertEquals(100, model.potentialArr[0]);
    model._setPageEnabled("Create Matrices", true);
    model._initialize();
    assertTrue(model.potentialArr[0] >= -5 && model.potentialArr[0] < 15);

    // An unknown page name only prints a warning, so System.out is swapped for a buffer and put
    // back in finally.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      model._setPageEnabled("Plots", true);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("_setPageEnabled() warning. Page not found: Plots"));
  }

  @Test
  void theOdeAndItsEventSolverAreFoundByName() {
    model = build();
    // The event solver is the same object whether it is reached through the ODE or by name;
    // unknown names give null from both.
    assertSame(model._getODE("Evol Page").getEventSolver(), model._getEventSolver("Evol Page"));
    assertNotNull(model._getEventSolver("Evol Page"));
    assertNull(model._getODE("Other"));
    assertNull(model._getEventSolver("Other"));
  }

  @Test
  void aPageIsFoundForItsLocaleElseTheDefaultOne() {
    // Entries are kept per locale. French has no entry of its own, so it falls back to the
    // _default_ one, and a title that was never registered gives null.
    QuadraticNetwork._addHtmlPageInfo("Pages", "_default_", "Pages", "/default.html");
    QuadraticNetwork._addHtmlPageInfo("Pages", "es", "Páginas", "/es.html");
    QuadraticNetwork._addHtmlPageInfo("Pages", "no-such-language", "None", "/none.html");
    assertEquals("/es.html", QuadraticNetwork._getHtmlPageClassInfo("Pages", LocaleItem.getLocaleItem("es")).getLink());
    HtmlPageInfo other = QuadraticNetwork._getHtmlPageClassInfo("Pages", LocaleItem.getLocaleItem("fr"));
    assertEquals("/default.html", other.getLink());
    assertNull(QuadraticNetwork._getHtmlPageClassInfo("No pages", LocaleItem.getLocaleItem("es")));
  }
}
