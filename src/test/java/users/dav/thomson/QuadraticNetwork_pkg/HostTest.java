/*
 * Runs the model inside the two hosts it can have: an applet set up the way AppletPage sets it up,
 * and a pane placed in a tool's own frame. Applets get their parameters through AppletPage.Stub,
 * so the locale and course settings come from the map each test passes. After each test every
 * frame is closed.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import static org.junit.jupiter.api.Assertions.*;
import static users.dav.thomson.QuadraticNetwork_pkg.ModelTest.onEventThread;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.utils.LocaleItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import examples.AppletPage;

/** The model inside the programs that host it: an applet page and a tool's window. */
class HostTest {
  @AfterEach
  void closeWindows() { ModelTest.close(null); }

  /** An applet in a page, with its stub, initialized as the page does it. */
  static QuadraticNetworkApplet applet(Map<String, String> parameters) {
    QuadraticNetworkApplet applet = new QuadraticNetworkApplet();
    applet.setStub(new AppletPage.Stub(parameters));
    // getParentFrame climbs the applet's parents to a Frame, so the applet gets one before init;
    // that frame is never shown.
    new JFrame().add(applet);
    applet.init();
    applet.start();
    return applet;
  }

  @Test
  void theAppletRunsTheModelInsideItsPage() {
    QuadraticNetworkApplet applet = applet(Map.of("locale", "es"));
    QuadraticNetwork model = (QuadraticNetwork) applet._model;
    assertSame(applet, SwingUtilities.getAncestorOfClass(QuadraticNetworkApplet.class, model._view.drawingPanel));
    assertEquals(LocaleItem.getLocaleItem("es"), model._simulation.getLocaleItem());
    model._stepModel();
    // _reset goes through the simulation's reset, which pauses, resets, reinitializes and updates,
    // so t is 0 again. _initialize only draws new starting potentials.
    applet._reset();
    assertEquals(0, model.t);
    double v0 = model.potentialArr[0];
    applet._initialize();
    assertNotEquals(v0, model.potentialArr[0]);
    // After stop, the individual window is disposed and play leaves the simulation paused.
    applet.stop();
    assertFalse(((Window) model._view.individualFrame).isDisplayable());
    model._play();
    assertTrue(model._isPaused());
  }

  @Test
  void allSixCourseParametersConnectTheSimulationToTheCourse() {
    Map<String, String> parameters = new HashMap<>();
    // A course connection is made only when all six names have values; with one of them removed,
    // eMersion stays null.
    for (String name : new String[] {"moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language", "username"}) parameters.put(name, "1");
    assertTrue(applet(parameters)._simulation.eMersion instanceof MoodleConnection);
    parameters.remove("context_id");
    assertNull(applet(parameters)._simulation.eMersion);
  }

  @Test
  void theModelPaneWorksInsideTheToolsWindow() throws Exception {
    JFrame tool = new JFrame();
    JComponent pane = QuadraticNetwork.getModelPane(new String[0], tool);
    tool.add(pane);
    // find returns the first match depth-first, which here is the play button and the n field.
    JButton play = (JButton) ModelTest.find(pane, JButton.class);
    JTextField n = (JTextField) ModelTest.find(pane, JTextField.class);
    // Play makes the n field read-only and pause makes it editable again; the clicks run on the
    // event thread so the checks see their effect.
    onEventThread(play::doClick);
    assertFalse(n.isEditable());
    onEventThread(play::doClick);
    assertTrue(n.isEditable());
    onEventThread(() -> {
      n.setText("36");
      n.postActionEvent();
    });
    assertEquals("36", n.getText());
  }
}
