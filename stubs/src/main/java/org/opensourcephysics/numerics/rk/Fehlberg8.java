/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics.rk;

import org.opensourcephysics.numerics.ODE;

/** The Runge-Kutta-Fehlberg 7(8) pair, advancing with order 8, adaptive. */
public class Fehlberg8 extends ButcherTableauSolver {
  public Fehlberg8(ODE ode) { super(ode, Fehlberg78.C, Fehlberg78.A, Fehlberg78.B8, Fehlberg78.E, 7); }
}
