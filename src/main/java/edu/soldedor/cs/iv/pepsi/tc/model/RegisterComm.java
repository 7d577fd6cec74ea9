package edu.soldedor.cs.iv.pepsi.tc.model;

/**
 * One register operation parsed from a HWRegisterComm action, e.g. "read(int; data1; 1)": the
 * kind of access, the operand type, the offset and the modifier of the annotation.
 */
public class RegisterComm {

	public enum RegisterCommType { READ, WRITE }

	public enum OperandType { INT, FLOAT }

	private RegisterCommType type;
	private OperandType operandType;
	private int offset;
	private String modifier;

	public RegisterComm(RegisterCommType type, OperandType operandType, int offset, String modifier) {
		this.type = type;
		this.operandType = operandType;
		this.offset = offset;
		this.modifier = modifier;
	}
}
