/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics;

/** An event of an ODE: a zero crossing of evaluate, located in time, where action runs. */
public interface GeneralStateEvent {
  /** The kind of event (2: a zero crossing of evaluate). */
  int getTypeOfEvent();

  /** How the crossing is located (1: secant; anything else: bisection). */
  int getRootFindingMethod();

  /** The most iterations allowed to locate a crossing. */
  int getMaxIterations();

  /** A crossing is located once |evaluate| is no more than this. */
  double getTolerance();

  /** The event function at a state. */
  double evaluate(double[] state);

  /** Runs at the located state, which it may change; true stops the step there. */
  boolean action();
}
