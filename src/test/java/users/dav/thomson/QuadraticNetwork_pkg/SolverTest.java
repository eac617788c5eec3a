/*
 * Chooses each solver by its short name, then checks both the class name returned and the class
 * actually running inside the event solver. Next it measures one neuron's first reset error
 * against the closed form with coupling 1. Each tolerance fits its method, from 0.2 for Euler down
 * to 1e-6.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The solvers that a caller chooses by name. */
class SolverTest {
  QuadraticNetwork model = ModelTest.build();

  @AfterEach
  void closeWindows() { ModelTest.close(model); }

  /** Chooses the solver by name, then checks one neuron's first reset time against the closed form. */
  void check(String name, String className, double accuracy) {
    assertEquals("org.opensourcephysics.numerics." + className, model._setSolverClass("Evol Page", name));
    assertEquals("org.opensourcephysics.numerics." + className, model._getEventSolver("Evol Page").getSolver().getClass().getName());
    // firstResetError sets n and t afresh, so the checks can run one after another on the same
    // model.
    assertEquals(0, EvolutionTest.firstResetError(model, 1), accuracy, name);
  }

  @Test
  void eachNamedSolverRunsTheModel() {
    check("Euler", "rk.Euler", 0.2);
    check("Euler-Richardson", "rk.EulerRichardson", 0.05);
    check("RK4", "rk.RK4", 1e-3);
    check("Bogacki", "rk.BogackiShampine23", 1e-6);
    check("Cash", "rk.CashKarp45", 1e-6);
    check("Fehlberg 8", "rk.Fehlberg8", 1e-6);
    check("Fehlberg 7", "rk.Fehlberg78", 1e-6);
    check("Dormand 5", "rk.Dopri5", 1e-6);
    check("Dopri 853", "rk.Dopri853", 1e-6);
    check("Radau", "rk.Radau5", 1e-6);
    check("Verlet", "symplectic.VelocityVerlet", 0.05);
    check("QSS", "qss.Qss3", 1e-6);
  }

  @Test
  void anUnknownNameKeepsTheSolver() {
    // An unknown name returns null and leaves CashKarp45, the solver the model starts with, in
    // place.
    assertNull(model._setSolverClass("Evol Page", "Leapfrog"));
    assertEquals("CashKarp45", model._getEventSolver("Evol Page").getSolver().getClass().getSimpleName());
  }
}
