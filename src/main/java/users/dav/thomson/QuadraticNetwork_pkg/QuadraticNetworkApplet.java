/*
 * Embeds the Network of QIF Neurons simulation in an applet. The static block switches off four
 * optional tool loaders. init() registers resource search paths and the description page, then
 * builds a QuadraticNetwork model and caches its simulation and view. stop(), _reset() and
 * _initialize() pass straight through to that model.
 */
package users.dav.thomson.QuadraticNetwork_pkg;

public class QuadraticNetworkApplet extends org.colos.ejs.library.LauncherApplet {
  
  static {
    // This runs once when the class loads, so the flags are already set before init() builds the
    // model.
    org.opensourcephysics.display.OSPRuntime.loadTranslatorTool = false;
    org.opensourcephysics.display.OSPRuntime.loadVideoTool = false;
    org.opensourcephysics.display.OSPRuntime.loadDataTool = false;
    org.opensourcephysics.display.OSPRuntime.loadExportTool = false;
  }
  
  //-------------------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------------------
  
  public QuadraticNetworkApplet() {}
  
  //-------------------------------------------------------------------------
  // Methods: Applet operations
  //-------------------------------------------------------------------------
  
  /**
   * Initializes the applet parameters and read-only (static) fields
   */
  @Override
  public void init() {
    super.init();
    // Three search paths are added so resources under users/dav/thomson/ resolve from the applet
    // jar, from the code base URL and from a relative path.
    org.opensourcephysics.tools.ResourceLoader.addAppletSearchPath("/users/dav/thomson/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase()+"users/dav/thomson/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath("users/dav/thomson/");
    // The page is registered before the model is constructed, so it already exists when the
    // simulation adds its description page.
    QuadraticNetwork._addHtmlPageInfo("Network of QIF Neurons", "_default_", "Network of QIF Neurons", "/users/dav/thomson/QuadraticNetwork/QuadraticNetwork.html");
    // With a parent frame, the main view is named "networkFrame" and attached to that frame.
    // Without one, both the name and the frame are passed as null.
    if (getParentFrame()!=null) {
      _model = new QuadraticNetwork("networkFrame", getParentFrame(), getCodeBase(),this, null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    } else {
      _model = new QuadraticNetwork(null, null,getCodeBase(),this, null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    // This runs only after _simulation has been assigned in both branches, because it is called on
    // that object.
    _simulation.initEmersion();
  }
  
  /** Notifies the simulation that the applet is stopping */
  @Override
  public void stop() { _model.getSimulation().onExit(); }
  
  //-------------------------------------------------------------------------
  // Methods: Ejs operations
  //-------------------------------------------------------------------------
  
  /** resets the model */
  @Override
  public void _reset() { _model._reset(); }
  
  /** initializes the model */
  @Override
  public void _initialize() { _model._initialize(); }
  
  //---------------------------------------------------------------------------
  // End of methods
  //---------------------------------------------------------------------------
}
