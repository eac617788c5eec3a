/*
 * Drives the model through its view's own elements: buttons and fields are worked on the event
 * thread and mouse events are sent to the drawing panel, after which the model's fields are
 * checked. Tests that play the simulation sleep a while and then pause, so they check how values
 * relate rather than exact times. The last two tests call the view's setValue, read,
 * blockVariable, propagateValues and reset directly.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import static org.junit.jupiter.api.Assertions.*;
import static users.dav.thomson.QuadraticNetwork_pkg.ModelTest.onEventThread;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The jobs of the view, driven through its own elements. */
class ViewTest {
  QuadraticNetwork model = ModelTest.build();
  QuadraticNetworkView view = model._view;

  @AfterEach
  void closeWindows() { ModelTest.close(model); }

  /**
   * Setting the text and posting the action event is what pressing Enter in the field does.
   */
  void enter(JTextField field, String text) throws Exception {
    onEventThread(() -> {
      field.setText(text);
      field.postActionEvent();
    });
  }

  /** {xmin, xmax, ymin, ymax} of the plotted trail; infinite when it is empty. */
  double[] plotted() {
    double[] box = {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
    view.potentialTrail.extent(box);
    return box;
  }

  /**
   * Red grows linearly from 0 at a potential of -5 to 255 at 7.75, so a potential of 0 gives 100.
   */
  static int red(double v) { return (int) Math.max(0, Math.min(255, 500 * (v + 5) / 25)); }

  @Test
  void playRunsTheNetworkAndPauseStopsIt() throws Exception {
    onEventThread(view.playPauseButton::doClick);
    assertTrue(model._isPlaying());
    assertFalse(view.nField.isEditable());
    Thread.sleep(600);
    onEventThread(view.playPauseButton::doClick);
    assertTrue(model._isPaused());
    double t = model.t;
    // A t above 0.2 means at least five steps of 0.05 ran while playing; t must then not change
    // while paused.
    assertTrue(t > 0.2);
    Thread.sleep(200);
    assertEquals(t, model.t);
    for (int i = 0; i < model.n; i++) assertEquals(red(model.potentialArr[i]), ((Color) model.colorArr[i]).getRed());
    // Connections are stored row by row at index i*25 + j. Those touching the selected neuron, 0
    // by default, take its colour, and the others are light gray.
    assertEquals(model.colorArr[0], model.conColorArr[3]);
    assertEquals(Color.LIGHT_GRAY, model.conColorArr[1 * 25 + 3]);
    double[] box = plotted();
    assertTrue(box[0] < box[1] && box[1] == t);
  }

  @Test
  void resetGoesBackToTheStart() throws Exception {
    enter(view.nField, "36");
    onEventThread(() -> view.connectivityComboBox.setSelectedItem("High"));
    double v0 = model.potentialArr[0];
    onEventThread(view.playPauseButton::doClick);
    Thread.sleep(200);
    onEventThread(view.resetButton::doClick);
    assertTrue(model._isPaused());
    assertEquals(0, model.t);
    // Reset brings back n = 25 and the Low level in both the model and the widgets, draws new
    // potentials, and restarts the trail at time 0.
    assertEquals(25, model.n);
    assertEquals("Low", model.connectivityLevel);
    assertEquals("Low", view.connectivityComboBox.getSelectedItem());
    assertEquals("25", view.nField.getText());
    assertNotEquals(v0, model.potentialArr[0]);
    double[] box = plotted();
    assertEquals(0, box[0]);
    assertEquals(0, box[1]);
  }

  @Test
  void theNFieldRebuildsTheNetworkWhilePaused() throws Exception {
    assertTrue(view.nField.isEditable());
    enter(view.nField, "36");
    assertEquals(36, model.n);
    assertEquals(36, model.potentialArr.length);
    assertEquals(36 * 36, model.connectionLengthX.length);
    // Neurons lie on a circle of radius 0.8 with an angle step of 6.28/n, and the connection
    // arrays hold n*n entries.
    assertEquals(0.8 * Math.cos(6.28 / 36), model.positionXArr[1], 1e-12);
    // Text that is not a number is rejected, and the field shows the current n again.
    enter(view.nField, "many");
    assertEquals(36, model.n);
    assertEquals("36", view.nField.getText());
    enter(view.neuronField, "30");
    enter(view.nField, "10");
    // A selection beyond the new size drops to the last neuron, 9 for n = 10, and the individual
    // window is retitled; an n below 1 becomes 1.
    assertEquals(9, model.individualSelection);
    assertEquals("Potential of neuron 9", ((JFrame) view.individualFrame).getTitle());
    enter(view.nField, "0");
    assertEquals(1, model.n);
    assertEquals(0, model.individualSelection);
    assertEquals("1", view.nField.getText());
  }

  @Test
  void theConnectivityBoxRebuildsTheClusters() throws Exception {
    onEventThread(() -> view.connectivityComboBox.setSelectedItem("Medium"));
    assertEquals("Medium", model.connectivityLevel);
    // Medium groups neurons by tens (1 links to 9 but not to 10) and High links every pair. Low
    // groups them by fives, with neuron 0 also linked to 5; a missing link has length 0.
    assertEquals(1, model.Adj[1][9]);
    assertEquals(0, model.Adj[1][10]);
    assertEquals(1, model.Adj[20][24]);
    onEventThread(() -> view.connectivityComboBox.setSelectedItem("High"));
    for (double[] row : model.Adj) for (double a : row) assertEquals(1, a);
    onEventThread(() -> view.connectivityComboBox.setSelectedItem("Low"));
    assertEquals(1, model.Adj[1][4]);
    assertEquals(0, model.Adj[1][5]);
    assertEquals(1, model.Adj[0][5]);
    assertEquals(0, model.connectionLengthX[1 * 25 + 5]);
  }

  @Test
  void theWeightFieldsShapeTheNextRebuild() throws Exception {
    enter(view.clusterField, "2");
    enter(view.interclusterField, "0.5");
    assertEquals(2, model.clusterConnectivity);
    assertEquals(0.5, model.interclusterConnectivity);
    // New weights take effect only when the couplings are rebuilt, which here the combo box does.
    assertEquals(1, model.Adj[1][2]);
    onEventThread(() -> view.connectivityComboBox.setSelectedItem("Medium"));
    assertEquals(2, model.Adj[1][2]);
    assertEquals(0.5, model.Adj[0][10]);
    // The in-cluster link from 1 to 2 has twice the x distance as its length, while the link from
    // 0 to 10 keeps the plain x distance.
    assertEquals(2 * (model.positionXArr[2] - model.positionXArr[1]), model.connectionLengthX[1 * 25 + 2], 1e-12);
    assertEquals(model.positionXArr[10] - model.positionXArr[0], model.connectionLengthX[10], 1e-12);
  }

  void mouse(int id, int neuron, double dx) throws Exception {
    int width = view.drawingPanel.getWidth(), height = view.drawingPanel.getHeight();
    // Maps -1..1 on both axes onto the panel's size with y pointing up; neuron 0 with dx 0 lands
    // at 0.9 of the width and half the height.
    int x = (int) Math.round((0.8 * Math.cos(neuron * 6.28 / 25) + dx + 1) / 2 * width);
    int y = (int) Math.round((1 - 0.8 * Math.sin(neuron * 6.28 / 25)) / 2 * height);
    onEventThread(() -> view.drawingPanel.dispatchEvent(new MouseEvent(view.drawingPanel, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
  }

  @Test
  void aClickOnANeuronSelectsItAndItSnapsBackFromADrag() throws Exception {
    onEventThread(view.playPauseButton::doClick);
    Thread.sleep(300);
    onEventThread(view.playPauseButton::doClick);
    mouse(MouseEvent.MOUSE_PRESSED, 6, 0);
    assertEquals(6, model.individualSelection);
    assertEquals("Potential of neuron 6", ((JFrame) view.individualFrame).getTitle());
    assertEquals(new Color(red(model.potentialArr[6]), 0, 0), model.conColorArr[2 * 25 + 6]);
    assertEquals(Color.LIGHT_GRAY, model.conColorArr[2 * 25 + 5]);
    double[] box = plotted();
    // After the press, the trail restarts as a single point at neuron 6's potential.
    assertEquals(box[0], box[1]);
    assertEquals(model.potentialArr[6], box[2]);
    mouse(MouseEvent.MOUSE_DRAGGED, 6, 0.1);
    // A drag does not move the neuron: its x position stays on the circle.
    assertEquals(0.8 * Math.cos(6 * 6.28 / 25), model.positionXArr[6]);
    mouse(MouseEvent.MOUSE_RELEASED, 6, 0.1);
  }

  @Test
  void theNeuronFieldSelectsByNumber() throws Exception {
    enter(view.neuronField, "7");
    assertEquals(7, model.individualSelection);
    assertEquals("Potential of neuron 7", ((JFrame) view.individualFrame).getTitle());
    assertEquals(model.colorArr[7], model.conColorArr[7 * 25 + 9]);
    enter(view.neuronField, "30");
    // Numbers above 24 are clamped to 24 and written back to the field; negative numbers are
    // clamped to 0.
    assertEquals(24, model.individualSelection);
    assertEquals("24", view.neuronField.getText());
    enter(view.neuronField, "-1");
    assertEquals(0, model.individualSelection);
  }

  @Test
  void theClearButtonEmptiesThePlot() throws Exception {
    onEventThread(view.playPauseButton::doClick);
    Thread.sleep(200);
    onEventThread(view.playPauseButton::doClick);
    onEventThread(view.clearButton::doClick);
    double[] box = plotted();
    // Clear keeps only the point at the current time.
    assertEquals(model.t, box[0]);
    assertEquals(model.t, box[1]);
  }

  @Test
  void readCopiesTheOverlappingPart() {
    double[] old = model.potentialArr.clone();
    // read copies only the entries that both arrays share. A shorter source leaves the rest
    // unchanged, a longer row is cut to 25, and a one-entry row changes only its first entry.
    view.setValue("potentialArr", new double[] {1, 2});
    view.read("potentialArr");
    assertEquals(1, model.potentialArr[0]);
    assertEquals(2, model.potentialArr[1]);
    assertEquals(old[2], model.potentialArr[2]);
    view.setValue("Adj", new double[][] {new double[30], {7}});
    view.read("Adj");
    assertEquals(25, model.Adj[0].length);
    assertEquals(0, model.Adj[0][0]);
    assertEquals(7, model.Adj[1][0]);
    assertEquals(1, model.Adj[1][1]);
  }

  @Test
  void aBlockedVariableKeepsItsShownValueUntilReadOrReset() {
    // A blocked variable keeps its shown value through propagateValues. read unblocks it, and
    // view.reset lets blocked n show its new value again.
    view.blockVariable("t");
    model.t = 3;
    view.propagateValues();
    assertEquals(0, view.getDouble("t"));
    view.read("t");
    model.t = 3;
    view.propagateValues();
    assertEquals(3, view.getDouble("t"));
    view.blockVariable("n");
    model.n = 30;
    view.propagateValues();
    assertEquals(25, view.getInt("n"));
    view.reset();
    view.propagateValues();
    assertEquals(30, view.getInt("n"));
  }
}
