/*
 * Builds a register communication annotation by parsing an action string into a list of
 * RegisterComm objects, each tagged with the same modifier text. createAnnotation pulls the
 * action= and modifier= values from a hwregistercomm block and hands them to the constructor,
 * which fills the list once. getComms exposes that list for traversal.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.tc.model.RegisterComm;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

import java.util.ArrayList;

/**
 * HWRegisterComm creates tc.model.RegisterComm objects and annotates 
 *
 */
public class HWRegisterComm extends AnnotationImpl<HWtype> {

	// attributes
	private ArrayList<RegisterComm> comms = new ArrayList<RegisterComm>();

	public HWRegisterComm(String action) 
	{
		// An action without a modifier gets the empty string as its modifier.
		this( action, "" );
	}

	public HWRegisterComm(String action, String modifier) 
	{
		this.type = HWtype.HWRegisterComm;
		// note:	the parse tag represents a string such as follows:
		//				"read(int; data1; 1)" 
		comms.addAll( parseTimingsTag( action, modifier ) );
	}
	
	/**
	 * Parses string message, and create RegisterComm objects
	 * 
	 * @param action : the tag containing the register operations, e.g., "read(int; data1; 1)"
	 * @param modifier
	 * 
	 * @return an Arraylist of RegisterComm objects extracted from the tag
	 * 
	 */
	protected ArrayList<RegisterComm> parseTimingsTag(String action, String modifier) {
		ArrayList<RegisterComm> registerComms = new ArrayList<RegisterComm>();
		RegisterComm.OperandType operandType;
		RegisterComm.RegisterCommType commType;
		String offset;

		// Spaces and double quotes are stripped first, so the split below sees bare tokens.
		action = action.replaceAll(" |\"", "");	
		// The -1 limit keeps empty entries between commas; they have no parentheses and are
		// skipped below.
		String[] regComms = action.split(",", -1);
		for (String regComm : regComms) {
			int startIndexOfParentheses = regComm.indexOf("(");
			int endIndexOfParentheses = regComm.indexOf(")");
			if (startIndexOfParentheses > -1 &&
					endIndexOfParentheses > -1 &&
					endIndexOfParentheses > startIndexOfParentheses) {
				// Only the text between the first ( and the first ) is used, and any name before
				// the parenthesis is not read, so x(a;b;8) and y(a;b;8) yield the same object.
				String regCommInfo = regComm.substring(startIndexOfParentheses+1,endIndexOfParentheses);
				String [] tokens = regCommInfo.split(";", -1);
				if (tokens.length != 3) {
					Utils.errorMsgln("Error parsing HWRegisterComm ACTION tag: (" + regCommInfo + ")");
				} else {
					// Tokens map in order to comm type, operand type and integer offset; an
					// unknown enum name or a non-integer offset throws out of the method rather
					// than being logged.
					commType = RegisterComm.RegisterCommType.valueOf(tokens[0].replaceAll("\"", "").toUpperCase());
					operandType = RegisterComm.OperandType.valueOf(tokens[1].replaceAll("\"", "").toUpperCase());
					offset = tokens[2];
					RegisterComm newReg = new RegisterComm(commType, operandType, Integer.parseInt(offset), modifier);
					registerComms.add(newReg);
				}
			}
		}

		return registerComms;
	}
	
	public ArrayList<RegisterComm> getComms() { return comms; }

	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWRegisterComm(this);
	}

	public static HWRegisterComm createAnnotation(String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwregistercomm>>") ) {
			String action = "";
			String modifier = "";
			for (int i = 1; i < text.length; i++) { 
				String decl [] = text [i].split("=");
				if (decl.length == 2) {
					if (decl[0].equalsIgnoreCase("action") ) {
						action = decl[1];
					}
					if (decl[0].equalsIgnoreCase("modifier") ) {
						modifier = decl[1];
					}
				}
			}
			return new HWRegisterComm(action, modifier);
		} else {
			return null;
		}
	}
}
