/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control;

import java.awt.*;
import java.net.URL;
import java.util.*;

import javax.swing.*;

/**
 * One element of a view. A property value is an expression (%target.method()%), an action, the
 * name of a variable (bound both ways) or a constant.
 */
public abstract class ControlElement {
  private static final Set<String> ACTIONS = Set.of("action", "actionOn", "actionOff", "pressAction",
      "dragAction", "releaseAction", "onClosing", "_ejs_SecondAction_");
  protected EjsControl control;
  protected String name;
  private final Map<String, String> bound = new LinkedHashMap<>(), expressions = new LinkedHashMap<>();
  private final Map<String, String> actions = new HashMap<>();
  private ControlElement parent;
  private String position = "center";

  /** Builds the element's object; the control and name are known by then. */
  protected abstract void build();
  /** What the view casts the element to. */
  public abstract Object getObject();
  /** Applies a property value: a String for constants, else the variable's or expression's value. */
  protected abstract void set(String property, Object value);

  /** The Swing component, if the element has one. */
  public Component getComponent() { return getObject() instanceof Component c ? c : null; }
  /** Whether this element's name is the one the control builds as a panel instead of a window. */
  protected boolean isReplaced() { return name.equals(control.replaceName); }
  /** Where children go. */
  protected Container getContainer() { return (Container) getComponent(); }

  public ControlElement setProperty(String property, String value) {
    bound.remove(property);
    expressions.remove(property);
    if (ACTIONS.contains(property)) actions.put(property, value);
    else if (property.equals("parent")) {
      parent = control.getElement(value);
      if (parent != null) parent.addChild(this);
    } else if (value.length() > 1 && value.startsWith("%") && value.endsWith("%")) {
      String expression = value.substring(1, value.length() - 1);
      expressions.put(property, expression);
      apply(property, control.call(expression));
    } else if (control.hasVariable(value)) {
      bound.put(property, value);
      apply(property, control.get(value));
    } else apply(property, value);
    return this;
  }

  private void apply(String property, Object value) {
    if (value == null) return;
    if (property.equals("position")) {
      position = value.toString();
      if (parent != null) parent.addChild(this);
    } else if (property.equals("tooltip") && getComponent() instanceof JComponent c) c.setToolTipText(value.toString());
    else set(property, value);
  }

  /** Takes the variables' values and re-evaluates the expressions. */
  void update() {
    bound.forEach((property, variable) -> apply(property, control.get(variable)));
    expressions.forEach((property, expression) -> apply(property, control.call(expression)));
    refresh();
  }

  /** Runs at the end of every update. */
  protected void refresh() { }
  /** Back to the start. */
  protected void reset() { }
  /** Empties collected data. */
  protected void clearData() { }

  /** Adds a child element's component, at its position when the layout is a border layout. */
  protected void addChild(ControlElement child) {
    Container container = getContainer();
    if (container.getLayout() instanceof BorderLayout) container.add(child.getComponent(), borderPosition(child.position));
    else container.add(child.getComponent());
    container.revalidate();
  }

  /** The element writes a property bound to a variable: the control keeps it and reports it. */
  protected void write(String property, Object value) {
    String variable = bound.get(property);
    if (variable != null) control.changed(variable, value);
  }

  /** After a user action: the named action, then the second action. */
  protected void fire(String action) {
    if (actions.containsKey(action)) control.call(actions.get(action));
    if (actions.containsKey("_ejs_SecondAction_")) control.call(actions.get("_ejs_SecondAction_"));
  }

  protected static double number(Object value) {
    if (value instanceof Number n) return n.doubleValue();
    try { return Double.parseDouble(value.toString().trim()); } catch (NumberFormatException exc) { return Double.NaN; }
  }

  protected static boolean bool(Object value) {
    return value instanceof Boolean b ? b : "true".equalsIgnoreCase(value.toString().trim());
  }

  /** "x,y" as two integers. */
  protected static int[] pair(Object value) {
    String[] parts = value.toString().split(",");
    return new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
  }

  /** A Color, or a colour name of java.awt.Color in any case; else the value unchanged. */
  protected static Object color(Object value) {
    if (!(value instanceof String s)) return value;
    try { return Color.class.getField(s.trim().toUpperCase()).get(null); } catch (Exception exc) { return null; }
  }

  /** border, BORDER:h,v or HBOX. */
  protected static LayoutManager layout(Container container, String value) {
    String v = value.trim().toUpperCase();
    if (v.equals("HBOX")) return new BoxLayout(container, BoxLayout.X_AXIS);
    if (v.startsWith("BORDER:")) {
      int[] gaps = pair(v.substring(7));
      return new BorderLayout(gaps[0], gaps[1]);
    }
    return new BorderLayout();
  }

  /** center, north, south, east or west as BorderLayout names them ("Center"...). */
  private static String borderPosition(String position) {
    String p = position.trim().toLowerCase();
    return p.isEmpty() ? BorderLayout.CENTER : Character.toUpperCase(p.charAt(0)) + p.substring(1);
  }

  /** An image from the class path, or else from the user codebase. */
  protected ImageIcon icon(Object path) {
    String p = path.toString().trim();
    URL url = getClass().getResource(p.startsWith("/") ? p : "/" + p);
    try { if (url == null && control.codebase != null) url = new URL(control.codebase, p.replaceFirst("^/", "")); }
    catch (Exception exc) { }
    return url == null ? null : new ImageIcon(url);
  }
}
