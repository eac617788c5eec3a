/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The Euler method (order 1), with a fixed step. */
public class Euler extends ButcherTableauSolver {
  public Euler(ODE ode) { super(ode, new double[] {0}, new double[][] {{}}, new double[] {1}, null, 0); }
}
