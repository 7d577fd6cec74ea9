/*
 * Text component that holds an ordered list of free text items. The diagram keeps these in their
 * own list apart from the flow graph, and they print no details.
 */
package edu.soldedor.cs.iv.pepsi.uml2.model.ad;

import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.Annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the Text-Wrapper of the AD
 */
public class MADText extends MADComponent {
	
	protected List<String> textItems = new ArrayList<String>();
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param annotations
	 */
	public MADText(String id, String name, Annotation... annotations) {
		super(id, name, annotations);
	}
	
	/**
	 * Adds a new text item to this text component.
	 * 
	 * @param [String] new text item
	 * @return true if successful, false otherwise
	 */
	public boolean addTextItem(String textItem) {
		// Appends in order and keeps duplicates.
		return textItems.add(textItem);
	}
	
	/**
	 * Gets all text items added to this text component so far.
	 * 
	 * @return [List<String>] the text items
	 */
	public List<String> getTextItems() {
		return textItems;
	}
	
	/**
	 * Sets the text items.
	 * 
	 * @param textItems the new text items
	 */
	public void setTextItems(List<String> textItems) {
		// Stores the given list itself, so later changes by the caller show here, and a null list
		// makes addTextItem throw.
		this.textItems = textItems;
	}
	
	@Override
	protected void printInterna(String indentation) {
		/*Nothing*/
	}
	
	@Override
	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseMADText(this);
	}
	
}
