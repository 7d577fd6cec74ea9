/*
 * Lists every annotation kind the model can carry; each annotation constructor stores one of these
 * in its type field.
 */
package edu.soldedor.cs.iv.pepsi.uml2.marte;

public enum HWtype  {

	/* ── External MARTE / GaWorkloadBehavior / NFPValue ── */
	PaStep,
	rep,
	prob,
	hostDemand,
	defaultHostDemand,

	NFPValue,
	GaOpenWLEvent,
	GaClosedWLEvent,
	GaEventTrace,
	GaWorkloadEvent,

	/* ── Memory ── */
	HWMemory,
	HWProcessingMemory,

	/* ── Processing Resource ── */
	ProcessingResource,

	/* ── Pre-defined (Gathers) */
	HWProcessor,
	HWCache,
	HWBus,

	/* ── Custom HW */
	HWCycle,
	HWPipeline,
	HWPipelineStage,
	HWRegisterBank,
	HWRegisterComm,
	HWInstrGroup,
	HWWriteBuffer,

	/* ── Memory Requests */
	HWMemAccessReq,
	HWMemAccessReply,
	HWMemoryStageHitUnderMiss,
	HWMemoryStageNonBlocking,
	HWFetchStage,
	HWMemoryStage,
	;

	/**
	 * Wraps the constant name in double angle brackets, so HWProcessor prints as <<HWProcessor>>,
	 * the same form as the stereotype headers the parsers match.
	 */
	public String toString()
	{
		return "<<" + super.toString() + ">>";
	}
}
