/* Stand-in for the Open Source Physics library (org.opensourcephysics.numerics), written for this project from its callers. */
package org.opensourcephysics.numerics;

/** An ODE of a model, with its own event solver and a choice of solver class. */
public interface EJSODE extends ODE {
  /** Rebuilds the solver's settings and events from the model's values. */
  void initializeSolver();

  /** The event solver that steps this ODE. */
  ODEInterpolatorEventSolver getEventSolver();

  /** Uses a new solver of the given class (a constructor taking one ODE). */
  void setSolverClass(Class<?> solverClass);

  /** Uses the solver named (loosely) by the text; returns its class name, or null if none matches. */
  String setSolverClass(String solverName);
}
