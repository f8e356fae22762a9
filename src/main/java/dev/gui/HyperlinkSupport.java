/*
 * Tracks the mouse over a label showing HTML, finds the link under the pointer, and reports
 * entering, leaving and clicking links as HyperlinkEvents to one listener. Movement keeps the
 * current link in fCurrentLink, so events fire only when it changes. A point outside the text, a
 * point over plain text, or a label without HTML all count as no link.
 */
package dev.gui;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/** Makes the links of an HTML label work: it reports entering, leaving and clicking a link to a HyperlinkListener. */
public class HyperlinkSupport extends MouseInputAdapter
{
  public HyperlinkSupport(JLabel label, HyperlinkListener listener)
  {
    this.label = label;
    this.listener = listener;
    label.addMouseListener(this);
    label.addMouseMotionListener(this);
  }

  // The href of the link under the point, or null.
  protected String getLinkAt(int x, int y)
  {
    // Swing keeps a label's rendered HTML view under this client property; a label with plain text
    // has none.
    View view = (View)label.getClientProperty(BasicHTML.propertyKey);
    if (view == null || !(view.getDocument() instanceof HTMLDocument))
      return null;
    // Repeats the label's own text layout to find where the text is drawn, so a mouse point can be
    // mapped into the HTML view.
    Rectangle viewR = SwingUtilities.calculateInnerArea(label, null);
    Rectangle iconR = new Rectangle();
    Rectangle textR = new Rectangle();
    SwingUtilities.layoutCompoundLabel(label, label.getFontMetrics(label.getFont()), label.getText(), label.getIcon(),
      label.getVerticalAlignment(), label.getHorizontalAlignment(), label.getVerticalTextPosition(),
      label.getHorizontalTextPosition(), viewR, iconR, textR, label.getIconTextGap());
    if (!textR.contains(x, y))
      return null;
    int pos = view.viewToModel(x, y, textR, new Position.Bias[1]);
    // An anchor's attributes are stored on each character it covers, under the A tag.
    Element element = ((HTMLDocument)view.getDocument()).getCharacterElement(pos);
    AttributeSet anchor = (AttributeSet)element.getAttributes().getAttribute(HTML.Tag.A);
    return anchor != null ? (String)anchor.getAttribute(HTML.Attribute.HREF) : null;
  }

  protected void fireEvent(HyperlinkEvent.EventType type, String href)
  {
    URL url = null;
    try
    {
      // An href that is not an absolute URL leaves url null; the event still carries the href as
      // its description.
      url = new URL(href);
    }
    catch (MalformedURLException ex)
    {
    }
    listener.hyperlinkUpdate(new HyperlinkEvent(label, type, url, href));
  }

  public void mouseClicked(MouseEvent e)
  {
    String href = getLinkAt(e.getX(), e.getY());
    if (href != null)
      fireEvent(HyperlinkEvent.EventType.ACTIVATED, href);
  }

  public void mouseMoved(MouseEvent e)
  {
    String href = getLinkAt(e.getX(), e.getY());
    // Nothing is fired while the pointer stays on the same link or stays off links.
    if (href != null ? href.equals(fCurrentLink) : fCurrentLink == null)
      return;
    // The old link's EXITED is fired before the new link's ENTERED, so the listener never sees two
    // links active at once.
    if (fCurrentLink != null)
      fireEvent(HyperlinkEvent.EventType.EXITED, fCurrentLink);
    fCurrentLink = href;
    if (href != null)
      fireEvent(HyperlinkEvent.EventType.ENTERED, href);
    // A null cursor makes the label use its parent's cursor again.
    label.setCursor(href != null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
  }

  public void mouseExited(MouseEvent e)
  {
    // Leaving the label ends any current link, so the next move onto a link fires ENTERED again.
    if (fCurrentLink != null)
      fireEvent(HyperlinkEvent.EventType.EXITED, fCurrentLink);
    fCurrentLink = null;
    label.setCursor(null);
  }

  final JLabel label;
  final HyperlinkListener listener;
  String fCurrentLink;
}
