/*
 * Parses a hwregisterbank block into an annotation holding data and instruction register counts,
 * register size and a program counter value, and passes itself to the traverser's register bank
 * method. An inner helper class packs a description and a size into one string and back.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

public class HWRegisterBank extends AnnotationImpl<HWtype> {

	// attributes
	private int dataRegisters = 0;
	private int instrRegisters = 0;
	private int size = 0;
	private int pc = 0;

	public HWRegisterBank(int _dataRegisters, int _instrRegisters, int _size, int _pc){
		this.type = HWtype.HWRegisterBank;
		this.dataRegisters = _dataRegisters;
		this.instrRegisters = _instrRegisters;
		this.size = _size;
		this.pc = _pc;
	}
	
	public int dataRegisters() { return dataRegisters; }
	public int instrRegisters() { return instrRegisters; }
	public int getRegisterSize() { return size; }
	public int pcRegister() { return pc; }

	public void traverseWith(ModelTraverser traverser) {
		traverser.traverseHWRegisterBank(this);
	}

	public static HWRegisterBank createAnnotation(String Text) {
		String text [] = Text.replaceAll(" ", "").split("\n");
		if (text.length > 0 && text[0].equalsIgnoreCase("<<hwregisterbank>>") ) {
			int dataRegisters = 0;
			int instrRegisters = 0;
			int size = 0;
			int pc = 0;
			// Unlike HWProcessor, keys here are compared case-sensitively, so DataRegisters=32
			// sets 32 but dataregisters=32 is ignored and leaves 0.
			for (int i = 1; i < text.length; i++) {
				String decl [] = text [i].split("=");
				if (decl.length == 2) {
					if (decl[0].equals("DataRegisters")) {
						// A non-numeric value logs the line and keeps the default 0 or an earlier
						// value.
						try {
							dataRegisters = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of DataRegisters: " + text[i]);
						}
					} else if (decl[0].equals("InstrRegisters")) {
						try {
							instrRegisters = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of InstrRegisters: " + text[i]);
						}
					} else if (decl[0].equals("Size")) {
						try {
							size = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of Size: " + text[i]);
						}
					} else if (decl[0].equals("ProgramCounter")) {
						try {
							pc = Integer.parseInt(decl[1]);
						}
						catch(NumberFormatException e) {
							Utils.errorMsgln("Unable to parse integer value of ProgramCounter: " + text[i]);
						}
					}
				}
			}
			return new HWRegisterBank(dataRegisters, instrRegisters, size, pc);
		} else {
			return null;
		}
	}


	/**
	 * Inner non-static class, so each instance belongs to an enclosing HWRegisterBank.
	 */
	class InstructionSize 
	{
		public String description;
		public int size;

		public InstructionSize() {}

		public InstructionSize( String description, int size ) {
			this.description = description;
			this.size = size;
		}

		public String encode()
		{
			// Joins description and size with the @_@ separator, e.g. add and 4 give add@_@4.
			return description + "@_@" + size;
		}

		public void restore( String encoded )
		{
			// Reverses encode, so add@_@4 splits into add and 4; a string without the separator or
			// with a non-numeric second field throws.
			String[] fields = encoded.split( "@_@" );
			this.description = fields[0];
			this.size = Integer.parseInt( fields[1] );
		}
	}
}
