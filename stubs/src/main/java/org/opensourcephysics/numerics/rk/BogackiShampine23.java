/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The Bogacki-Shampine 3(2) pair, advancing with order 3, adaptive. */
public class BogackiShampine23 extends ButcherTableauSolver {
  public BogackiShampine23(ODE ode) {
    super(ode, new double[] {0, 1 / 2., 3 / 4., 1}, new double[][] {{}, {1 / 2.}, {0, 3 / 4.}, {2 / 9., 1 / 3., 4 / 9.}},
      new double[] {2 / 9., 1 / 3., 4 / 9., 0}, new double[] {5 / 72., -1 / 12., -1 / 9., 1 / 8.}, 2);
  }
}
