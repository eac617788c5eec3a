/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library), written for this
 * project from its callers: only what the project's files call.
 */
package org.colos.ejs.library;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

/** The model that a simulation runs: the generated model extends it. */
public abstract class Model {
  protected static TranslatorUtil __translatorUtil;
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;
  protected boolean __shouldBreak;

  public abstract Simulation _getSimulation();
  public abstract View _getView();
  public Simulation getSimulation() { return _getSimulation(); }

  public LauncherApplet _getApplet() { return __theApplet; }
  public boolean _isApplet() { return __theApplet != null; }

  public void _play() { _getSimulation().play(); }
  public void _pause() { _getSimulation().pause(); }
  public void _reset() { _getSimulation().reset(); }
  public void _initialize() { _getSimulation().initialize(); }
  public boolean _isPaused() { return _getSimulation().isPaused(); }
  public boolean _isPlaying() { return _getSimulation().isPlaying(); }

  public abstract void _resetModel();
  public abstract void _initializeModel();
  public abstract void _stepModel();
  public abstract void _updateModel();
  public abstract void _freeMemory();
  public abstract int _getPreferredStepsPerDisplay();
  public abstract HtmlPageInfo _getHtmlPageInfo(String title, LocaleItem item);
}
