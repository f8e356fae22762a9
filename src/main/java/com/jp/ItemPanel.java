package com.jp;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * A panel that displays an item's details.<p>
 * 
 * It shows an icon, a subtitle with a caption and a link, a details area for
 * the current item with an action link, a row holding a copyright label and a
 * second link, and a description area.
 */
public class ItemPanel extends JPanel {
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(xorChars("")));

	protected JLabel        iconLabel = new JLabel();
	protected JLabel		subtitleLabel = new StatusLabel(this);
	protected JPanel        detailsPanel = new JPanel();
	protected JLabel        sourceLabel = new JLabel();
	protected JLabel		expiryLabel = new JLabel();

	protected JLabel        versionLabel = new JLabel();
	protected JLabel		ownerLabel = new JLabel();
	protected Border        etchedBorder;
	protected JLabel        statusLabel = new JLabel();
	protected JLabel		valueLabel = new JLabel();
	protected JLabel		expiryValue = new JLabel();
	protected JPanel        textPanel = new JPanel();
	protected JTextArea		descriptionArea = new DescriptionArea(this);
	protected BorderLayout  borderLayout = new BorderLayout();
	protected JTextField    inputField = new InputField(this);
	protected JLabel        captionLabel = new JLabel();
	protected HyperlinkLabel linkLabel = new HyperlinkLabel();
	protected JPanel        linksPanel = new JPanel();
	protected JLabel		copyrightLabel = new JLabel();
	protected HyperlinkLabel secondLinkLabel = new HyperlinkLabel();
	protected JLabel		helpLabel = new JLabel();
	protected HyperlinkLabel actionLink = new HyperlinkLabel();
	protected FlowLayout    flowLayout = new FlowLayout();
	GridBagLayout gridBagLayout = new GridBagLayout();

	/** The text displayed in the detail fields when the current
	 *  item is not defined. */
	public static final String emptyText = bundle.getString(decodeString(xorChars("")));
	/** The colour used to display error messages. */
	public static final Color errorColor = Color.red;

	/* The details of the item being displayed by this panel. */
	protected DialogResult currentItem;
	JLabel detailCaption = new JLabel();
	JLabel detailValue = new JLabel();


	public ItemPanel() {
		try {
			initLayout();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 
	 * Returns the description text in this panel. 
	 * @see #setDescription 
	 */
	public String getDescription() {
		return descriptionArea.getText();
	}
    /** 
	 * Sets the text displayed in the description panel.
	 * @param text the new description text.
	 * @see #getDescription 
	 */
	public void setDescription(String text) {
		descriptionArea.setText(text);
	}
	/** 
	 * Returns the number of rows displayed in the description area. 
	 * @see #setRowCount 
	 */
	public int getRowCount() {
		return descriptionArea.getRows();
	}
	/** 
	 * Sets the number of rows displayed in the description area.
	 * @param value the new number of rows
	 * @see #getRowCount 
	 */
	public void setRowCount(int value) {
		descriptionArea.setRows(value);
	}
	static Class resourceClass;
	private void initLayout() throws Exception {
		etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(142, 142, 142));
		this.setLayout(gridBagLayout);
		detailsPanel.setLayout(new GridBagLayout());
		sourceLabel.setText(bundle.getString(lookupKeys[5]));
		expiryLabel.setText(bundle.getString(lookupKeys[18]));

		versionLabel.setText(bundle.getString(lookupKeys[11]));
		ownerLabel.setText(bundle.getString(lookupKeys[7]));
		detailsPanel.setVisible(false);
		detailsPanel.setBorder(BorderFactory.createEtchedBorder());
		detailsPanel.setVerifyInputWhenFocusTarget(true);
        textPanel.setBorder(BorderFactory.createEtchedBorder());
		textPanel.setLayout(borderLayout);
		descriptionArea.setFont(new Font(lookupKeys[2], Font.PLAIN, 9));
		descriptionArea.setForeground(UIManager.getColor(lookupKeys[17]));
		descriptionArea.setEditable(false);
		descriptionArea.setMargin(new Insets(2, 2, 0, 0));
		descriptionArea.setText(bundle.getString(lookupKeys[21]));
		descriptionArea.setLineWrap(true);
		descriptionArea.setRows(4);
		descriptionArea.setWrapStyleWord(true);
		inputField.setEditable(false);
		inputField.setText(lookupKeys[12]);
		captionLabel.setText(bundle.getString(lookupKeys[13]));
		linkLabel.setForeground(Color.blue);
		linkLabel.setToolTipText(bundle.getString(lookupKeys[4]));
		linkLabel.setText(lookupKeys[23]);
		linkLabel.setUrl(lookupKeys[9]);
		linkLabel.setActiveColor(Color.red);
		copyrightLabel.setText(bundle.getString(lookupKeys[22]) + Calendar.getInstance().get(Calendar.YEAR) + lookupKeys[20]);
		secondLinkLabel.setForeground(Color.blue);
		secondLinkLabel.setToolTipText(bundle.getString(lookupKeys[24]));
		secondLinkLabel.setText(lookupKeys[0]);
		secondLinkLabel.setActiveColor(Color.red);
		secondLinkLabel.setUrl(lookupKeys[0]);
		helpLabel.setToolTipText("");
		helpLabel.setText(bundle.getString(lookupKeys[25]));
		actionLink.setForeground(Color.blue);
		actionLink.setText(bundle.getString(lookupKeys[10]));
		actionLink.setActiveColor(Color.red);
		actionLink.addMouseListener(new LinkClickListener(this));
		linksPanel.setLayout(flowLayout);
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setHgap(5);
		flowLayout.setVgap(0);
		statusLabel.setText(lookupKeys[8]);
		valueLabel.setText(lookupKeys[19]);
		expiryValue.setVisible(true);
		expiryValue.setText(lookupKeys[19]);

		subtitleLabel.setText(lookupKeys[3]);
		iconLabel.setIcon(new ImageIcon((resourceClass != null ? resourceClass : (resourceClass = loadClass(lookupKeys[15]))).getResource(lookupKeys[1])));
		detailCaption.setText(bundle.getString(lookupKeys[16]));
		detailValue.setText(lookupKeys[14]);
		this.add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(subtitleLabel, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		this.add(detailsPanel, new GridBagConstraints(0, 2, 5, 1, 100.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		detailsPanel.add(ownerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
		detailsPanel.add(statusLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		detailsPanel.add(versionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 27, 0));
		detailsPanel.add(valueLabel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		detailsPanel.add(sourceLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		detailsPanel.add(inputField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		detailsPanel.add(actionLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		detailsPanel.add(detailCaption, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		detailsPanel.add(detailValue, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		detailsPanel.add(expiryLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		detailsPanel.add(expiryValue, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		this.add(textPanel, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		textPanel.add(descriptionArea, lookupKeys[6]);
		this.add(captionLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(linksPanel, new GridBagConstraints(0, 3, 3, 1, 100.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		linksPanel.add(copyrightLabel, null);
		linksPanel.add(secondLinkLabel, null);
		linksPanel.add(helpLabel, null);
      	this.add(linkLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
	}

	/** Returns the text displayed in the subtitle area. 
	 *  @see #setSubtitle
	 */
	public String getSubtitle() {
		return subtitleLabel.getText();
	}

	/** Sets the text displayed in the subtitle area. 
	 *  @see #getSubtitle
	 */
	public void setSubtitle(String value) {
		subtitleLabel.setText(value);
	}
	/** Returns the text displayed in the item link. 
	 *  @see  #setLinkText 	 
	 */
	public String getLinkText() {
		return linkLabel.getText();
	}

	/** Sets the text displayed in the item link.
	 *  @see #setLinkUrl
	 *  @see #setLinkTooltip
	 *  @see #getLinkText
	 */
	public void setLinkText(String value) {
		linkLabel.setText(value);
	}
	/** Returns the text displayed in the item link's tooltip. 
	 *  @see #setLinkTooltip
	 */
	public String getLinkTooltip() {
		return linkLabel.getToolTipText();
	}

	/** Sets the text displayed in the item link's tooltip.
	 *  @see  #getLinkTooltip
	 */
	public void setLinkTooltip(String value) {
		linkLabel.setToolTipText(value);
	}
	/** Returns the URL associated with the item link.
	 *  @see #setLinkUrl
	 */
	public String getLinkUrl() {
		return linkLabel.getUrl();
	}

	/** Sets the URL associated with the item link.
	 *  @see #getLinkUrl
	 */
	public void setLinkUrl(String value) {
		linkLabel.setUrl(value);
	}
	/** Returns the text displayed in the second link.
	 *  @see #setSecondLinkText
	 */
	public String getSecondLinkText() {
		return secondLinkLabel.getText();
	}
	/** Sets the text displayed in the second link.  Also used as the second
	 * link's URL if none is set.
	 *  @see #setSecondLinkUrl
	 *  @see #setSecondLinkTooltip
	 *  @see #getSecondLinkTooltip
	 *  @see #getSecondLinkText
	 */
	public void setSecondLinkText(String value) {
		secondLinkLabel.setText(value);
		if(secondLinkLabel.getUrl() == null )
			secondLinkLabel.setUrl(value);
	}
	/** Returns the text displayed in the second link's tooltip.
	 *  @see #setSecondLinkTooltip
	 */
	public String getSecondLinkTooltip() {
		return secondLinkLabel.getToolTipText();
	}
	/** Sets the text displayed in the second link's tooltip.
	 *  @see #getSecondLinkTooltip
	 */
	public void setSecondLinkTooltip(String value) {
		secondLinkLabel.setToolTipText(value);
	}
	/** Returns the URL associated with the second link.
	 *  @see #setSecondLinkUrl
	 */
	public String getSecondLinkUrl() {
		return secondLinkLabel.getUrl();
	}
	/** Sets the URL associated with the second link.  Also used as the second
	 * link's text if none is set.
	 *  @see #getSecondLinkUrl
	 */
	public void setSecondLinkUrl(String value) {
		secondLinkLabel.setUrl(value);
		if(secondLinkLabel.getText()==null)
		 	secondLinkLabel.setText(value);
	}
	/** Returns the copyright message displayed in the links row of the panel.
	 *  @see #setCopyright
	 */
	public String getCopyright() {
		return copyrightLabel.getText();
	}
	/** Sets the copyright message.  
	 * @see #getCopyright
	 */
	public void setCopyright(String value) {
		copyrightLabel.setText(value);
	}
	/** Returns the icon displayed in the top left corner of the panel.
	 *  @see #setIcon
	 */
	public Icon getIcon() {
		return iconLabel.getIcon();
	}
	/** Sets the panel's icon.
	 *  @see #getIcon
	 */
	public void setIcon(Icon value) {
		iconLabel.setIcon(value);
	}

	/** Returns the color used to display descriptive text. */
	protected Color getDefaultColor() {
		return UIManager.getColor(lookupKeys[17]);
	}

	/** Returns the definition of the current Item. 
	 *  @see #setItem
	 */
	public DialogResult getItem() {
		return currentItem;
	}

	/** Sets the definition of the current Item. 
	 *  @see #getItem
	 */
	public void setItem(DialogResult value) {
		int cond = LicenseDialog.count;
		currentItem = value;
		if(currentItem != null){
			detailsPanel.setVisible(true);
			if(currentItem.isDefined()){
				inputField.setText(currentItem.getSource());
				valueLabel.setText(currentItem.getVersion());

				String text = currentItem.getExpiry();

				if(text != null){
					expiryLabel.setVisible(true);
					expiryValue.setVisible(true);
					expiryValue.setText(text);

					if(cond != 0){
						expiryLabel.setVisible(false);
						expiryValue.setVisible(false);
					}
				}else{
					expiryLabel.setVisible(false);
					expiryValue.setVisible(false);
				}

				if((!currentItem.isValid()) || (!currentItem.isActivated())){
			        statusLabel.setForeground(errorColor);

					if(cond != 0)
						statusLabel.setForeground(getDefaultColor());

				}else{
			        statusLabel.setForeground(getDefaultColor());
				}

				text = currentItem.getStatus();
				if(text == null){
					text = "";

					if(cond != 0){
						text = text + " ";
					}
				}else{
					text = text + " ";
				}

				if(currentItem.getStatusDetail() != null)
					text = text + currentItem.getStatusDetail();
				statusLabel.setText(text);

				if(!StringUtils.isEmpty(currentItem.getId())){
					actionLink.setText(currentItem.isActivated() ? bundle.getString(lookupKeys[10]) : bundle.getString(lookupKeys[26]));
					actionLink.setEnabled(true);
					if(cond != 0){
						actionLink.setText(null);
						actionLink.setEnabled(false);
					}
				}else{
					actionLink.setText(null);
					actionLink.setEnabled(false);
				}

				detailValue.setText(currentItem.getDetail());
				boolean visible = !StringUtils.isEmpty(currentItem.getDetail());
				detailValue.setVisible(visible);
				detailCaption.setVisible(visible);

				if(cond == 0)
					return;
			}

			inputField.setText(emptyText);
			valueLabel.setText(emptyText);
			expiryValue.setText(emptyText);
			detailValue.setText(emptyText);
		    statusLabel.setText(bundle.getString(lookupKeys[27]));
	        statusLabel.setForeground(errorColor);
			actionLink.setText(null);
			actionLink.setEnabled(false);
			if(cond == 0)
				return;
		}
		detailsPanel.setVisible(false);
	}


	void handleClick(MouseEvent e){
		if(currentItem == null)
			return;
		if(currentItem.isActivated()){
			LicenseDialog.showMessage(this, null, currentItem.getId());
			if(LicenseDialog.count == 0)
				return;
		}
		if(LicenseDialog.confirm(this, null, currentItem.getId())){
			currentItem.activate();
			setItem(currentItem);
			return;
		}
	}

	static Class loadClass(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			return ItemPanel.class;
		}
	}


    private static final String[] lookupKeys = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars(""))
	};
    // First decoding step: one-character strings get their character flipped.
    private static char[] xorChars(final String str)
    {
        char[] chars = str.toCharArray();
        if(chars.length == 1){
           chars[0] ^= 0x58;
        }
       return chars;
    }
	// Second decoding step: XORs every character with a repeating five-value key.
	private static String decodeString(final char[] chars)
    {
    	for(int i = 0; i < chars.length; i++)
        {
         	chars[i] ^= (i % 5 == 0 ? 26 : (i % 5 == 1 ? 67 : (i % 5 == 2 ? 49 : (i % 5 == 3 ? 116 : 88))));
        }
        return new String(chars).intern();
    }
}
