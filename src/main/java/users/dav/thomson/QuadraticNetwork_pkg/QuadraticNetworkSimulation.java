/*
 * Wires the QIF network model to its view and sets up how the simulation runs and is displayed.
 * The constructor's order is fixed: it registers itself on the model, builds the view, sets the
 * rate, resets, and adds the description page. getWindowsList and getMainWindow name the two
 * frames. setViewLocale assigns the labels, tooltips, formats and sizes. initEmersion adds a
 * Moodle connection when the hosting applet supplies the needed parameters.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class QuadraticNetworkSimulation extends Simulation {

  public QuadraticNetworkSimulation(final QuadraticNetwork _model, String _viewname, final java.awt.Frame _parentFrame, final java.net.URL codebase, boolean resetVariables) {
    // The video helper is created first, before anything else in the constructor uses the
    // simulation.
    videoUtil = new VideoUtil();
    try {
      // Under-EJS mode is on only when the system property osp_ejs is exactly "true". If reading
      // the property throws, the mode falls back to off.
      setUnderEjs( "true".equals(System.getProperty("osp_ejs")) );
    } catch (Exception exc) { setUnderEjs(false); }
    setCodebase(codebase);
    setModel(_model);
    // The model's _simulation is set before the view is created, so the model already refers to
    // this simulation while its view is built.
    _model._simulation = this;
    _model._view = new QuadraticNetworkView(this, _viewname, _parentFrame);
    setView( _model._view );
    // In applet mode the model's "networkFrame" window is handed to the applet rather than shown
    // as a separate window.
    if (_model._isApplet())
      _model._getApplet().captureWindow(_model, "networkFrame");
    // The display refreshes 20 times per second, and each refresh advances the model by its
    // preferred number of steps.
    setFPS(20);
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches call reset() and setAutoplay(false), only in opposite order. With
    // resetVariables, autoplay is off before the reset; otherwise the reset runs first.
    if (resetVariables) {
      setAutoplay(false);
      reset();
    } else {
      reset();
      setAutoplay(false);
    }
    // The description page is added with a width of 647 and a height of 300, and the panel is then
    // rebuilt so it shows the page.
    addDescriptionPage( "Network of QIF Neurons", 647, 300,true);
    recreateDescriptionPanel();
    // The applet's "locale" parameter is used when present. Without an applet or that parameter,
    // the current locale item is reapplied.
    if (_model._getApplet()==null || _model._getApplet().getParameter("locale")==null)
      setLocaleItem(getLocaleItem(), false);
    else setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")), false);
  }

  //---------------------------------------------------------------------------
  // Methods: Ejs operations
  //---------------------------------------------------------------------------

  @Override
  public List<String> getWindowsList() {
    // The order is "networkFrame", then "individualFrame", and the first entry matches
    // getMainWindow().
    List<String> list = new ArrayList<String>();
    list.add( "networkFrame" );
    list.add( "individualFrame" );
    return list;
  }
  //---------------------------------------------------------------------------

  @Override
  public String getMainWindow() { return "networkFrame"; } // default main window

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  /**
   * Sets localized View objects
   */
  @Override
  protected void setViewLocale() {

    // Setting labels
    getView().getConfigurableElement("networkFrame").setProperty("title", "Network of Quadratic Integrate-and-Fire neurons").setProperty("size", "582,354");
    // Elements with nothing localized are still looked up, although no property is set on them.
    getView().getConfigurableElement("drawingPanel");
    getView().getConfigurableElement("connections");
    getView().getConfigurableElement("neurons");
    getView().getConfigurableElement("controlPanel");
    getView().getConfigurableElement("buttonPanel");
    getView().getConfigurableElement("playPauseButton").setProperty("tooltip", "Play/pause the simulation.").setProperty("imageOn", "/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif");
    getView().getConfigurableElement("resetButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip", "Reset the simulation.");
    getView().getConfigurableElement("parameterPanel");
    getView().getConfigurableElement("nFieldLabel").setProperty("text", " n = ");
    getView().getConfigurableElement("nField").setProperty("format", "##0").setProperty("tooltip", "The number of simulated neurons.");
    getView().getConfigurableElement("connectivityComboBox").setProperty("options", "Low;Medium;High").setProperty("tooltip", "Click to select network architecture.");
    getView().getConfigurableElement("clusterFieldLabel").setProperty("text", " Cluster connectivity: ");
    getView().getConfigurableElement("clusterField").setProperty("format", "0.0#").setProperty("tooltip", "Strength of connections within cluster.");
    getView().getConfigurableElement("interclusterFieldLabel").setProperty("text", " Intercluster connectivity: ");
    getView().getConfigurableElement("interclusterField").setProperty("format", "0.0#").setProperty("tooltip", "Strength of connections between clusters.");
    getView().getConfigurableElement("individualFrame").setProperty("size", "400,300");
    getView().getConfigurableElement("potentialPlot").setProperty("title", "Potential of Neuron").setProperty("titleX", "Time").setProperty("titleY", "Potential");
    getView().getConfigurableElement("potentialTrail");
    getView().getConfigurableElement("potentialControlPanel");
    getView().getConfigurableElement("individualSelectionBox");
    getView().getConfigurableElement("neuronField").setProperty("format", "#0").setProperty("tooltip", "The number of the neuron potential displayed in this window.");
    getView().getConfigurableElement("neuronLabel").setProperty("text", " Neuron selected = ");
    getView().getConfigurableElement("clearButton").setProperty("image", "/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip", "Clear the data in this plot.");
    // The superclass call comes after all the element properties have been set.
    super.setViewLocale();
  }

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  @Override
  public LauncherApplet initEmersion() {
    LauncherApplet applet = super.initEmersion();
    // The Moodle connection is created only if the applet exists and all six parameters are
    // non-null. Otherwise eMersion is left unchanged.
    if (applet!=null && applet.getParameter("moodle_upload_file")!=null && applet.getParameter("ejsapp_id")!=null && applet.getParameter("user_id")!=null && applet.getParameter("context_id")!=null && applet.getParameter("language")!=null && applet.getParameter("username")!=null) eMersion = new org.colos.ejs.library.MoodleConnection(applet,this);
    return applet;
  }

}
