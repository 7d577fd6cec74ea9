package edu.soldedor.cs.iv.pepsi.uml2.marte;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelTraverser;
import edu.soldedor.cs.iv.pepsi.uml2.model.AnnotationImpl;

/**
 * SAHWRegisterBank describes the MARTE Stereotype
 * SAHWRegisterBank
 * */
public class SAHWRegisterBank extends AnnotationImpl<HWtype> {
	
	private int dataRegisters;
	private int instrRegisters;
	private int size;
	private int pc;
	
	/**
	 * constructor for the SAHWRegisterBank class
	 * 
	 * @param dataRegisters
	 * 			number of data registers
	 * @param instrRegisters
	 * 			number of instruction registers
	 * @param size
	 * 			register size
	 * @param pc
	 * 			register that represents the PC
	 * */
	public SAHWRegisterBank(int dataRegisters, int instrRegisters, 
			int size, int pc) {
	
		super();
		this.type = HWtype.SAHWRegisterBank;
		this.dataRegisters = dataRegisters;
		this.instrRegisters = instrRegisters;
		this.size = size;
		this.pc = pc;
	}
	
	/**
	 * returns the configured number of data registers
	 * 
	 * @return the configured number of data registers
	 * */
	public int dataRegisters() {
		
		return dataRegisters;
	}
	
	/**
	 * returns the configured number of instruction registers
	 * 
	 * @return the configured number of instruction registers
	 * */
	public int instrRegisters() {
		
		return instrRegisters;
	}
	
	/**
	 * returns the configured register size
	 * 
	 * @return the configured register size
	 * */
	public int registerSize() {
		
		return size;
	}
	
	/**
	 * returns the configured register that represents the
	 * program counter of the processing unit
	 * 
	 * @return the configured register that represents the
	 *         program counter of the processing unit
	 * */
	public int pcRegister() {
		
		return pc;
	}


	@Override
	public void traverseWith(ModelTraverser traverser) {

		traverser.traverseSAHWRegisterBank(this);	
	}

	/**
	 * creates an instance of this class by parsing the
	 * MARTE annotation-string
	 * 
	 * @param annotation
	 * 			MARTE annotation-string
	 * */
	public static SAHWRegisterBank createAnnotation(String annotation) {

		// Spaces are stripped here; the later per-property replaceAll has no effect because its
		// result is discarded.
		annotation = annotation.replaceAll(" |\n|'", "");
		
		int startTag = annotation.indexOf("<<SAHWRegisterBank>>{");
		int endTag = annotation.indexOf('}', startTag);
		
		if (startTag > -1 && endTag > -1) {
			
			String[] props = annotation.substring(
					startTag + "<<SAHWRegisterBank>>{".length(), endTag)
					.split(",");
			
			int dataRegisters = 0;
			int instrRegisters = 0;
			int size= 0;
			// pc holds a register index, not an address, and defaults to 0 when ProgramCounter is
			// absent.
			int pc = 0;
			
			for (String prop : props) {
				
				prop.replaceAll(" ", "");
				String[] parts = prop.split("=");
				if (parts.length == 2) {
					
					// Keys are matched case-sensitively, e.g. "dataRegisters" is silently ignored.
					if (parts[0].equals("DataRegisters")) {
						
						try {
							dataRegisters = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of DataRegisters: " + prop);
						}	
					} else if (parts[0].equals("InstrRegisters")) {
						
						try {
							instrRegisters = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of InstrRegisters: " + prop);
						}	
					} else if (parts[0].equals("Size")) {
						
						try {
							size = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of Size: " + prop);
						}	
					} else if (parts[0].equals("ProgramCounter")) {
						
						try {
							pc = Integer.parseInt(parts[1]);
						} catch (NumberFormatException nfe) {
							Utils.errorMsgln(
									"Unable to parse integer value of ProgramCounter: " + prop);
						}	
					}
				} else if (!prop.equals("")) {
					Utils.errorMsgln("Illegal parameter format (missing '='): " + prop);
				}
			}
			
			return new SAHWRegisterBank(dataRegisters, instrRegisters, size, pc);
		}
		// Null means the SAHWRegisterBank tag or its closing brace is missing.
		return null;
	}

}
