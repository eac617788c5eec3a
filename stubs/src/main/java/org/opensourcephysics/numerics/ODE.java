/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics;

/** A system of ordinary differential equations. The state's last entry is the independent variable. */
public interface ODE {
  /** The state array, which solvers advance in place. */
  double[] getState();

  /** Writes into rate the derivative of the given state (1 for the independent variable). */
  void getRate(double[] state, double[] rate);
}
