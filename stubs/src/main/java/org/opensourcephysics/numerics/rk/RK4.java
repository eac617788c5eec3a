/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The classical fourth-order Runge-Kutta method, with a fixed step. */
public class RK4 extends ButcherTableauSolver {
  public RK4(ODE ode) {
    super(ode, new double[] {0, 0.5, 0.5, 1}, new double[][] {{}, {0.5}, {0, 0.5}, {0, 0, 1}},
      new double[] {1 / 6., 1 / 3., 1 / 3., 1 / 6.}, null, 0);
  }
}
