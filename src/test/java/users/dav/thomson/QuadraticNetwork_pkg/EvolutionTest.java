/*
 * Checks the model's evolution by calling _stepModel directly and reading its fields, with no
 * timer involved. The helpers time and firstResetError compare one neuron's first reset with the
 * exact solution of V' = 3 + cV + V^2, and SolverTest reuses them for every solver. Other tests
 * check that a size change rebuilds the solver, that the Reset page resets only the neuron that
 * crosses 20 and puts the jump into the trail, and the ODE's rate term by term.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The model's ODE, its reset event and its rate, stepped through the model. */
class EvolutionTest {
  /**
   * JUnit Jupiter makes a new instance for each test method by default, so every test starts from
   * a freshly built model.
   */
  QuadraticNetwork model = ModelTest.build();

  @AfterEach
  void closeWindows() { ModelTest.close(model); }

  @Test
  void stepsAdvanceTimeAndResetEachFiringNeuron() {
    // Each step must add 0.05 to t (after 20 steps t is 1.0) and leave every potential at or below
    // the threshold. A drop of more than 5 in one step is counted as a reset, which sends a
    // potential from 20 down to -5.
    int resets = 0;
    for (int k = 1; k <= 100; k++) {
      double[] before = model.potentialArr.clone();
      model._stepModel();
      assertEquals(k * 0.05, model.t, 1e-9);
      for (int i = 0; i < model.n; i++) {
        assertTrue(model.potentialArr[i] <= model.threshold, "V" + i + " = " + model.potentialArr[i]);
        if (before[i] - model.potentialArr[i] > 5) resets++;
      }
    }
    assertTrue(resets > 0);
  }

  /** Time to go from a to b along V' = 3 + cV + V^2, in closed form. */
  static double time(double c, double a, double b) {
    // Completing the square gives V' = (V + c/2)^2 + w^2, whose time integral is atan((V +
    // c/2)/w)/w; w is real only for |c| below about 3.46. With c = 0.5, w is about 1.714 and the
    // climb from -5 to 20 takes about 1.58.
    double w = Math.sqrt(3 - c * c / 4);
    return (Math.atan((b + c / 2) / w) - Math.atan((a + c / 2) / w)) / w;
  }

  /** One neuron, with both connectivities c: the time of its first reset less the closed form's. */
  static double firstResetError(QuadraticNetwork model, double c) {
    // A lone neuron's rate is 3 + wV + V^2 for its own weight w; setting both weights to c makes w
    // equal c whichever one applies, and the nField action rebuilds the model for size 1.
    model.n = 1;
    model.t = 0;
    model.clusterConnectivity = model.interclusterConnectivity = c;
    model._method_for_nField_action();
    double start = model.potentialArr[0], previous;
    // The first step in which the potential falls is the step that holds the reset; t then equals
    // the time from start up to 20 plus the time from -5 to the current value.
    do {
      previous = model.potentialArr[0];
      model._stepModel();
    } while (model.potentialArr[0] > previous);
    return model.t - time(c, -5, model.potentialArr[0]) - time(c, start, 20);
  }

  @Test
  void oneNeuronResetsWhenTheClosedFormSays() {
    assertEquals(0, firstResetError(model, 0.5), 1e-6);
  }

  @Test
  void aNewSizeBetweenStepsRebuildsTheSolver() {
    model._stepModel();
    model.n = 36;
    model._method_for_nField_action();
    model._stepModel();
    // The state holds one entry per neuron plus time, so 36 neurons give 37; t of 0.1 after two
    // steps shows the rebuild keeps the time already reached.
    assertEquals(37, model._getODE("Evol Page").getState().length);
    assertEquals(0.1, model.t, 1e-9);
    assertTrue(Arrays.stream(model.potentialArr).allMatch(v -> v <= 20));
  }

  /** Neuron 3 just below threshold, the others well below, and a short step. */
  void nearThreshold() {
    Arrays.fill(model.potentialArr, 10);
    model.potentialArr[3] = 19.9;
    model.dt = 0.002;
  }

  @Test
  void theFiringNeuronAloneIsResetAndItsTrailGetsTheJump() {
    nearThreshold();
    model.individualSelection = 3;
    // Cleared so that the extent covers only this step's points.
    model._view.potentialTrail.clear();
    model._stepModel();
    assertTrue(model.potentialArr[3] < -4, "V3 = " + model.potentialArr[3]);
    double[] box = {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
    model._view.potentialTrail.extent(box);
    // Both x bounds are one instant and y spans -5 to 20, so the trail got a vertical jump at the
    // event, which the next check puts strictly inside the step.
    assertArrayEquals(new double[] {box[0], box[0], -5, 20}, box);
    assertTrue(box[0] > 0 && box[0] < model.t);
    for (int i = 0; i < model.n; i++) if (i != 3) assertTrue(model.potentialArr[i] > 10, "V" + i);
  }

  @Test
  void withoutTheResetPagePotentialsRunPastThreshold() {
    // Without the reset event nothing stops neuron 3 at the threshold.
    model._setPageEnabled("Reset", false);
    nearThreshold();
    model._stepModel();
    assertTrue(model.potentialArr[3] > 20);
  }

  @Test
  void theRateAddsInputCouplingAndTheSquare() {
    model.clusterConnectivity = 2;
    model.interclusterConnectivity = 0.5;
    model._method_for_connectivityComboBox_action();
    double[] state = new double[26], rate = new double[26];
    for (int i = 0; i < 25; i++) state[i] = 0.1 * i;
    model._getODE("Evol Page").getRate(state, rate);
    // Neuron 1 gets weight 2 on neurons 0 to 4 plus its square 0.01, giving 5.01; neuron 0 also
    // takes itself and neurons 5, 10, 15, 20 at weight 0.5, giving 7.5; time's rate is 1.
    assertEquals(3 + 2 * (0 + 0.1 + 0.2 + 0.3 + 0.4) + 0.01, rate[1], 1e-12);
    assertEquals(3 + 0.5 * 0 + 2 * (0.1 + 0.2 + 0.3 + 0.4) + 0.5 * (0.5 + 1.0 + 1.5 + 2.0), rate[0], 1e-12);
    assertEquals(1, rate[25]);
  }
}
